package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 批量确认回单列表
 * oms-app/order/receipt/queryConsignorBatchReceiptOrderDataApp
 */
data class BatchConfirmReturnedOrderListReq(val detailIds: String) : BaseNewRequest<BaseRsp<BatchConfirmPageList>>("oms-app/order/receipt/queryConsignorBatchReceiptOrderDataApp") {

}
