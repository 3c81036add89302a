/*
 * Lets a user edit the remaining quantity and pricing of one batch goods order passed in by a
 * caller, then submits the edits and reports success back. The caller uses start, which stores the
 * order item in the intent as JSON. eData parses it back the first time it is used and falls back
 * to an empty item. initData fills the fields and hides sections based on orderModel and
 * freightType. onSingleClick checks the fields required for that same combination and hands them,
 * with the order id and original weight, to the view model. When onEditSuccess is invoked, the
 * activity returns RESULT_OK and closes.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.batch.model.DeliverBatchEditModel
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.RspBatchGoodsOrderItem

class DeliverBatchEditActivity : BaseActivity<DeliverBatchEditModel>() {

    companion object {
        private const val EXTRA_DATA = "extra_data"

        @JvmStatic
        fun start(activity: Activity, data: RspBatchGoodsOrderItem, requestCode: Int) {
            val intent = Intent(activity, DeliverBatchEditActivity::class.java)
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(fragment: Fragment?, data: RspBatchGoodsOrderItem, requestCode: Int) {
            // If the fragment is null or has no context, nothing is started and no result comes
            // back for requestCode.
            fragment?.context?.let {
                val intent = Intent(it, DeliverBatchEditActivity::class.java)
                intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
                fragment.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * A missing intent or extra yields a default-constructed item, so eData is never null.
         */
        private fun obtainData(intent: Intent?): RspBatchGoodsOrderItem {
            return intent?.getStringExtra(EXTRA_DATA)?.let {
                JsonUtil.toJsonObject(it, RspBatchGoodsOrderItem::class.java)
            } ?: RspBatchGoodsOrderItem()
        }
    }

    /**
     * Lazy, so the intent is read only when initData or onSingleClick first touches eData, not
     * during construction.
     */
    private val eData: RspBatchGoodsOrderItem by lazy { obtainData(intent) }

    override fun getLayout(): Int {
        return R.layout.deliver_batch_edit_activity
    }

    override fun bindView(bundle: Bundle?) {
        // Each field gets its input restriction from CommUtils by code: both money fields share
        // one code, and the remaining-weight and per-vehicle fields share another.
        CommUtils.setEditTextInputType(findViewById(R.id.edit_remain_weight),3)
        CommUtils.setEditTextInputType(findViewById(R.id.edit_unit_money),4)
        CommUtils.setEditTextInputType(findViewById(R.id.edit_total_money),4)
        CommUtils.setEditTextInputType(findViewById(R.id.edit_one_car_money),3)

        bindClickEvent(findViewById(R.id.btn_commit))
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        findViewById<TextView>(R.id.tv_origin).text =
            "${eData.despatchCity} ${eData.despatchPlace}"
        findViewById<TextView>(R.id.tv_end).text =
            "${eData.deliverCity} ${eData.deliverPlace}"
        findViewById<TextView>(R.id.tv_vehicle_info).text = eData.goodsDescription
        // Only cargoCategory "2" relabels these four titles; any other value keeps the layout's
        // own labels.
        if (eData.cargoCategory == "2") {
            findViewById<TextView>(R.id.tv_weight_title).text = "货物明细"
            findViewById<TextView>(R.id.tv_remain_weight_title).text = "剩余总量(方)"
            findViewById<TextView>(R.id.tv_unit_money_title).text = "单价(元/方)"
            findViewById<TextView>(R.id.tv_one_car_money_title).text = "单车计量(方)"
        }

        // Non-positive values are shown as empty
        val whatNull = {value : String, digits : Int ->
            StringUtil.toDoubleRoundDown(value, digits).let { if (it > 0) value else "" }
        }
        // The digits argument affects only the comparison. For example, "0.0004" at 3 digits
        // rounds down to zero and becomes empty, while "1.5678" is kept as the original string,
        // not the rounded value.
        val weight = whatNull(eData.weight, 3)
        val remainWeight = whatNull(eData.remainWeight, 3)
        val totalAmount = whatNull(eData.totalAmount, 2)
        val vehicleWeight = whatNull(eData.vehicleWeight, 3)
        val pbConsignorUnitMoney = whatNull(eData.displayMoney, 2)

        // orderModel "1" and any freightType other than "0" both fill remaining weight and unit
        // price and hide the total and per-vehicle sections. Only a non-"1" orderModel with
        // freightType "0" fills total and per-vehicle fields and hides unit price.
        if (eData.orderModel == "1") {
            ViewUtil.setVisible(findViewById(R.id.view_unit_money), false)
            findViewById<TextView>(R.id.edit_weight).text = weight
            findViewById<EditText>(R.id.edit_remain_weight).setText(remainWeight)
            ViewUtil.setVisible(findViewById(R.id.view_total), false)
            ViewUtil.setVisible(findViewById(R.id.view_one_car_money), false)

            findViewById<EditText>(R.id.edit_unit_money).setText(pbConsignorUnitMoney)
        } else {
            if (eData.freightType == "0") {
                findViewById<TextView>(R.id.edit_weight).text = weight
                findViewById<EditText>(R.id.edit_remain_weight).setText(remainWeight)
                findViewById<EditText>(R.id.edit_total_money).setText(totalAmount)
                findViewById<EditText>(R.id.edit_one_car_money).setText(vehicleWeight)
                ViewUtil.setVisible(findViewById(R.id.view_unit_money), false)
            } else {
                findViewById<TextView>(R.id.edit_weight).text = weight
                findViewById<EditText>(R.id.edit_remain_weight).setText(remainWeight)
                ViewUtil.setVisible(findViewById(R.id.view_total), false)
                ViewUtil.setVisible(findViewById(R.id.view_one_car_money), false)
                findViewById<EditText>(R.id.edit_unit_money).setText(pbConsignorUnitMoney)
            }
        }
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        if (v.id == R.id.btn_commit) {
            val remainWeight =
                findViewById<EditText>(R.id.edit_remain_weight).text.toString().trim()
            val unitMoney = findViewById<EditText>(R.id.edit_unit_money).text.toString().trim()
            val totalAmount = findViewById<EditText>(R.id.edit_total_money).text.toString().trim()
            val vehicleWeight =
                findViewById<EditText>(R.id.edit_one_car_money).text.toString().trim()
            // Remaining quantity is required for every order type.
            if (remainWeight.isEmpty()) {
                showDialogToast("请输入剩余总量")
                return
            }

            // Unit price is enforced only when orderModel is exactly "0" and freightType is "1".
            if (eData.orderModel == "0" && eData.freightType == "1" && unitMoney.isEmpty()) {
                showDialogToast("请输入单价总量")
                return
            }

            // Total price and per-vehicle amount are required for the same combination in which
            // initData shows them. Total is checked first, so the user sees one message at a time.
            if (eData.orderModel != "1" && eData.freightType == "0") {
                if (totalAmount.isEmpty()) {
                    showDialogToast("请输入包车价(元)")
                    return
                }
            }

            if (eData.orderModel != "1" && eData.freightType == "0") {
                if (vehicleWeight.isEmpty()) {
                    showDialogToast("请输入单车计量")
                    return
                }
            }

            // All four inputs are sent even when their section is hidden, so a hidden field passes
            // whatever initData put there, possibly empty. Weight is passed unchanged from the
            // original item.
            getViewModel()?.editConsignorHugeOrder(
                eData.hugeOrderId,
                eData.weight,
                remainWeight,
                unitMoney,
                totalAmount,
                vehicleWeight
            )
        }
    }

    /**
     * Setting RESULT_OK before finish is what the caller receives for the requestCode given to
     * start.
     */
    @LiveDataMatch
    fun onEditSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
