/*
 * Builds a DeliverNewGoodsTimeData from the huge-order response's validity and effective start and
 * end times, in that order.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsTimeData

fun Rsp24QueryMobileHugeOrderCommonInfo.getDeliverNewGoodsTimeData(): DeliverNewGoodsTimeData {
    return DeliverNewGoodsTimeData(
        validity,
        effectiveStartTime,
        effectiveEndTime
    )
}
