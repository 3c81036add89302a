package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 查询手机下单通用信息
 * */
class Req23QueryMobileOrderCommonInfo :
    BaseNewRequest<BaseRsp<Rsp23QueryMobileOrderCommonInfo>>("oms-app/order/addOuterCommonOrder/queryMobileOrderCommonInfo")
