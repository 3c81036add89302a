/*
 * Wraps one express detail item with an integer view type so a multi-type list adapter can choose
 * its layout from getItemType.
 */
package com.zalravo.zczy_hz_minsys.order.express.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalravo.zczy_hz_minsys.order.express.req.RspExpressDetailItem

data class UserExpressItemDataWrapper(
    var type:Int = 0,
    var data: RspExpressDetailItem = RspExpressDetailItem()
) : MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }
}
