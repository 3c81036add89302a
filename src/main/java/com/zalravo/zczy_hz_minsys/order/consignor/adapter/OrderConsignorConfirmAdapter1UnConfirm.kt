/*
 * Binds unconfirmed orders into rows that show a selection check mark, the order id, the shared
 * order view and confirm/reject buttons. Taps on the registered child views reach the owning
 * screen through the adapter's child-click callback, so that screen decides what each button does.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp1QueryConsignorOrderStateOfMobile
import com.zalravo.zczy_hz_minsys.order.consignor.widget.OrderConsignorConfirmOrderView

class OrderConsignorConfirmAdapter1UnConfirm : BaseQuickAdapter<Rsp1QueryConsignorOrderStateOfMobile, BaseViewHolder>(R.layout.order_consignor_confirm_item_1_unconfirm) {

    /**
     * The owner sets this list to mark which rows are checked; null means no row is checked.
     * Matching uses contains, so it depends on the item's equality.
     */
    var selectData: List<Rsp1QueryConsignorOrderStateOfMobile>? = null

    override fun convert(helper: BaseViewHolder, item: Rsp1QueryConsignorOrderStateOfMobile) {
        // 子账号没有拒绝权限的不显示拒绝
        val hasReturnPermission = !SubUserAuthUtils.isChild() || StringUtil.isTrue(SubUserAuthUtils.get().sgoRefuse)
        // A main account always gets both buttons; a child account needs the matching permission
        // flag to be true.
        val hasConfirmPermission = !SubUserAuthUtils.isChild() || StringUtil.isTrue(SubUserAuthUtils.get().sgoSendGoodOk)
        val checkView = helper.getView<ImageView>(R.id.check_order)
        checkView.isSelected = selectData?.contains(item) == true
        helper.setText(R.id.tv_order_id, item.orderId)
        val viewOrder = helper.getView<OrderConsignorConfirmOrderView>(R.id.view_order)
        viewOrder.setData(item)
        helper.addOnClickListener(R.id.tv_order_copy)
                .addOnClickListener(R.id.tv_confirm)
                .addOnClickListener(R.id.tv_reject)
                .addOnClickListener(R.id.tv_order_id)
                .setGone(R.id.tv_reject, hasReturnPermission)
                .setGone(R.id.tv_confirm, hasConfirmPermission)
    }
}
