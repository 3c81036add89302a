/*
 * Guards the validity-date row. The fragment first checks its data, and a time picker opens only
 * if the fragment accepts that result. The chosen time is saved as hugeOrderInfo.validityTime and
 * then redrawn.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsNormalDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex2.checkEnableValidity
import java.util.Calendar

class DeliverAddOrderBatchFragmentV2InitStepViewClosure5(private val fragment: DeliverAddOrderBatchFragmentV2) : InputViewClick.Listener() {
    override fun onClick(viewId: Int, view: InputViewClick, content: String) {

        val checkResult = fragment.mData.checkEnableValidity()
        // If handleCheckResult returns false, the method stops here and no picker appears.
        if (!fragment.handleCheckResult(checkResult)) {
            return
        }

        // When the saved validity time does not parse to a calendar, the picker starts at the
        // current time.
        DeliverNewGoodsNormalDialog.chooseTimeDialog(
            fragment.context, "\u6709\u6548\u671f\u81f3",
            StringUtil.toCalendar(fragment.mData.hugeOrderInfo.validityTime, "yyyy-MM-dd HH:mm") ?: Calendar.getInstance()
        ) {
            fragment.mData.hugeOrderInfo.validityTime = it
            fragment.refreshValidityTime()
        }
    }
}
