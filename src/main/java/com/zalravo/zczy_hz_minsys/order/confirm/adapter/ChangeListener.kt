/*
 * Watches one price field, stores the typed value and the converted value on the item, and writes
 * the converted value into the other price field of the same row. The adapter pairs a type 0 and a
 * type 1 instance and links each to the other through listener.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.zalravo.zczy_hz_minsys.order.confirm.bean.BatchConfirmItemDetailBean

class ChangeListener(
    val type: Int,
    var item: BatchConfirmItemDetailBean?,
    var etHandler: EditText
) : TextWatcher {
    var listener: TextWatcher? = null

    override fun afterTextChanged(editable: Editable) {
        //type 0: 输入含税价，换算不含税价；否则输入不含税价，换算含税价

        var inContent = editable.toString()
        if (type == 0) {
            item?.inputIncludeTaxMoney = inContent
            inContent =
                getMoneyRateText(inContent, item?.settleRate, item?.consignorRateMoney)
            item?.inputNotIncludeTaxMoney = inContent
        } else {
            item?.inputNotIncludeTaxMoney = inContent
            inContent =
                getTurnMoney(inContent, item?.settleRate, item?.consignorNoRateMoney)
            item?.inputIncludeTaxMoney = inContent
        }

        // The partner watcher is detached during setText; otherwise the write would convert back
        // into this field and the two watchers would keep triggering each other.
        etHandler.removeTextChangedListener(listener)
        etHandler.setText(inContent)
        etHandler.addTextChangedListener(listener)
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }
}
