package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 发货方-订单确认-查询回单列表
 *
 * @Field nowPage
 * @Field search
 * @Field backStatus
 * @Field pageSize
 * @Field sort
 */
data class QueryReturnedOrderByTypeReq(
    val nowPage: Int,
    val backStatus: String = "",
    val search: String = "",
    val pageSize: Int = 10,
    val sort: String = ""
) :
    BaseNewRequest<BaseRsp<ReturnedOrderPageList<ReturnedOrderItemBean>>>("oms-app/order/receipt/queryConsignorFrontReceiptList")
