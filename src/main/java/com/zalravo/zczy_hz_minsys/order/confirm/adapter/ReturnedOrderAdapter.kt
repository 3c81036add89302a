/*
 * Binds each returned-order row of a RecyclerView list from a ReturnedOrderItemBean: route, goods,
 * unit price, carrier, photos, status label and bottom buttons. The status string is fixed at
 * construction and shared by every row. It picks both the label in setOrderStatus and the button
 * set in setButtonText. For status "5", the item's backOrderReconsiderState refines both.
 * Selection lives on each item's selected flag: convert reads it for the checkbox and the
 * background, and selectAll/unSelectAll rewrite it before a full refresh.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.imageselector.ImageSelectView
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderItemBean

/**
 * checkBoxVisible and itemBottomBtnVisible gate the checkbox and the middle/right buttons for all
 * rows. showApplyBreachOfContractBtn equal to 0 lets status "5" rows offer the breach-application
 * button.
 */
class ReturnedOrderAdapter(
    private val status: String,
    private val checkBoxVisible: Boolean = false,
    private val itemBottomBtnVisible: Boolean = false,
    private val showRejectedButton: Int = 0,
    private val showApplyBreachOfContractBtn: Int = 0
) : BaseQuickAdapter<ReturnedOrderItemBean, BaseViewHolder>(R.layout.order_returned_confirm_item) {
    /**
     * Values of backOrderReconsiderState, compared as strings in both setOrderStatus and
     * setButtonText, so the label and the buttons of a row stay in step.
     */
    companion object {
        private const val WAITING_FOR_CONFIRMATION_BY_THE_CARRIER = "1"
        private const val WAITING_FOR_PLATFORM_INTERVENTION = "2"
        private const val WAITING_FOR_THE_OWNER_TO_RENEGOTIATE = "3"
        private const val WAITING_FOR_THE_OWNER_TO_CONFIRM = "4"
    }


    /**
     * Called by the adapter for every bound row, including recycled holders, so each view touched
     * here is set on every branch or keeps the state from its previous row.
     */
    override fun convert(helper: BaseViewHolder?, item: ReturnedOrderItemBean?) {
        helper?.run {
            if (checkBoxVisible) {
                // The checkbox is an ImageView whose selected state drives its drawable; a null
                // item or null flag counts as unselected.
                getView<ImageView>(R.id.cbChosenReturnedOrder).isSelected = item?.selected ?: false
                // In this adapter library setGone(id, true) makes the view VISIBLE and false makes
                // it GONE.
                setGone(R.id.cbChosenReturnedOrder, true)
            } else {
                setGone(R.id.cbChosenReturnedOrder, checkBoxVisible)
            }

            setText(R.id.tvReturnOrderNo, item?.orderId)

            setText(R.id.tvPlaceOfStart, "${item?.despatchCity}${item?.despatchDis}")
            setText(R.id.tvPlaceOfEnd, "${item?.deliverCity}${item?.deliverDis}")

            // orderModel chooses between the two badge icons through StringUtil.isTrue.
            if (StringUtil.isTrue(item?.orderModel)) {
                setImageResource(R.id.imgGrabOrder, R.drawable.order_waybill_jj)
            } else {
                setImageResource(R.id.imgGrabOrder, R.drawable.order_confirm_grab_the_order)
            }

            // Fills four placeholders in order: cargo name, slipLoad converted with 3 as the
            // precision argument, category name (empty when null), and orgBackMoney.
            setText(
                R.id.tvWaybillGoodsInfo, String.format(
                    mContext.resources.getString(R.string.order_goods_info),
                    item?.cargoName,
                    StringUtil.toDoubleRoundDownString(item?.slipLoad, 3),
                    item?.cargoCategoryName ?: "",
                    StringUtil.toDoubleRoundDownString(item?.orgBackMoney)
                )
            )


            // Only freightType "1" shows the unit-price line. When pbConsignorUnitMoneyAndUnit is
            // null, the text "0.00" goes into the format instead.
            if (item?.freightType == "1") {
                setGone(R.id.tvWaybillUnitPrice, true)
                val unitPriceText = String.format(
                    mContext.resources.getString(R.string.order_unit_price_info),
                    item?.pbConsignorUnitMoneyAndUnit ?: "0.00"
                )
                setText(R.id.tvWaybillUnitPrice, unitPriceText)
            } else {
                setGone(R.id.tvWaybillUnitPrice, false)
            }

            setText(
                R.id.tvWaybillDriverInfo, String.format(
                    mContext.resources.getString(R.string.order_carrier_info),
                    item?.carrierCustomerName,
                    item?.plateNumber ?: null
                )
            )
            // A null list falls through to the elvis branch at the end and an empty one to the
            // first branch, so both hide the image strip.
            item?.pictureUrls?.run {
                if (isEmpty()) {
                    setGone(R.id.isvReturnedOrderAllImage, false)
                } else {
                    // Shows with setVisible (VISIBLE or INVISIBLE) while both hide paths use
                    // setGone, so a hidden strip takes no space.
                    setVisible(R.id.isvReturnedOrderAllImage, true)

                    helper.getView<ImageSelectView>(R.id.isvReturnedOrderAllImage).run {
                        // Null URLs are dropped before wrapping. For example, ["a", null, "b"]
                        // yields two EImage entries, and a fresh ArrayList is passed on every
                        // bind.
                        setImgList(ArrayList(filterNotNull().map {
                            EImage(imageId = it)
                        }))
                    }
                }
            } ?: setGone(R.id.isvReturnedOrderAllImage, false)

            setOrderStatus(helper, item)

            // With buttons disabled only middle and right are hidden; btnLeft keeps whatever
            // visibility the layout or a previous bind gave it.
            if (itemBottomBtnVisible) {
                setButtonText(helper, item)
            } else {
                setGone(R.id.btnMiddle, false)
                setGone(R.id.btnRight, false)
            }

            // Registering these ids routes taps on them to the adapter's child-click listener with
            // the row position.
            addOnClickListener(R.id.tvReturnedOrderCopy)
            addOnClickListener(R.id.btnLeft)
            addOnClickListener(R.id.btnMiddle)
            addOnClickListener(R.id.btnRight)
            addOnClickListener(R.id.tvReturnedOrderDetail)

            // The background mirrors the selected flag, so selectAll/unSelectAll only need to flip
            // flags and refresh.
            if (item?.selected == true) {
                setBackgroundRes(R.id.layoutReturnedOrderItem, R.drawable.order_returned_item_sel)
            } else {
                setBackgroundRes(R.id.layoutReturnedOrderItem, R.drawable.order_returned_item_unsel)
            }
            setReturnOrderStatus(helper, item)
        }
    }

    /**
     * Hides the returned_order_status view for every row; the item is not read.
     */
    private fun setReturnOrderStatus(helper: BaseViewHolder, item: ReturnedOrderItemBean?) {
        helper.setGone(R.id.returned_order_status, false)
    }

    private fun setOrderStatus(helper: BaseViewHolder, item: ReturnedOrderItemBean?) {
        when (status) {
            "3",
            "6" -> {
                helper.setText(R.id.tvReturnedOrderStatus, "待回单确认")
            }
            "5" -> {
                // When the state is null the method returns before setting text, leaving the label
                // as the holder last had it.
                val backOrderReconsiderState = item?.backOrderReconsiderState ?: return
                when (backOrderReconsiderState) {
                    WAITING_FOR_CONFIRMATION_BY_THE_CARRIER -> {
                        helper.setText(R.id.tvReturnedOrderStatus, "待承运方确认")
                    }
                    WAITING_FOR_PLATFORM_INTERVENTION -> {
                        helper.setText(R.id.tvReturnedOrderStatus, "待平台介入")
                    }
                    WAITING_FOR_THE_OWNER_TO_RENEGOTIATE -> {
                        helper.setText(R.id.tvReturnedOrderStatus, "待货主重新议价")
                    }
                    WAITING_FOR_THE_OWNER_TO_CONFIRM -> {
                        helper.setText(R.id.tvReturnedOrderStatus, "待货主确认")
                    }
                    else -> {
                    }
                }
            }
            else -> {
                // Statuses other than "3", "5" and "6" clear the label.
                helper.setText(R.id.tvReturnedOrderStatus, "")
            }
        }
    }

    /**
     * Sets button visibility and captions from status. Only "3" and "6" also hide btnLeft.
     */
    private fun setButtonText(helper: BaseViewHolder, item: ReturnedOrderItemBean?) {
        when (status) {
            "3" -> {
                helper.setGone(R.id.btnLeft, false)
                    .setGone(R.id.btnRight, false)
                    .setGone(R.id.btnMiddle, false)
            }
            "4" -> {
                helper.setGone(R.id.btnMiddle, false)
                if (item?.consignorCanUploadImg == "1") {
                    helper.setGone(R.id.btnRight, true)
                        .setText(R.id.btnRight, "上传回单照片")
                } else {
                    helper.setGone(R.id.btnRight, false)
                }
            }
            "5" -> {
                when (item?.backOrderReconsiderState) {
                    //待承运方确认
                    WAITING_FOR_CONFIRMATION_BY_THE_CARRIER,
                    //待平台介入
                    WAITING_FOR_PLATFORM_INTERVENTION -> {
                        helper.setGone(R.id.btnMiddle, false)

                        // Example: status "5", state "1", flag 0 → middle hidden, right shows the
                        // breach button; flag 1 → both hidden.
                        if (showApplyBreachOfContractBtn == 0) {
                            helper.setText(R.id.btnRight, "违约申请")
                                .setGone(R.id.btnRight, true)
                        } else {
                            helper.setGone(R.id.btnRight, false)
                        }

                    }
                    //待货主重新议价
                    WAITING_FOR_THE_OWNER_TO_RENEGOTIATE -> {
                        // In the renegotiate state the breach button moves to the middle slot,
                        // because the right slot is always taken by the renegotiate button below.
                        if (showApplyBreachOfContractBtn == 0) {
                            helper.setText(R.id.btnMiddle, "违约申请")
                                .setGone(R.id.btnMiddle, true)
                        } else {
                            helper.setGone(R.id.btnMiddle, false)
                        }

                        helper.setText(R.id.btnRight, "重新议价")
                            .setGone(R.id.btnRight, true)
                    }
                    //待货主确认
                    WAITING_FOR_THE_OWNER_TO_CONFIRM -> {
                        // Same layout as the renegotiate state: breach in the middle when the flag
                        // is 0, and the agree-to-adjust action always on the right.
                        if (showApplyBreachOfContractBtn == 0) {
                            helper.setText(R.id.btnMiddle, "违约申请")
                                .setGone(R.id.btnMiddle, true)
                        } else {
                            helper.setGone(R.id.btnMiddle, false)
                        }
                        helper.setText(R.id.btnRight, "同意调整")
                            .setGone(R.id.btnRight, true)
                    }
                    else -> {
                        // Unknown or null reconsider states hide both action buttons.
                        helper.setGone(R.id.btnMiddle, false)
                            .setGone(R.id.btnRight, false)
                    }
                }
            }

            "6" -> {

                helper.setGone(R.id.btnLeft, false)
                    .setGone(R.id.btnRight, false)
                    .setGone(R.id.btnMiddle, false)
            }

            else -> {
                // Statuses other than "3", "4", "5" and "6" hide middle and right.
                helper.setGone(R.id.btnMiddle, false)
                    .setGone(R.id.btnRight, false)
            }
        }
    }

    /**
     * Marks every loaded item selected, then redraws all rows so convert repaints checkboxes and
     * backgrounds.
     */
    fun selectAll() {
        data.forEach {
            it.selected = true
        }
        notifyDataSetChanged()
    }

    /**
     * Inverse of selectAll: clears every flag and refreshes all rows.
     */
    fun unSelectAll() {
        data.forEach {
            it.selected = false
        }
        notifyDataSetChanged()
    }
}
