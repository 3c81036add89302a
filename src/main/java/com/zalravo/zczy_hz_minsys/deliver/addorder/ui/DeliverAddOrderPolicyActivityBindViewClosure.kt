/*
 * Opens a single-choice dialog of the policy multiples already loaded into the activity,
 * preselecting the value now shown in tv_times; the pick is handled by
 * DeliverAddOrderPolicyActivityBindViewOnClickClosure1x1, which is given this listener.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import android.support.v4.app.FragmentActivity
import com.zalravo.comm.widget.dialog.ChooseDialogV1
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.zczy_hz_minsys.deliver.R

/**
 * 类描述：倍数点击监听
 */
class DeliverAddOrderPolicyActivityBindViewClosure internal constructor(
    internal val activity: DeliverAddOrderPolicyActivity
) : InputViewClick.Listener() {


    override fun onClick(viewId: Int, view: InputViewClick, content: String) {
        // If the policy-times response is still null, the click does nothing.
        activity.mRspQueryPolicyTimes
            ?.let {
                ChooseDialogV1.instance(it.policyTimesList)
                    .setTitle("请选择倍数")
                    .setChoose(activity.findViewById<InputViewClick>(R.id.tv_times).content)
                    .setClick(DeliverAddOrderPolicyActivityBindViewOnClickClosure1x1(this))
                    .show(activity as FragmentActivity)
            }
    }

}
