package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/*订单详情*/
data class ReturnedOrderDetailReq(
    val orderId: String,
    val detailId: String,
) :
    BaseNewRequest<BaseRsp<ReturnedOrderDetailBean?>>("oms-app/order/receipt/queryConsignorSingleReceiptOrderDataApp")
