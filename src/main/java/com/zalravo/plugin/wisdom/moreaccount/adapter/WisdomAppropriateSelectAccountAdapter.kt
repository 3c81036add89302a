/*
 * Binds a flat list that mixes subsidiary header rows and account rows. Headers, marked by
 * booleanParent, show only the subsidiary name. Account rows show the short name, the deposit
 * amount and a transfer button. That button is enabled only when the account allows transfer and
 * holds a positive balance. Taps on it reach the screen through the adapter's child click listener
 * for clAppropriateMoney.
 */
package com.zalravo.plugin.wisdom.moreaccount.adapter

import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomAppropriateSelectAccount2

class WisdomAppropriateSelectAccountAdapter : BaseQuickAdapter<RspWisdomAppropriateSelectAccount2, BaseViewHolder>(R.layout.wisdom_appropriate_select_account_item) {


    override fun convert(helper: BaseViewHolder, item: RspWisdomAppropriateSelectAccount2) {
        val clAppropriateMoney = helper.getView<ConstraintLayout>(R.id.clAppropriateMoney)
        val tvAppropriateMoney = helper.getView<TextView>(R.id.tvAppropriateMoney)
        // This is registered on every row, but rows where transfer is not allowed disable the
        // view, and a disabled view does not fire its click.
        helper.addOnClickListener(R.id.clAppropriateMoney)

        if (item.booleanParent){
            helper.setText(R.id.tv_company_name,item.shortTagName)
            // The two sections always get opposite flags, so each row shows only one of clTop and
            // clBottom.
            helper.setGone(R.id.clBottom,true)
            helper.setGone(R.id.clTop,false)

        }else{
            var depositMoney = item.depositMoney
            helper.setText(R.id.tvShortName,item.shortName)
                    .setText(R.id.tvUseMoney,depositMoney)
            helper.setGone(R.id.clBottom,false)
            helper.setGone(R.id.clTop,true)

            // An empty amount counts as zero only for the check below; the text set above keeps
            // the raw value.
            if (TextUtils.isEmpty(depositMoney)){
                depositMoney = "0.00"
            }
            // Example: booleanApproriate true with "12.50" enables the button, while true with
            // "0.00" or an empty amount disables it.
            if (item.booleanApproriate && java.lang.Double.parseDouble(depositMoney.toString())>0){
                clAppropriateMoney.setBackgroundResource(R.drawable.file_blue_circle)
                helper.setGone(R.id.ivAppropriateMoney,true)
                clAppropriateMoney.isEnabled = true

                tvAppropriateMoney.text = "选择划拨"
            }else{
                // Every other case turns gray and is disabled, and the icon and label are reset,
                // because recycled views may carry the enabled look.
                clAppropriateMoney.setBackgroundResource(R.drawable.file_gray_circle)
                helper.setGone(R.id.ivAppropriateMoney,false)
                clAppropriateMoney.isEnabled = false

                tvAppropriateMoney.text = "不支持划拨"
            }

        }

    }

}
