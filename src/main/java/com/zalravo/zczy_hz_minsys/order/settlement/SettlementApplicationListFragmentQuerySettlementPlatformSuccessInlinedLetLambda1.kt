/*
 * Handles SettlementFilterDialog callbacks for a SettlementApplicationListFragment. When a
 * platform is picked, it puts the name into the fragment's txtPlatform view, stores the matching
 * platform id in consignorSubSelect and reloads the list.
 */
package com.zalravo.zczy_hz_minsys.order.settlement

import android.widget.TextView

import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementPlatform
import com.zalravo.zczy_hz_minsys.order.settlement.view.SettlementFilterDialog

class SettlementApplicationListFragmentQuerySettlementPlatformSuccessInlinedLetLambda1(
    private val platforms: List<SettlementPlatform>,
    private val fragment: SettlementApplicationListFragment
) : SettlementFilterDialog.ItemOnClick {
    override fun onSelectedText(selectedStr: String, position: Int) {
        // Throws if the fragment's view no longer exists when the callback runs.
        val view = fragment.view!!
        val txtPlatformView = view.findViewById<TextView>(R.id.txtPlatform)
        txtPlatformView.text = selectedStr
        // 按名称找到选中平台并记录其 id
        platforms.map {
            if (it.upSettlePartName == selectedStr) fragment.consignorSubSelect = it.upSettlePartId
        }
        fragment.refreshList()
    }

    /**
     * Sets txtPlatformClicked back to true and restores the down-arrow icon on the platform text.
     */
    override fun dismiss() {
        fragment.txtPlatformClicked = true
        fragment.view!!.findViewById<TextView>(R.id.txtPlatform)
            .setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.order_ic_settlement_down, 0
            )
    }

}
