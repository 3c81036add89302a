/*
 * Handles the batch sign button: from the checked waybills it keeps those whose signState is "0",
 * joins their detailIds with trailing commas, and after a confirmation dialog passes that string
 * to the view model's consignorExpressSign.
 */
package com.zalravo.zczy_hz_minsys.order.express

import android.text.TextUtils
import android.view.Gravity
import android.view.View

import com.sfh.lib.ui.dialog.DialogBuilder

internal class OrderExpressMainFragmentV1InitDataClosure4(private val fragment: OrderExpressMainFragmentV1) : View.OnClickListener {

    override fun onClick(v: View) {
        if (fragment.selectList.isEmpty()) {
            fragment.showToast("请先勾选运单")
            return
        }
        // For example, checked items a (state 0), b (state 1) and c (state 0) give "a,c,"; if none
        // is in state 0 the result is empty.
        val selectOrderIds = fragment.selectList.filter { TextUtils.equals("0", it.signState) }
            .fold("") { acc, item -> acc + "${item.detailId}," }
        if (TextUtils.isEmpty(selectOrderIds)) {
            fragment.showDialogToast("您好，当前已勾选运单无可被代签收，请重新选择。")
            return
        }
        val dialogBuilder = DialogBuilder()
            .setTitle("回单签收提醒")
            .setMessage("是否批量确认已收到司机寄来的纸质回单，签收成功后承运方将解冻回单押金")
            .setGravity(Gravity.CENTER)
            .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
                    dialog?.dismiss()
                    fragment.viewModel?.consignorExpressSign(selectOrderIds)
                }
            })
        fragment.showDialog(dialogBuilder)
    }

}
