package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 查询该发货商分组列表
 * */
class Req26QueryCapacityGroupList :
    BaseNewRequest<BaseRsp<RspQueryShipperCarrierGroupListNoPage>>("oms-app/order/addOuterCommonOrder/queryCapacityGroupList")
