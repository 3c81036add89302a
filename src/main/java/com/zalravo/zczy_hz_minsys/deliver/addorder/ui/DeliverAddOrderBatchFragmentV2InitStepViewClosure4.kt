/*
 * Drives the loading-time input row. A click opens a time picker and saves the result to
 * hugeOrderInfo.despatchStart. A tap on the title's right side opens a separate time dialog filled
 * from the fragment's common order info.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsNormalDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsTimeDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.getDeliverNewGoodsTimeData
import java.util.Calendar

class DeliverAddOrderBatchFragmentV2InitStepViewClosure4(private val fragment: DeliverAddOrderBatchFragmentV2) :
    InputViewClick.Listener() {
    override fun onClick(viewId: Int, view: InputViewClick, content: String) {
        // The saved start is parsed with the pattern yyyy-MM-dd HH:mm. When toCalendar gives null,
        // the picker starts one hour from now, so 09:15 becomes 10:15.
        DeliverNewGoodsNormalDialog.chooseTimeDialog(
            fragment.context,
            "\u88c5\u8d27\u65f6\u95f4",
            StringUtil.toCalendar(fragment.mData.hugeOrderInfo.despatchStart, "yyyy-MM-dd HH:mm")
                ?: Calendar.getInstance().apply { add(Calendar.HOUR, 1) }
        ) {

            fragment.mData.hugeOrderInfo.despatchStart = it
            fragment.refreshDespatchTime()
        }
    }

    override fun onClickTitleRight(viewId: Int, view: InputViewClick) {
        // The base listener's handling runs before the dialog is shown.
        super.onClickTitleRight(viewId, view)
        DeliverNewGoodsTimeDialog()
            .setData(fragment.mOrderCommonInfo.getDeliverNewGoodsTimeData())
            .show(fragment)

    }

}
