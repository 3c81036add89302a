/*
 * Binds each breach-contract item to a history row. Eight text fields are set first, then two
 * string flags decide which parts of the row are visible. stopFlag drives the termination text and
 * the reason row, backOrderFlag drives the order-info icon, and the two together decide the bottom
 * block.
 */
package com.zalravo.zczy_hz_minsys.order.violate.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.violate.req.RspBreachContractItem
import com.zalravo.zczy_hz_minsys.order.violate.req.formatBeComplaintUserType
import com.zalravo.zczy_hz_minsys.order.violate.req.formatIsSettle

class OrderViolateAdapter2History :
    BaseQuickAdapter<RspBreachContractItem, BaseViewHolder>(R.layout.order_violate_item_2_history) {
    /*订单违约接口2，违约履历中的合同信息**/
    override fun convert(helper: BaseViewHolder, item: RspBreachContractItem) {
        helper.setText(R.id.tv_apply_order_value, item.breachNumber)//违约申请单号
            .setText(R.id.tv_complainant_value, item.complaintUserName)//申诉甲方
            .setText(R.id.tv_violate_people_value, item.beComplaintUserName)//违约乙方
            .setText(R.id.tv_violate_type_value, item.leafBreachTypeName)//终结单类型
            .setText(R.id.tv_violate_money_value, item.indemnityMoney)//赔偿金额
            .setText(R.id.tv_member_type_value, item.formatBeComplaintUserType())//会员赔偿类型
            .setText(R.id.tv_time_value, item.createdTime)//生成时间
            .setText(R.id.tv_reason_value, item.formatIsSettle())//原因

        // Flags are compared with TextUtils.equals, so null or any value other than "1" falls into
        // the else branch.
        var stopFlag = item.stopFlag
        if (TextUtils.equals("1", stopFlag) ) {
            // setGone(id, false) hides the view with GONE and true shows it, so a terminated
            // contract hides the reason label and the value set above.
            helper.setText(R.id.tv_violate_state, "是否违约终止：   是")

                .setGone(R.id.tv_reason_value, false)
                .setGone(R.id.tv_reason_title, false)
        } else {
            helper.setText(R.id.tv_violate_state, "是否违约终止：   否")
                .setGone(R.id.tv_reason_value, true)
                .setGone(R.id.tv_reason_title, true)
        }

        var backOrderFlag = item.backOrderFlag
        if (TextUtils.equals("1",backOrderFlag) ) {
            // The order-info icon is shown only when backOrderFlag is "1".
            helper.setGone(R.id.iv_have_order_info, true)
        } else {
            helper.setGone(R.id.iv_have_order_info, false)
        }


        //已终止且没有调单时，隐藏底部布局
        if (TextUtils.equals("1",stopFlag)
            && !TextUtils.equals("1",backOrderFlag) ) {
            // Example: stopFlag "1" with backOrderFlag "0" or null hides cl_bottom; every other
            // pairing keeps it visible.
            helper.setGone(R.id.cl_bottom, false)
        } else {
            helper.setGone(R.id.cl_bottom, true)
        }
    }
}
