/*
 * Holds one returned order picked for batch handling.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

/**
 * 批量选中的回单Bean
 * */
data class BatchChosenReturnedOrderBean(
    val detailId:String?,
    val money:String?,
    val orderId:String?,
    val lastUptTime:String,
    val backOrderReconsiderState:String?,
    ) {
    /**
     * Joins detailId, money and lastUptTime with hyphens; nulls print as null.
     */
    override fun toString(): String {
        return detailId + "-" + money + "-" + lastUptTime
    }
}
