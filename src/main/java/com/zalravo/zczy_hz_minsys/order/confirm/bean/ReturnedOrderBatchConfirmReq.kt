package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 发货方-批量确认收单
 *
 * @Field batchConfirmData 数据列表
 */
data class ReturnedOrderBatchConfirmReq(
    val batchConfirmData: List<MoneyNew>
) : BaseNewRequest<BaseRsp<ReturnedOrderBatchConfirmRes>>("oms-app/order/receipt/consignorBatchConfirm")
