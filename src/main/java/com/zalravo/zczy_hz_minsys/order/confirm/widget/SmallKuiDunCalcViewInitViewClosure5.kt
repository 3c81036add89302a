/*
 * Click handler for SmallKuiDunCalcView that opens OrderDeductionDeployDialogs with the view's
 * rule list, anchored at ll_select_deduction. When the user submits, the chosen rule is stored on
 * the view and its name is written into the title TextView. The view's callback then receives the
 * rule's id and name.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.widget

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.OrderDeductionDeployDialogs
import com.zalravo.zczy_hz_minsys.order.model.RspConsignorSmartDeficitTonDefaultRuleList

internal class SmallKuiDunCalcViewInitViewClosure5(private val calcView: SmallKuiDunCalcView): View.OnClickListener {
        /**
         * 打开扣亏选择弹窗
         */
        override fun onClick(v: View?) {
            // The block runs only when both the data and its rule list are non-null; an empty list
            // still opens the dialog.
            calcView.smallKuiDunCalcData?.consignorSmartDeficitTonDefauleRuleList?.also { rules ->
                //显示扣亏选择弹窗
                OrderDeductionDeployDialogs(
                    calcView.context, rules,
                    object : OrderDeductionDeployDialogs.OnClickSubmitListener {
                        /**
                         * 监听用户点击提交按钮
                         * @param data  选中的扣亏规则对象
                         */
                        override fun onClickSubmitListener(data: RspConsignorSmartDeficitTonDefaultRuleList?) {
                            //选中扣亏规则
                            calcView.rspConsignorSmartDeficitTonDefaultRuleList = data
                            // If the dialog passes null, the stored rule is cleared, the title is
                            // blanked, and selectCalcDeploy gets empty strings for the id and the
                            // name.
                            calcView.findViewById<TextView>(R.id.tv_return_order_deduction_configuration_title).text =
                                calcView.rspConsignorSmartDeficitTonDefaultRuleList?.ruleName
                            //回调到调用者监听
                            calcView.callback?.selectCalcDeploy(
                                calcView.rspConsignorSmartDeficitTonDefaultRuleList?.ruleId?:"",
                                calcView.rspConsignorSmartDeficitTonDefaultRuleList?.ruleName?:""
                            )
                        }

                    }, null).show(calcView.findViewById<LinearLayout>(R.id.ll_select_deduction))

            }
        }
    }
