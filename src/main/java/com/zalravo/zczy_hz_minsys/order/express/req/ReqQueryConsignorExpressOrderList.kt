package com.zalravo.zczy_hz_minsys.order.express.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 快运明细列表
 *
 */
data class ReqQueryConsignorExpressOrderList(
    // 当前页码
    var currentPage :Int=1,
    // 每页条数
    var pageSize :Int=10,
    // 搜索内容-运单id
    var searchOrderId:String?=null,
    // 状态
    var signState : String? = null,
    // 运单号
    var orderId : String = "",
    // 搜索内容
    var search : String = "",
    var preOrderId : String = "",
) : BaseNewRequest<BaseRsp<LTPageList<RspCarrierExpressData>>>("oms-app/order/express/queryConsignorExpressOrderList")
