package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 查询货物类型
 * */
class Req5QueryCargoTypeList : BaseNewRequest<BaseRsp<RspQueryCargoTypeList>>("oms-app/order/addOuterCommonOrder/queryCargoTypeList")
