/*
 * Binds each order awaiting return-slip confirmation to a list row that shows the route, a cargo
 * summary and three editable settlement fields: tonnage, tax-included price and tax-excluded
 * price. Each bind attaches watchers that convert the two prices into one another through the
 * item's settlement rate, and a tonnage watcher that recomputes the tax-included price. Recycling
 * a row strips every watcher from those fields, so rebinding does not stack them. The top-level
 * helpers do the rate conversion and the two-place rounding.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.adapter

import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.NumUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.bean.BatchConfirmItemDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.getCargoCategoryName
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 描    述:   确认回单适配器
 */
class BatchConfirmReturnedOrderAdapter : BaseQuickAdapter<BatchConfirmItemDetailBean, BaseViewHolder>(R.layout.order_returned_batch_confirm_item){
    override fun convert(helper: BaseViewHolder?, item: BatchConfirmItemDetailBean?) {
        helper?.run {
            setText(R.id.returnedOrderDetailNo, item?.orderId)
                .setText(R.id.tvPlaceOfStart, item?.despatchCity + item?.despatchDis)
                .setText(R.id.tvPlaceOfEnd, item?.deliverCity + item?.deliverDis)
                .setText(R.id.tvWaybillGoodsInfo, String.format(mContext.resources.getString(R.string.order_goods_info), item?.allCargoName, StringUtil.toDoubleRoundDownString(item?.slipLoad, 3), item?.cargoCategoryName?:"",
                    StringUtil.toDoubleRoundDownString(item?.orgBackMoney)))
            val etTunnage = getView<EditText>(R.id.etConfirmSettlementTonnage)
            val etPriceIncludeTax = getView<EditText>(R.id.etConfirmSettlementPriceIncludedTax)
            val etPriceDeductTax = getView<EditText>(R.id.etConfirmSettlementPriceNotIncludedTax)

            // Initial values are written before any watcher is attached below, so filling the
            // fields does not start a conversion or overwrite the item's input values.
            setText(R.id.etConfirmSettlementTonnage, StringUtil.toDoubleRoundDownString(item?.slipLoad, 3))
                .setText(R.id.etConfirmSettlementPriceIncludedTax, StringUtil.toDoubleRoundDownString(item?.consignorRateMoney))
                .setText(R.id.etConfirmSettlementPriceNotIncludedTax, StringUtil.toDoubleRoundDownString(item?.consignorNoRateMoney))
                .setText(R.id.orderSettlementBasis, item?.settleBasisTypeName)
            // 含税价与不含税价互相换算，各自持有对方的监听以便回写时暂时移除
            val voinceMoneyListener = ChangeListener(0, item, etPriceDeductTax)
            // Each watcher writes into the other price field, and the partner link set next lets
            // it detach that field's watcher around its own write.
            val falseVoinceMoneyListener = ChangeListener(1, item, etPriceIncludeTax)
            voinceMoneyListener.listener = falseVoinceMoneyListener
            falseVoinceMoneyListener.listener = voinceMoneyListener
            etPriceIncludeTax.addTextChangedListener(voinceMoneyListener)
            etPriceDeductTax.addTextChangedListener(falseVoinceMoneyListener)


            setText(R.id.tvJiaKouKuanXiang, item?.getCargoCategoryName())
                .setText(R.id.order_textview5, "结算" + item?.getCargoCategoryName() + "位")


            // Tonnage is editable only when updateSettleWeightFlag is exactly "1"; any other
            // value, null included, disables the field.
            etTunnage.isEnabled = item?.updateSettleWeightFlag == "1"
            // A tonnage edit rewrites the tax-included field, which fires voinceMoneyListener and
            // refreshes the tax-excluded field, so one keystroke can update all three.
            etTunnage.addTextChangedListener(ChangeListener2(item, etPriceIncludeTax))
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val etTunnage = holder.getView<EditText>(R.id.etConfirmSettlementTonnage)
        val etPriceIncludeTax = holder.getView<EditText>(R.id.etConfirmSettlementPriceIncludedTax)
        val etPriceDeductTax = holder.getView<EditText>(R.id.etConfirmSettlementPriceNotIncludedTax)
        // Clearing every watcher here lets the next convert start with none; without it each
        // rebind would add another set of watchers to the same views.
        clearListener(etTunnage)
        clearListener(etPriceIncludeTax)
        clearListener(etPriceDeductTax)
    }

    /**
     * Reads TextView's private mListeners list by reflection and empties it, removing all watchers
     * on the view, not only this adapter's. If the field cannot be found or read, the exception is
     * printed and the watchers stay.
     */
    private fun clearListener(editText: TextView) {
        try {
            val f = TextView::class.java.getDeclaredField("mListeners")
            f?.run {
                isAccessible = true
                val listeners = get(editText) as ArrayList<TextWatcher?>?
                listeners?.clear()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Divides a tax-included amount by 1 + settleRate through NumUtil.divEgnorNull with scale argument
 * 2; input "113" at rate "0.13" uses divisor 1.13. Empty input returns moneyRate, or "" when that
 * is null, and an unparsable input or rate returns "".
 */
fun getMoneyRateText(inputMoney: String, settleRate: String?, moneyRate: String?): String {
    var money = ""
    if (!TextUtils.isEmpty(inputMoney)) {
        var inTaxMoney: Double
        var rate: Double
        try {
            inTaxMoney = inputMoney.trim { it <= ' ' }.toDouble()
            rate = java.lang.Double.parseDouble(settleRate).plus(1)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return money
        }
        try {
            money = NumUtil.divEgnorNull(inTaxMoney,
                rate,
                2).toString()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    } else
        money = moneyRate ?: ""
    return money
}

//计算含税
fun getTurnMoney(input: String, settleRate: String?, money: String?): String {
    var inputMoney = ""
    if (!TextUtils.isEmpty(input)) {
        var inputBack: Double
        try {
            inputBack = input.trim { it <= ' ' }.toDouble()
            val d = java.lang.Double.parseDouble(settleRate)
            inputMoney = roundTo2DecimalPlaces(NumUtil.mulEgnorNull(inputBack, (d + 1))).toString()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

    } else
        inputMoney = money ?: ""
    return inputMoney
}

/**
 * BigDecimal(value) keeps the double's exact binary value, so HALF_UP rounds that value: 1.125
 * becomes 1.13, but 1.005 is stored slightly below and becomes 1.0.
 */
fun roundTo2DecimalPlaces(value: Double): Double {
    val bd = BigDecimal(value)
    return bd.setScale(2, RoundingMode.HALF_UP).toDouble()
}
