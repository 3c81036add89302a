/*
 * Lists deduction rules by name and shows the selection icon only on rows whose ruleName equals
 * that of the rule passed to the constructor; TextUtils.equals also treats two null names as
 * equal.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.model.RspConsignorSmartDeficitTonDefaultRuleList

class OrderDeductionDeployAdapters (private val rspDeductionDeploy: RspConsignorSmartDeficitTonDefaultRuleList) : BaseQuickAdapter<RspConsignorSmartDeficitTonDefaultRuleList, BaseViewHolder>(R.layout.order_deduction_deploy_item) {

    override fun convert(helper: BaseViewHolder?, item: RspConsignorSmartDeficitTonDefaultRuleList?) {
        helper?.let {
            it.setText(R.id.tv_name, item?.ruleName)
            it.setGone(R.id.iv_select_state, TextUtils.equals(rspDeductionDeploy.ruleName, item?.ruleName))
        }
    }

}
