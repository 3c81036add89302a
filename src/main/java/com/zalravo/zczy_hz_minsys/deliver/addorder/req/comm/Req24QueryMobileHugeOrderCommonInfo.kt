/*
 * Declares the huge-order common info request, typed to return BaseRsp of
 * Rsp24QueryMobileHugeOrderCommonInfo.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class Req24QueryMobileHugeOrderCommonInfo :
    BaseNewRequest<BaseRsp<Rsp24QueryMobileHugeOrderCommonInfo>>("oms-app/order/addOuterCommonOrder/queryMobileHugeOrderCommonInfo")
