/*
 * Binds returned-order rows in a list. Each convert call asks the authority page data for an
 * operation config matching the row's backStatus. It copies that config's flags into adapter
 * fields before filling the row. Those fields decide whether the check box and bottom buttons
 * appear, so they are shared across rows and keep the last config found when a row has none. The
 * row gets text, route, cargo and price lines, a picture strip, a status label and a review badge
 * from the item. Click listeners go on the copy, detail and three bottom buttons, so the host
 * reacts through the adapter's child-click callback.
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
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderPageList
import com.zalravo.zczy_hz_minsys.order.confirm.bean.getOperationConfig

class SearchReturnedOrderAdapter : BaseQuickAdapter<ReturnedOrderItemBean, BaseViewHolder>(R.layout.order_returned_confirm_item) {

    /**
     * Values of backOrderReconsiderState that setButtonText matches when backStatus is "5";
     * setOrderStatus compares the same values as literals.
     */
    companion object {
        //待...承运商确认
        private const val WAITING_FOR_CONFIRMATION_BY_THE_CARRIER = "1"

        //待...平台介入
        private const val WAITING_FOR_PLATFORM_INTERVENTION = "2"

        //待...货主重新议价
        private const val WAITING_FOR_THE_OWNER_TO_RENEGOTIATE = "3"

        //待...货主确认
        private const val WAITING_FOR_THE_OWNER_TO_CONFIRM = "4"
    }


    /**
     * Adapter-wide flag, not kept per row: convert overwrites it through setOperationConfig, so a
     * row without a config inherits the value left by the row bound before it.
     */
    private var checkBoxVisible = false//控制复选框

    private var itemBottomBtnVisible = false//控制底部按钮

    private var showRejectedButton = 0

    /**
     * 0 shows the breach-of-contract application button in setButtonText; any other value hides
     * it.
     */
    private var showApplyBreachOfContractBtn = 0

    /**
     * Queried once per row in convert; when getOperationConfig yields null for a row, the flags
     * above are left as they were.
     */
    var authority: ReturnedOrderPageList<ReturnedOrderItemBean>? = null

    override fun convert(helper: BaseViewHolder?, item: ReturnedOrderItemBean?) {
        val operationConfig = authority.getOperationConfig(item?.backStatus ?: "")
        operationConfig?.let {
            // The check box is always forced hidden and the bottom buttons switched on; only the
            // two button numbers come from the config.
            setOperationConfig(false, true, it.showRejectedButton, it.showApplyBreachOfContractBtn)
        }
        helper?.let { holder ->
            if (checkBoxVisible) {//批量确认
                holder.addOnClickListener(R.id.cbChosenReturnedOrder)
                val imageView: ImageView = holder.getView(R.id.cbChosenReturnedOrder)
                imageView.isSelected = (item?.selected ?: false)
            } else {
                // setGone shows the view for true and removes it from layout for false, so this
                // hides the check box.
                holder.setGone(R.id.cbChosenReturnedOrder, checkBoxVisible)
            }
            holder.setText(R.id.tvReturnOrderNo, item?.orderId)
            holder.setText(R.id.tvPlaceOfStart, "${item?.despatchCity}${item?.despatchDis}")
            holder.setText(R.id.tvPlaceOfEnd, "${item?.deliverCity}${item?.deliverDis}")
            //0 否 抢单 1是极简
            if (StringUtil.isTrue(item?.orderModel)) {
                holder.setImageResource(R.id.imgGrabOrder, R.drawable.order_waybill_jj)
            } else {
                holder.setImageResource(R.id.imgGrabOrder, R.drawable.order_confirm_grab_the_order)
            }
            val goodsInfo = String.format(mContext.resources.getString(R.string.order_goods_info), item?.cargoName, StringUtil.toDoubleRoundDownString(item?.slipLoad, 3), item?.cargoCategoryName
                    ?: "", StringUtil.toDoubleRoundDownString(item?.orgBackMoney))
            holder.setText(R.id.tvWaybillGoodsInfo, goodsInfo)
            // The unit price line is shown only for freightType "1"; a missing price-and-unit
            // string is displayed as "0.00".
            when (item?.freightType == "1") {
                true -> {
                    holder.setGone(R.id.tvWaybillUnitPrice, true)
                    val unitPrice = String.format(mContext.resources.getString(R.string.order_unit_price_info), item?.pbConsignorUnitMoneyAndUnit
                            ?: "0.00")
                    holder.setText(R.id.tvWaybillUnitPrice, unitPrice)
                }
                else -> {
                    holder.setGone(R.id.tvWaybillUnitPrice, false)
                }
            }
            val driverInfo = String.format(mContext.resources.getString(R.string.order_carrier_info), item?.carrierCustomerName, item?.plateNumber)
            holder.setText(R.id.tvWaybillDriverInfo, driverInfo)
            // A null or empty picture list hides the strip; otherwise null URLs are dropped and
            // each remaining one becomes an EImage handed to the ImageSelectView.
            item?.pictureUrls?.let {
                if (it.isEmpty()) {
                    holder.setGone(R.id.isvReturnedOrderAllImage, false)
                } else {
                    holder.setVisible(R.id.isvReturnedOrderAllImage, true)
                    val imgs = ArrayList(it.filterNotNull().map { item->
                        EImage(imageId = item)
                    })
                    holder.getView<ImageSelectView>(R.id.isvReturnedOrderAllImage).setImgList(imgs)
                }
            } ?: holder.setGone(R.id.isvReturnedOrderAllImage, false)
            setOrderStatus(holder, item)
            // With bottom buttons off, the middle and right buttons are hidden but btnLeft is not
            // touched.
            if (itemBottomBtnVisible) {
                setButtonText(holder, item)
            } else {
                holder.setGone(R.id.btnMiddle, false)
                holder.setGone(R.id.btnRight, false)
            }
            // Listeners are added on every bind, hidden buttons included; the host tells the
            // clicks apart by view id.
            holder.addOnClickListener(R.id.tvReturnedOrderCopy)
            holder.addOnClickListener(R.id.btnLeft)
            holder.addOnClickListener(R.id.btnMiddle)
            holder.addOnClickListener(R.id.btnRight)
            holder.addOnClickListener(R.id.tvReturnedOrderDetail)
            setReturnOrderStatus(holder, item)
        }
    }

    /**
     * Shows a review badge keyed by backCheck: "2" pass, "3" reject, and "4" and "5" share the
     * exception image; any other value or null hides it, and a null item leaves it unchanged.
     */
    private fun setReturnOrderStatus(helper: BaseViewHolder, item: ReturnedOrderItemBean?) {
        item?.let {
            if (it.backCheck != null) {
                when (it.backCheck) {
                    "2" -> {
                        helper.setImageResource(R.id.returned_order_status,R.drawable.return_order_plateform_verify_pass_green)
                        helper.setGone(R.id.returned_order_status,true)
                    }
                    "3" -> {
                        helper.setImageResource(R.id.returned_order_status,R.drawable.return_order_platform_verify_reject_red)
                        helper.setGone(R.id.returned_order_status,true)
                    }
                    "4" -> {
                        helper.setImageResource(R.id.returned_order_status,R.drawable.return_order_plateform_verify_exception_red)
                        helper.setGone(R.id.returned_order_status,true)
                    }
                    "5" ->{
                        helper.setImageResource(R.id.returned_order_status,R.drawable.return_order_plateform_verify_exception_red)
                        helper.setGone(R.id.returned_order_status,true)
                    }
                    else -> {
                        helper.setGone(R.id.returned_order_status, false)
                    }
                }

            }else{
                helper.setGone(R.id.returned_order_status,false)
            }
        }
    }

    /**
     * backStatus "3" and "6" give the same awaiting-receipt-confirmation text, "5" takes its text
     * from backOrderReconsiderState, and any other value clears the label.
     */
    private fun setOrderStatus(holder: BaseViewHolder, item: ReturnedOrderItemBean?) {
        when (item?.backStatus) {
            "3" -> {
                holder.setText(R.id.tvReturnedOrderStatus, "待回单确认")
            }
            "5" -> {
                // An unmatched reconsider state sets no text, so a recycled row keeps the label
                // from its earlier binding.
                when (item.backOrderReconsiderState) {
                    "1" -> {
                        holder.setText(R.id.tvReturnedOrderStatus, "待承运方确认")
                    }
                    "2" -> {
                        holder.setText(R.id.tvReturnedOrderStatus, "待平台介入")
                    }
                    "3" -> {
                        holder.setText(R.id.tvReturnedOrderStatus, "待货主重新议价")
                    }
                    "4" -> {
                        holder.setText(R.id.tvReturnedOrderStatus, "待货主确认")
                    }
                }
            }
            "6" -> {
                holder.setText(R.id.tvReturnedOrderStatus, "待回单确认")
            }
            else -> {
                holder.setText(R.id.tvReturnedOrderStatus, "")
            }
        }
    }

    /**
     * Picks bottom buttons from backStatus and, for "5", the reconsider state; only the fallback
     * branch hides btnLeft, so the other branches leave it as it was.
     */
    private fun setButtonText(holder: BaseViewHolder, item: ReturnedOrderItemBean?) {
        when (item?.backStatus) {
            "4" -> {
                holder.setGone(R.id.btnMiddle, false)
                // The upload-receipt-photo button appears only when consignorCanUploadImg is
                // exactly "1".
                if (item.consignorCanUploadImg == "1") {
                    holder.setGone(R.id.btnRight, true)
                    holder.setText(R.id.btnRight, "上传回单照片")
                }else{
                    holder.setGone(R.id.btnRight,false)
                }
            }
            "5" -> {
                when (item.backOrderReconsiderState) {
                    // In the carrier and platform stages, the only offer is the breach application
                    // on the right button, when showApplyBreachOfContractBtn allows it.
                    WAITING_FOR_CONFIRMATION_BY_THE_CARRIER -> {
                        holder.setGone(R.id.btnMiddle, false)
                        if (showApplyBreachOfContractBtn == 0) {
                            holder.setGone(R.id.btnRight, true)
                            holder.setText(R.id.btnRight, "违约申请")
                        } else {
                            holder.setGone(R.id.btnRight, false)
                        }
                    }
                    WAITING_FOR_PLATFORM_INTERVENTION -> {
                        holder.setGone(R.id.btnMiddle, false)
                        if (showApplyBreachOfContractBtn == 0) {
                            holder.setGone(R.id.btnRight, true)
                            holder.setText(R.id.btnRight, "违约申请")
                        } else {
                            holder.setGone(R.id.btnRight, false)
                        }
                    }
                    // In the two owner stages, the breach application moves to the middle button
                    // and the right button always shows the stage's action: renegotiate here,
                    // agree to adjustment below.
                    WAITING_FOR_THE_OWNER_TO_RENEGOTIATE -> {
                        if (showApplyBreachOfContractBtn == 0) {
                            holder.setGone(R.id.btnMiddle, true)
                            holder.setText(R.id.btnMiddle, "违约申请")
                        } else {
                            holder.setGone(R.id.btnMiddle, false)
                        }
                        holder.setGone(R.id.btnRight, true)
                        holder.setText(R.id.btnRight, "重新议价")

                    }
                    WAITING_FOR_THE_OWNER_TO_CONFIRM -> {
                        if (showApplyBreachOfContractBtn == 0) {
                            holder.setGone(R.id.btnMiddle, true)
                            holder.setText(R.id.btnMiddle, "违约申请")
                        } else {
                            holder.setGone(R.id.btnMiddle, false)
                        }
                        holder.setGone(R.id.btnRight, true)
                        holder.setText(R.id.btnRight, "同意调整")
                    }
                    else -> {
                        holder.setGone(R.id.btnMiddle, false)
                        holder.setGone(R.id.btnRight, false)
                    }
                }
            }
            else -> {
                holder.setGone(R.id.btnMiddle, false)
                holder.setGone(R.id.btnRight, false)
                holder.setGone(R.id.btnLeft, false)
            }
        }
    }

    /**
     * The defaults hide the check box and bottom buttons, but convert passes every argument
     * explicitly.
     */
    private fun setOperationConfig(checkBoxVisible: Boolean = false, itemBottomBtnVisible: Boolean = false, showRejectedButton: Int = 0, showApplyBreachOfContractBtn: Int = 0) {
        this.checkBoxVisible = checkBoxVisible
        this.itemBottomBtnVisible = itemBottomBtnVisible
        this.showRejectedButton = showRejectedButton
        this.showApplyBreachOfContractBtn = showApplyBreachOfContractBtn
    }
}
