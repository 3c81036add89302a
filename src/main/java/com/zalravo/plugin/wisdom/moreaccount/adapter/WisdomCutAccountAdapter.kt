/*
 * Lists accounts the user can switch to, showing each account's short name, frozen amount and
 * available balance, and keeps at most one row selected. reFreshItem records the selected index
 * and flips booleanSelect on the old and new rows. convert turns that flag into a highlighted
 * border and a selected check icon, and getRspWisdomCutAccount returns the chosen row's data.
 */
package com.zalravo.plugin.wisdom.moreaccount.adapter

import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomCutAccount

class WisdomCutAccountAdapter : BaseQuickAdapter<RspWisdomCutAccount, BaseViewHolder>(R.layout.wisdom_cut_account_item) {

    /**
     * Index into mData of the selected row; it stays -1 until reFreshItem first runs.
     */
    private var priorPosition = -1

    /**
     * If nothing has been picked yet, the caller gets a new empty RspWisdomCutAccount rather than
     * null.
     */
    fun getRspWisdomCutAccount(): RspWisdomCutAccount {
        if (priorPosition==-1){
            return RspWisdomCutAccount()
        }

        return mData[priorPosition]
    }

    override fun convert(helper: BaseViewHolder, item: RspWisdomCutAccount) {
        helper.setText(R.id.tvShortName, item.shortName)
                .setText(R.id.tvBondMoney,"冻结金额 " + item.freezeMoney)
                .setText(R.id.tvUseMoney,"可用余额 " + item.depositMoney)

        notifyPositionView(helper,item.booleanSelect)

    }

    /**
     * The old row is cleared before the new row is set, so only one flag is true. Repeating the
     * current position is a no-op. Example: a selection at 1 followed by a tap at 3 clears row 1,
     * sets row 3, and stores 3.
     */
    fun reFreshItem(mPosition: Int) {
        val data1 = mData[mPosition]
        if (priorPosition == -1) {
            data1.booleanSelect = true
            notifyItemChanged(mPosition,data1)
        } else if (priorPosition != mPosition) {
            var data2 = mData[priorPosition]
            data2.booleanSelect = false
            notifyItemChanged(priorPosition,data2)
            data1.booleanSelect = true
            notifyItemChanged(mPosition,data1)
        }

        priorPosition = mPosition
    }


    /**
     * Both the background and the icon are set in each branch, so a recycled view never shows the
     * previous item's highlight.
     */
    private fun notifyPositionView(helper: BaseViewHolder, booleanSelect: Boolean) {
        val rlContent = helper.getView<ConstraintLayout>(R.id.rl_content)
        if (booleanSelect) {
            rlContent?.setBackgroundResource(R.drawable.file_blue_circle_stroke)
        }else{
            rlContent?.setBackgroundResource(R.drawable.file_white_rectangle)
        }

        val checkView = helper.getView<ImageView>(R.id.check_view)

        if (booleanSelect){
            checkView?.isSelected = true

        }else{
            checkView?.isSelected = false
        }

    }
}
