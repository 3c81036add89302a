/*
 * Handles a click on an OilCardView by offering the oil percentages from commonData in a choice
 * dialog, each shown with a percent sign. The picked value goes into viewData, which is then
 * redrawn and passed to the listener.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.support.v4.app.FragmentActivity
import android.view.View
import com.zalravo.comm.widget.dialog.ChooseDialogV1

/**
 * 选择油比例
 */
internal class OilCardViewInitViewClosure2(private val oilCardView: OilCardView) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = oilCardView.context
        if (context is FragmentActivity) {
            val oilPercent = oilCardView.viewData.oilPercent
            // When viewData has no oil percentage yet, the commonData value is offered as the
            // current choice instead.
            val currentPercent = oilPercent.ifEmpty { oilCardView.commonData.oilPercent }
            val oilPercents = oilCardView.commonData.oilPercents?.map { it } ?: listOf()
            ChooseDialogV1.instance(oilPercents)
                    .setTitle("选择油品比例")
                    .setChoose(currentPercent)
                    .setFlatMap { "$it%" }
                    .setClick { data, _ ->
                        oilCardView.viewData.oilPercent = data
                        // The warning is cleared before refreshViewV2, so the redraw and the
                        // listener both see the updated state.
                        oilCardView.viewData.warning = false
                        oilCardView.refreshViewV2()
                        oilCardView.listener?.onDataChange(oilCardView.viewData)
                    }
                    .show(context)
        }
    }
}
