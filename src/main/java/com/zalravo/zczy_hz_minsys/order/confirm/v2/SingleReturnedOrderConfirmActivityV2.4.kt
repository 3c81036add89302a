package com.zalravo.zczy_hz_minsys.order.confirm.v2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.support.constraint.Group
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmModel
import com.zalravo.zczy_hz_minsys.order.confirm.UploadReturnedOrderPhotoActivityV1
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AddAndDeductMoneyBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.OperationConfig
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.getDeliverCargoCategoryStr
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.AgreeAdjustDetailDialog
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.ReturnedOrderConfirmDialog

open class SingleReturnedOrderConfirmActivityV2 :
    BaseActivity<ReturnedOrderConfirmModel>(),
    ReturnedOrderConfirmDialog.ReturnedOrderConfirmCallback,
    AgreeAdjustDetailDialog.AgreeAdjustCallback{

    private lateinit var orderId: String
    private lateinit var detailId: String
    private var backorderreconsiderstate: String? = ""
    private lateinit var queryType: String
    private var lastUptTime: String? = null
    private lateinit var tvDeliveryNum: TextView
    private lateinit var tvJiaKouKuanXiang: TextView
    private lateinit var tvReceiptNum: TextView
    private lateinit var tvTaxIncludedPrice: TextView
    private lateinit var tvTaxNotIncludedPrice: TextView

    override fun initData() {
        orderId = intent.getStringExtra("orderId")
        detailId = intent.getStringExtra("detailId")
        backorderreconsiderstate = intent.getStringExtra("backorderreconsiderstate")
        queryType = intent.getStringExtra("RETURNED_ORDER_QUERY_TYPE")
        lastUptTime = intent.getStringExtra("LAST_UPT_TIME")
        val operationConfig = intent.getParcelableExtra<OperationConfig>("OPERATION_CONFIG")
        // 条件判定
        when (queryType) {
            "2" -> {
                findViewById<Button>(R.id.btnWaitingProcessing).visibility = View.GONE
                findViewById<Button>(R.id.btnReject).visibility = View.GONE
                val params = findViewById<Button>(R.id.btnSingleConfirm).layoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                findViewById<Button>(R.id.btnSingleConfirm).layoutParams = params
            }
            "3" -> {
                findViewById<Button>(R.id.btnWaitingProcessing).visibility = operationConfig?.showWaitingForProcessingButton ?: View.GONE
                findViewById<Button>(R.id.btnReject).visibility = operationConfig?.showRejectedButton ?: View.GONE
                findViewById<Button>(R.id.btnSingleConfirm).visibility = View.VISIBLE
            }
            "5" -> {
                if (backorderreconsiderstate == "4") {
                    findViewById<Button>(R.id.btnWaitingProcessing).visibility = View.GONE
                    findViewById<Button>(R.id.btnReject).visibility = View.GONE
                    findViewById<Button>(R.id.btnSingleConfirm).visibility = View.GONE
                    findViewById<Button>(R.id.btnAgreeAdjust).visibility = View.VISIBLE
                } else {
                    findViewById<Button>(R.id.btnAgreeAdjust).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layoutBtn).visibility = View.GONE
                }
            }
            "6" -> {
                findViewById<Button>(R.id.btnWaitingProcessing).visibility = View.GONE
                val sparams =  findViewById<Button>(R.id.btnSingleConfirm).layoutParams
                sparams.width = ResUtil.dp2px(106f)
                findViewById<Button>(R.id.btnSingleConfirm).layoutParams = sparams
                findViewById<Button>(R.id.btnReject).visibility = operationConfig?.showRejectedButton ?: View.GONE
                val rparams =  findViewById<Button>(R.id.btnReject).layoutParams
                rparams.width = ResUtil.dp2px(106f)
                findViewById<Button>(R.id.btnReject).layoutParams = rparams
            }
            else -> {
                findViewById<LinearLayout>(R.id.layoutBtn).visibility = View.GONE
            }
        }
        viewModel?.run {
            returnedOrderDetail(ReturnedOrderDetailReq(orderId, detailId))
        }
    }
    /* **********************************************************************************
     **  重量对比模块
     *************************************************************************************/
    private var addAndDeductMoneyList: ArrayList<AddAndDeductMoneyBean>? = null
    private var inputTotalAmount: Double = 0.0
    private var addAndDeductionType: String = "0"

    private var data: ReturnedOrderDetailBean? = null

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    finish()
                }
                2321 -> {
                    this.addAndDeductMoneyList = intent?.getParcelableArrayListExtra("ADD_AND_DEDUCT_MONEY_LIST")
                    val tapPriceStr = intent?.getStringExtra("价格含税")
                    val noTapPriceStr = intent?.getStringExtra("价格不含税")
                    this.addAndDeductionType = intent?.getStringExtra("ADD_AND_DEDUCT_MONEY_TYPE") ?: "0"
                    this.inputTotalAmount = intent?.getDoubleExtra("INPUT_TOTAL_AMOUNT", 0.0) ?: 0.0
                    when (addAndDeductionType) {
                        "1" -> { // 加款
                            tvJiaKouKuanXiang.text = "加款"
                            findViewById<Group>(R.id.orderJiaKouGroup).visibility = View.VISIBLE
                        }
                        "2" -> { // 扣款
                            tvJiaKouKuanXiang.text = "扣款"
                            findViewById<Group>(R.id.orderJiaKouGroup).visibility = View.VISIBLE
                        }
                        else -> {
                            tvJiaKouKuanXiang.text = "加扣款0元"
                            findViewById<Group>(R.id.orderJiaKouGroup).visibility = View.GONE
                        }
                    }
                    tvTaxIncludedPrice.text = tapPriceStr
                    tvTaxNotIncludedPrice.text = noTapPriceStr
                }
                6456 -> {
                    tvDeliveryNum.text = UploadReturnedOrderPhotoActivityV1.obtainDataV2(
                        "weight_v1",
                        intent
                    ) + data?.let { getDeliverCargoCategoryStr(it) }
                    calculateDifferenceRatio()
                }
                6200 -> {
                    tvReceiptNum.text = UploadReturnedOrderPhotoActivityV1.obtainDataV2(
                        "weight_v2",
                        intent
                    ) + data?.let { getDeliverCargoCategoryStr(it) }
                    calculateDifferenceRatio()
                }
            }
        }
    }

}
