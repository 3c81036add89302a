/*
 * Does the same as the oil handler, but for the gas percentage. It fills the dialog from
 * commonData.gasPercents and stores the chosen value in viewData.gasPercent.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.support.v4.app.FragmentActivity
import android.view.View
import com.zalravo.comm.widget.dialog.ChooseDialogV1

/**
 * 选择气比例
 */
internal class OilCardViewInitViewClosure3(private val oilCardView: OilCardView) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = oilCardView.context
        // Does nothing unless the view sits in a FragmentActivity, the context passed to the
        // dialog's show.
        if (context is FragmentActivity) {
            val gasPercent = oilCardView.viewData.gasPercent
            val currentPercent = gasPercent.ifEmpty { oilCardView.commonData.gasPercent }
            // A null gasPercents list becomes an empty list, so the dialog opens with no options.
            val gasPercents = oilCardView.commonData.gasPercents?.map { it } ?: listOf()
            ChooseDialogV1.instance(gasPercents)
                    .setTitle("选择气品比例")
                    .setChoose(currentPercent)
                    .setFlatMap { "$it%" }
                    .setClick { data, _ ->
                        oilCardView.viewData.gasPercent = data
                        // Picking any value clears the warning flag, then redraws the view and
                        // notifies the listener.
                        oilCardView.viewData.warning = false
                        oilCardView.refreshViewV2()
                        oilCardView.listener?.onDataChange(oilCardView.viewData)
                    }
                    .show(context)
        }
    }
}
