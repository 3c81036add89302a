/*
 * Recomputes the tax-included price from the edited tonnage and writes it into etHandler, where
 * the adapter's price watcher then derives the tax-excluded price. The raw tonnage text is stored
 * on the item for every freight type, but the price is recomputed only when freightType is "1".
 */
package com.zalravo.zczy_hz_minsys.order.confirm.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.zalravo.comm.utils.NumUtil
import com.zalravo.zczy_hz_minsys.order.confirm.bean.BatchConfirmItemDetailBean

/**
 * 描    述:    重量变化监听
 */
class ChangeListener2(
    var item: BatchConfirmItemDetailBean?,
    var etHandler: EditText
) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
        val localTonnage = editable.toString()
        item?.localTonnage = localTonnage
        if ("1" == item?.freightType) {
            try {
                // An empty unit price or tonnage clears the price field. Unparsable tonnage, unit
                // price or fee is caught below and leaves the field unchanged.
                item?.let {
                    //吨数乘单价得出含税价
                    if (it.pbConsignorUnitMoney.isNotEmpty() && localTonnage.isNotEmpty()) {
                        val d = localTonnage.toDouble()
                        val unitMoney = it.pbConsignorUnitMoney.toDouble()
                        // With orderModel "1", guaranteeFee is added before rounding: tonnage 30
                        // at unit price 50 gives 1500.0, and with a fee of "20" it gives 1520.0.
                        if ("1" == item?.orderModel) {
                            etHandler.setText(
                                roundTo2DecimalPlaces(
                                    NumUtil.mulEgnorNull(
                                        d,
                                        unitMoney
                                    ) + (item?.guaranteeFee?.toDouble() ?: 0.0)
                                ).toString()
                            )
                        } else
                            etHandler.setText(
                                roundTo2DecimalPlaces(
                                    NumUtil.mulEgnorNull(
                                        d,
                                        unitMoney
                                    )
                                ).toString()
                            )
                    } else
                        etHandler.setText("")
                }
            } catch (ex: NumberFormatException) {
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
    }

}
