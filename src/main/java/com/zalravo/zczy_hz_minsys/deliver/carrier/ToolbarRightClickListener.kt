/*
 * Handles the add button on the carrier-selection toolbar by offering two choices in a dialog and
 * opening the matching screen for a result. The order type comes from the host activity's intent
 * and defaults to "1" when absent. It is forwarded to either screen, each with its own request
 * code.
 */
package com.zalravo.zczy_hz_minsys.deliver.carrier

import android.view.View
import com.zalravo.comm.widget.dialog.ChooseDialogV1

/**
 * 选择运力页 toolbar 右侧"添加"：选择承运方/运力组 或 认证司机
 */
class ToolbarRightClickListener(private val activity: DeliverAppointCarrierActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val orderType = activity.intent.getStringExtra("extra_data_order_type") ?: "1"
        ChooseDialogV1.instance(listOf("承运方/运力组", "认证司机"))
            .setTitle("添加运力")
            .setClick { _, position ->
                if (position == 0) {
                    // 承运方运力(zczy-4051 运力组和承运方合并)
                    DeliverShipperCarrierGroupActivity.start(activity, orderType, 0x51)
                } else {
                    // 加入运力群
                    DeliverShipperJoinCapacityGroupActivity.start(activity, orderType, 0x54)
                }
            }
            .show(activity)
    }
}
