package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 查询改派信息请求
 *
 */
data class ReqQueryNeedChangeWaybillInfo(
        //订单id
        var orderId: String = ""
) : BaseNewRequest<BaseRsp<RspQueryNeedChangeWaybillInfo>>("oms-app/consignor/changeApp/queryNeedChangeWaybillInfo")
