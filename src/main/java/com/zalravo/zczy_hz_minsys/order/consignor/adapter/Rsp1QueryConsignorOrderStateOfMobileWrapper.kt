/*
 * Wraps one order row for a multi-type list adapter so each row gets a layout type.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp1QueryConsignorOrderStateOfMobile

data class Rsp1QueryConsignorOrderStateOfMobileWrapper(
    var data: Rsp1QueryConsignorOrderStateOfMobile = Rsp1QueryConsignorOrderStateOfMobile()
) : MultiItemEntity {
    /**
     * Type 0 only for the exact string "0"; "1", "" or any other value gives type 1.
     */
    override fun getItemType(): Int =
        if (data.advanceState == "0") 0 else 1
}
