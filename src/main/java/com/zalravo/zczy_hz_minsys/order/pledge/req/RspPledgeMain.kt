/*
 * Holds one order row for a multi-type list adapter, with the view type picked from applyState.
 */
package com.zalravo.zczy_hz_minsys.order.pledge.req

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every field defaults to an empty string, so an unset applyState gives item type 1, not 0.
 */
data class RspPledgeMain(
    var allCargoName: String = "",
    var carrierMobile: String = "",
    var carrierName: String = "",
    var consigorName: String = "",
    var deliverCity: String = "",
    var deliverDis: String = "",
    var despatchCity: String = "",
    var despatchDis: String = "",
    var orderId: String = "",
    var applyState: String = "",
    var vehicleNum: String = "",
    var receiptMoney: String = "",
    var consignorDeposit: String = ""
) : MultiItemEntity {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var selected = false

    // applyState "0" uses item type 0, every other state uses item type 1
    override fun getItemType(): Int =
        if ("0" == applyState) 0 else 1

}
