package com.zalravo.zczy_hz_minsys.order.confirm.v2

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.imageselector.ImageSelectView
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.AddAndDeductMoneyActivity
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmModel
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderDeniedReasonActivity
import com.zalravo.zczy_hz_minsys.order.confirm.UploadReturnedOrderPhotoActivity
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AddAndDeductMoneyBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AgreeAdjustDetailReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderUpdatePhotoReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.WaitingProcessingReq
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.AgreeAdjustDetailDialog
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.ReturnedOrderConfirmDialog
import com.zalravo.zczy_hz_minsys.order.confirm.widget.ImageSelectViewV1
import com.zalravo.zczy_hz_minsys.order.confirm.widget.ReturnedOrderPlatformView
import com.zalravo.zczy_hz_minsys.order.model.ReqExceptionTypeByOrderId

class SingleReturnedOrderConfirmActivityV2 : BaseActivity<ReturnedOrderConfirmModel>(),
    ReturnedOrderConfirmDialog.ReturnedOrderConfirmCallback,
    AgreeAdjustDetailDialog.AgreeAdjustCallback {
    companion object
    private lateinit var tvDeliveryNum: TextView
    private lateinit var isvDeliveryImage: ImageSelectView
    private lateinit var tvShippingModification: TextView
    private lateinit var tvReceiptNum: TextView
    private lateinit var isvReturnImage: ImageSelectView
    private lateinit var tvReceiptModification: TextView
    private lateinit var tvReturnReason: TextView
    private lateinit var etConfirmSettlementTonnage: EditText
    private lateinit var etConfirmSettlementPriceIncludedTax: EditText
    private lateinit var etConfirmSettlementPriceNotIncludedTax: EditText
    private lateinit var orderSettlementBasis: TextView
    private lateinit var tvLossTonnageCalc: TextView
    private lateinit var tvJiaKouKuanXiang: TextView
    private lateinit var tvTaxIncludedPrice: TextView
    private lateinit var tvTaxNotIncludedPrice: TextView
    private var settleRate: String = ""

    private lateinit var editShippingTonnage: EditText
    private lateinit var editReceiptTonnage: EditText
    private lateinit var tvPoundDifference: TextView
    private lateinit var editAllowableDeficitRate: EditText
    private lateinit var editAllowableLoss: EditText
    private lateinit var tvExceedingTheAmountOfLoss: TextView
    private lateinit var editAllowDeductibleDeductionFactor: EditText
    private lateinit var editAllowDeductibleDeductions: EditText
    private lateinit var editExceedingTheDeductibleDeductionUnit: EditText
    private lateinit var editExceedingTheDeductibleDeduction: EditText
    private lateinit var tvPriceIncludeTax: TextView
    private lateinit var tvPriceNoTax: TextView
    private lateinit var radioGroup: RadioGroup
    private lateinit var rbIncludeTax: RadioButton
    private lateinit var rbNoIncludeTax: RadioButton
    private lateinit var btnReset: Button
    private lateinit var btnCloseDrawer: Button
    private lateinit var order_hz_img_up: TextView
    private lateinit var order_hz_divider: View
    private lateinit var order_hz_img_textview: TextView
    private lateinit var isvReturnImageHz: ImageSelectViewV1

    /**
     * 加扣款项列表
     */
    var addAndDeductMoneyList: ArrayList<AddAndDeductMoneyBean>? = null

    override fun bindView(bundle: Bundle?) {

        // 拒绝退回
        findViewById<Button>(R.id.btnReject).setOnClickListener {
            // 跳转到拒绝退回
            ReturnedOrderDeniedReasonActivity.start(this, orderId, detailId)
        }

        // 待处理
        findViewById<Button>(R.id.btnWaitingProcessing).setOnClickListener {
            // 调用待处理
            viewModel?.submitWaitingProcessing(WaitingProcessingReq(detailId))
        }

        // 确认
        findViewById<Button>(R.id.btnSingleConfirm).setOnClickListener {
            confirmReturnedOrder()
        }

        // 同意调整
        findViewById<Button>(R.id.btnAgreeAdjust).setOnClickListener {
            // 调用同意调整
            viewModel?.agreeAdjustDetail(AgreeAdjustDetailReq(detailId, "2"))
        }

        /**
         * 初始化送货信息
         */
        tvDeliveryNum = findViewById<View>(R.id.layoutConfirmDeliveryInfo).findViewById(R.id.tvDeliveryNum)
        isvDeliveryImage =
            findViewById<View>(R.id.layoutConfirmDeliveryInfo).findViewById(R.id.isvDeliveryImage)
        tvShippingModification = findViewById<View>(R.id.layoutConfirmDeliveryInfo)
            .findViewById(R.id.tvShippingModification)

        /**
         * 平台信息
         */
        findViewById<ReturnedOrderPlatformView>(R.id.platformInfo).setListener(object :
            ReturnedOrderPlatformView.Listener {
            override fun onClickAbnormalTrajectoryDeal() {
                // 查询异常审核信息
                viewModel?.queryExceptionOrderExamineInfoByOrderId(
                    ReqExceptionTypeByOrderId(
                        orderId,
                        "1"
                    )
                )
            }

            override fun onClickPlatformDeal() {
                // 查询异常审核信息
                viewModel?.queryExceptionOrderExamineInfoByOrderId(
                    ReqExceptionTypeByOrderId(
                        orderId,
                        "2"
                    )
                )
            }
        })

        /**
         * 初始化回单信息
         */
        tvReceiptNum =
            findViewById<View>(R.id.layoutConfirmReturnedInfo).findViewById(R.id.tvReceiptNum)
        isvReturnImage =
            findViewById<View>(R.id.layoutConfirmReturnedInfo).findViewById(R.id.isvReturnImage)
        tvReceiptModification = findViewById<View>(R.id.layoutConfirmReturnedInfo)
            .findViewById(R.id.tvReceiptModification)

        /**
         * 初始化拒绝退回信息
         */
        tvReturnReason = findViewById<View>(R.id.deniedInfo).findViewById(R.id.tvDeniedReason)

        /**
         * 初始化结算信息
         */
        etConfirmSettlementTonnage =
            findViewById<View>(R.id.layoutConfirmBillingInfo).findViewById(R.id.etConfirmSettlementTonnage)
        etConfirmSettlementPriceIncludedTax = findViewById<View>(R.id.layoutConfirmBillingInfo)
            .findViewById(R.id.etConfirmSettlementPriceIncludedTax)
        etConfirmSettlementPriceNotIncludedTax = findViewById<View>(R.id.layoutConfirmBillingInfo)
            .findViewById(R.id.etConfirmSettlementPriceNotIncludedTax)
        orderSettlementBasis = findViewById<View>(R.id.layoutConfirmBillingInfo)
            .findViewById(R.id.orderSettlementBasis)
        tvLossTonnageCalc = findViewById<View>(R.id.layoutConfirmBillingInfo)
            .findViewById(R.id.tvLossTonnageCalc)
        tvJiaKouKuanXiang =
            findViewById<View>(R.id.layoutConfirmJiaKouInfo).findViewById(R.id.tvJiaKouKuanXiang)
        tvTaxIncludedPrice =
            findViewById<View>(R.id.layoutConfirmJiaKouInfo).findViewById(R.id.tvTaxIncludedPrice)
        tvTaxNotIncludedPrice = findViewById<View>(R.id.layoutConfirmJiaKouInfo)
            .findViewById(R.id.tvTaxNotIncludedPrice)

        tvJiaKouKuanXiang.setOnClickListener {
            AddAndDeductMoneyActivity.start(
                this, etConfirmSettlementPriceIncludedTax.text.toString(),
                etConfirmSettlementPriceNotIncludedTax.text.toString(), settleRate, addAndDeductMoneyList, 2321
            )
        }

        /**
         * 初始化抽屉
         */
        editShippingTonnage =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.editShippingTonnage)
        editReceiptTonnage = findViewById<View>(R.id.endDrawer).findViewById(R.id.editReceiptTonnage)
        tvPoundDifference = findViewById<View>(R.id.endDrawer).findViewById(R.id.tvPoundDifference)
        editAllowableDeficitRate =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.editAllowableDeficitRate)
        editAllowableLoss = findViewById<View>(R.id.endDrawer).findViewById(R.id.editAllowableLoss)
        tvExceedingTheAmountOfLoss =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.tvExceedingTheAmountOfLoss)
        editAllowDeductibleDeductionFactor =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.editAllowDeductibleDeductionFactor)
        editAllowDeductibleDeductions =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.editAllowDeductibleDeductions)
        editExceedingTheDeductibleDeductionUnit =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.editExceedingTheDeductibleDeductionUnit)
        editExceedingTheDeductibleDeduction =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.editExceedingTheDeductibleDeduction)
        tvPriceIncludeTax =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.tvPriceIncludeTax)
        tvPriceNoTax =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.tvPriceNoIncludeTax)
        radioGroup =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.radioGroup)
        rbIncludeTax =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.rbIncludeTax)
        rbNoIncludeTax =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.rbNoIncludeTax)
        btnReset =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.btnReset)
        btnCloseDrawer =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.btnCloseDrawer)

        isvReturnImageHz =
            findViewById<View>(R.id.layoutConfirmBillingInfoHzImg).findViewById(R.id.isvReturnImageHz)
        isvReturnImageHz.setCanSelect(false) //华中不能选择
        isvReturnImageHz.setCanDelete(true) //华中可以删除
        isvReturnImageHz.setDeleteListener(object : ImageSelectViewV1.OnDeleteListener {
            override fun onDeletePhoto(deleteUrl: String) {
                val returnedOrderUpdatePhotoReq = ReturnedOrderUpdatePhotoReq()
                returnedOrderUpdatePhotoReq.setOrderId(orderId)
                returnedOrderUpdatePhotoReq.setPhotoId(deleteUrl)
                viewModel?.updatePhoto(returnedOrderUpdatePhotoReq)
            }

        })

        tvLossTonnageCalc.setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(findViewById<View>(R.id.endDrawer))
        }

        order_hz_divider =
            findViewById<View>(R.id.layoutConfirmBillingInfoHzImg).findViewById(R.id.order_hz_divider)
        order_hz_img_textview = findViewById<View>(R.id.layoutConfirmBillingInfoHzImg).findViewById(R.id.order_hz_img_textview)
        order_hz_img_up =
            findViewById<View>(R.id.layoutConfirmBillingInfoHzImg).findViewById(R.id.order_hz_img_up)
        order_hz_img_up.setOnClickListener {
            val intent = Intent(this, UploadReturnedOrderPhotoActivity::class.java)
            intent.putExtra("detailId", detailId)
            intent.putExtra("order_id", orderId)

            //已上传的回单数量 减去 类型为 13 的数量
            var imgNumber = 0
            for (image in isvReturnImageHz.getImgList()) {
                when (image.getPictureType()) {
                    "13" -> imgNumber--//修改回单上传数量
                }

            }
            val upload_photo_size = isvReturnImageHz.getImgList().size + imgNumber
            intent.putExtra("upload_photo_size", upload_photo_size)
            startActivityForResult(intent, 5688)
        }

    }

}
