package com.zalravo.zczy_hz_minsys.order.confirm.v2

import android.widget.EditText
import android.widget.TextView
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmModel
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.AgreeAdjustDetailDialog
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.ReturnedOrderConfirmDialog
import com.zalravo.zczy_hz_minsys.order.confirm.widget.ImageSelectViewV1
import com.zalravo.zczy_hz_minsys.order.confirm.widget.SmallKuiDunCalcView

/**
 * Confirmation screen for a single returned order (v2).
 */
class SingleReturnedOrderConfirmActivityV2 : BaseActivity<ReturnedOrderConfirmModel>(), ReturnedOrderConfirmDialog.ReturnedOrderConfirmCallback,
    AgreeAdjustDetailDialog.AgreeAdjustCallback {
    /**
     * 订单id
     */
    private lateinit var orderId: String

    /**
     * 提货数
     */
    private lateinit var tvDeliveryNum: TextView

    /**
     * 收货数
     */
    private lateinit var tvReceiptNum: TextView

    /**
     * 超出损耗量
     */
    private lateinit var tvExceedingTheAmountOfLoss: TextView

    /**
     * 磅差
     */
    private lateinit var tvPoundDifference: TextView

    /**
     * 物流商确认结算价格（不含税）：
     */
    private lateinit var etConfirmSettlementPriceNotIncludedTax: EditText

    /**
     * 输入金额
     */
    private var inputTotalAmount = 0.00

    private var settleRate = ""

    private lateinit var isvReturnImageHz:ImageSelectViewV1

    private var smallKuiDunCalcView: SmallKuiDunCalcView? = null

    override fun getLayout(): Int {
        return R.layout.order_returned_single_confirm_activity_v2
    }

}
