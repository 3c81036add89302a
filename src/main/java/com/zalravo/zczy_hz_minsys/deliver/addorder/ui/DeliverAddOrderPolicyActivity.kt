/*
 * Shows the cargo protection service options for an order and returns the chosen policy to the
 * fragment that started it. start serialises cargo info and amounts into extras, initData passes
 * them to the view model, and its answers arrive in the two @LiveDataMatch handlers. onInitData
 * picks a default policy time, and onQueryHugeOrderPolicyInfo fills in the rate and fee rows.
 * btn_sure refuses to confirm until the agreement box is checked and a supported query result is
 * stored. It then writes the policy as JSON into the result intent, which the caller decodes with
 * obtainData.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.CargoInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderPolicyInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.model.DeliverAddOrderPolicyModel
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryGiftMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryHugeOrderPolicyInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryPolicyTimes
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig
import kotlinx.android.synthetic.main.deliver_add_order_policy_activity.*
import java.math.BigDecimal

class DeliverAddOrderPolicyActivity : BaseActivity<DeliverAddOrderPolicyModel>() {

    companion object {
        /**
         * Only the first five keys are filled by start; EXTRA_ORDER_POLICY_INFO is written solely
         * into the result intent by this activity.
         */
        private const val EXTRA_CARGO_INFO = "extra_cargo_info"
        private const val EXTRA_CARGO_MONEY = "extra_cargo_money"
        private const val EXTRA_POLICY_TIME = "extra_policy_time"
        private const val EXTRA_TOTAL_MONEY = "extra_total_money"
        private const val EXTRA_ORDER_MODEL = "extra_order_model"
        private const val EXTRA_ORDER_POLICY_INFO = "extra_order_policy_info"

        /**
         * Returns an empty OrderPolicyInfo when the intent is null or carries no policy extra, so
         * callers never get null.
         */
        fun obtainData(intent: Intent?) : OrderPolicyInfo{
            return  intent?.getStringExtra(EXTRA_ORDER_POLICY_INFO)?.let { JsonUtil.toJsonObject(it, OrderPolicyInfo::class.java) } ?: OrderPolicyInfo()
        }

        fun start(
            fragment: Fragment,
            cargoInfo: CargoInfo,
            cargoMoney: String,
            policyTime: String,
            totalMoney: String,
            orderModel:String,
            requestCode: Int
        ) {
            // The result goes to the fragment's onActivityResult with requestCode; cargoInfo
            // travels as a JSON string and is decoded lazily in eCargoInfo.
            fragment.startActivityForResult(Intent(fragment.context, DeliverAddOrderPolicyActivity::class.java).apply {
                putExtra(EXTRA_CARGO_INFO, JsonUtil.toJson(cargoInfo))
                putExtra(EXTRA_POLICY_TIME, policyTime)
                putExtra(EXTRA_TOTAL_MONEY, totalMoney)
                putExtra(EXTRA_CARGO_MONEY, cargoMoney)
                putExtra(EXTRA_ORDER_MODEL, orderModel)
            }, requestCode)
        }
    }

    /**
     * Decoded once on first access, falling back to an empty CargoInfo; internal so the query
     * closure can read cargo name and weight.
     */
    internal val eCargoInfo by lazy { intent.getStringExtra(EXTRA_CARGO_INFO)?.let { JsonUtil.toJsonObject(it, CargoInfo::class.java) } ?: CargoInfo() }

    internal val eCargoMoney by lazy { intent.getStringExtra(EXTRA_CARGO_MONEY) ?: "" }

    /**
     * Preferred default policy time, used by onInitData only when the returned list contains it.
     */
    private val ePolicyTime by lazy { intent.getStringExtra(EXTRA_POLICY_TIME) ?: "" }

    internal val eTotalMoney by lazy { intent.getStringExtra(EXTRA_TOTAL_MONEY) ?: "" }

    /**
     * Compared with "1" together with specialCargo to decide whether the fee rows show "--".
     */
    private val eOrderModel by lazy { intent.getStringExtra(EXTRA_ORDER_MODEL) ?: "" }

    private var mTimes: String? = null

    internal var mRspQueryPolicyTimes: RspQueryPolicyTimes? = null

    internal var mRspQueryGiftMoney: RspQueryGiftMoney? = null

    /**
     * Stays null until a query reports support; btn_sure checks it before returning a result.
     */
    private var mRspQueryHugeOrderPolicyInfo: RspQueryHugeOrderPolicyInfo? = null

    override fun getLayout(): Int = R.layout.deliver_add_order_policy_activity

    override fun bindView(savedInstanceState: Bundle?) {
        tv_rate.setArrowVisible(false)
        tv_guarantee_fee.setArrowVisible(false)
        tv_guarantee_left.setArrowVisible(false)

        bindClickEvent(tv_check_title)
        bindClickEvent(tv_check_message)
        bindClickEvent(btn_cancel)
        bindClickEvent(btn_sure)
        tv_times.setListener(DeliverAddOrderPolicyActivityBindViewClosure(this))
    }

    override fun initData() {
        // Each of eCargoInfo, eCargoMoney, ePolicyTime and eTotalMoney falls back to an empty
        // value when its extra is missing, so init always gets non-null arguments.
        viewModel?.init(eCargoInfo, eCargoMoney, ePolicyTime, eTotalMoney)
    }

    override fun onBackPressed() {
        showDialog(DialogBuilder()
            .setMessage("确定取消修改货物保障服务吗")
            .setOkListener { dialog, _ ->
                dialog.dismiss()
                // finish without setResult, so the caller receives a cancelled result.
                finish()
            })
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.tv_check_title -> {
                check.isChecked = !check.isChecked
            }
            R.id.tv_check_message -> {
                X5WebActivity.start(this, HttpConfig.getWebUrl("/form_h5/documents/cargoProtectionService.html"), "服务协议")
            }
            R.id.btn_cancel -> {
                showDialog(DialogBuilder()
                    .setMessage("确定放弃购买货物保障服务吗")
                    .setOkListener { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    })
            }
            // Both guards return early with a dialog toast; only after the confirmation dialog is
            // the result written.
            R.id.btn_sure -> {
                if (!check.isChecked) {
                    showDialogToast("请选择服务协议说明")
                    return
                }
                val info = mRspQueryHugeOrderPolicyInfo
                if (null == info) {
                    showDialogToast("请获取货物保障服务")
                    return
                }
                showDialog(DialogBuilder()
                    .setMessage("确定购买货物保障服务吗")
                    .setOkListener { dialog, _ ->
                        dialog.dismiss()
                        // The launch intent is reused as the result, so the original extras travel
                        // back alongside the policy JSON.
                        intent.putExtra(EXTRA_ORDER_POLICY_INFO, JsonUtil.toJson(info.hugeOrderPolicyInfo))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    })
            }
        }
    }

    @LiveDataMatch
    fun onInitData(d1: RspQueryPolicyTimes, d2: RspQueryGiftMoney) {
        mRspQueryPolicyTimes = d1
        mRspQueryGiftMoney = d2
        val times = d1.policyTimesList
        val defaultValue = if (times.contains(ePolicyTime)) {
            ePolicyTime
        } else if (times.isNotEmpty()) {
            times[0]
        } else {
            ""
        }
        tv_times.setContent(defaultValue)
    }

    @LiveDataMatch
    fun onQueryHugeOrderPolicyInfo(data: RspQueryHugeOrderPolicyInfo) {
        // An unsupported policy skips to the else branch, which closes the screen instead of
        // showing figures.
        if (StringUtil.isTrue(data.supportPolicyFlag)) {
            mRspQueryHugeOrderPolicyInfo = data
            // Order model "1" with special cargo "1" keeps the stored result, but shows "--"
            // instead of rate and fees.
            if (eOrderModel == "1" && data.specialCargo == "1") {
                tv_rate.setContent("--")
                tv_guarantee_fee.setContent("--")
                tv_guarantee_left.setContent("--")
            } else {
                // Example: rate "0.3" shows "0.3%", guaranteeFee "12.345" shows "12.35".
                tv_rate.setContent(data.hugeOrderPolicyInfo.rate + "%")
                tv_guarantee_fee.setContent(f(data.hugeOrderPolicyInfo.guaranteeFee))
                tv_guarantee_left.setContent(f(data.hugeOrderPolicyInfo.guaranteeLeft))
            }
            mTimes = data.hugeOrderPolicyInfo.policyTimes
            tv_times.setContent(data.hugeOrderPolicyInfo.policyTimes)
        } else {
            // Clears the policy extra and still returns RESULT_OK, so the caller learns that no
            // policy was bought.
            intent.putExtra(EXTRA_ORDER_POLICY_INFO, "")
            showToast(data.resultMsg)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    // Formats an amount with two decimals (half up); "0.00" when it is not a number
    private fun f(v: String?): String {
        // The double goes through toString before BigDecimal, so "1.005" becomes 1.005 rather than
        // its binary expansion and rounds to "1.01"; null or "abc" gives "0.00".
        return v?.toDoubleOrNull()?.let { BigDecimal(it.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toString() } ?: "0.00"
    }

}
