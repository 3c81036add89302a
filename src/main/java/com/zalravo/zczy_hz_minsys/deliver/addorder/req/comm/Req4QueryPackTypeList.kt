package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 查询包装类型
 * */
class Req4QueryPackTypeList :
    BaseNewRequest<BaseRsp<RspQueryPackTypeList>>("oms-app/order/addOuterCommonOrder/queryPackTypeList")
