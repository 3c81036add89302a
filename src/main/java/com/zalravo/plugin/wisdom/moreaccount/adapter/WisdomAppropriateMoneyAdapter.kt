/*
 * Shows a list of RspWisdomAppropriateMoney rows, each with its shortName and a check icon, and
 * keeps at most one row selected. reFreshItem moves the selection by flipping booleanSelect on the
 * old and new rows and redrawing both. convert copies that flag onto the icon, and
 * getRspWisdomCutAccount returns the selected row.
 */
package com.zalravo.plugin.wisdom.moreaccount.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomAppropriateMoney

class WisdomAppropriateMoneyAdapter : BaseQuickAdapter<RspWisdomAppropriateMoney, BaseViewHolder>(R.layout.wisdom_appropriate_money_item) {

    /**
     * Index into mData of the selected row; it stays -1 until reFreshItem first runs.
     */
    private var priorPosition = -1

    /**
     * When nothing is selected it returns a new empty object, not null, so callers get blank
     * fields instead of a crash.
     */
    fun getRspWisdomCutAccount(): RspWisdomAppropriateMoney {
        if (priorPosition==-1){
            return RspWisdomAppropriateMoney()
        }

        return mData[priorPosition]
    }

    override fun convert(helper: BaseViewHolder, item: RspWisdomAppropriateMoney) {
        helper.setText(R.id.tvShortName, item.shortName)

        notifyPositionView(helper,item.booleanSelect)

    }

    /**
     * Tapping the row that is already selected changes nothing, so a selection can't be cleared
     * here. Example: tapping row 0 and then row 2 sets row 0 true, then sets row 0 false and row 2
     * true, and leaves priorPosition at 2.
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
     * The icon's selected state is driven only by the item's flag, so recycled views never keep a
     * stale check.
     */
    private fun notifyPositionView(helper: BaseViewHolder, booleanSelect: Boolean) {
        val checkView = helper.getView<ImageView>(R.id.check_view)

        if (booleanSelect){
            checkView?.isSelected = true

        }else{
            checkView?.isSelected = false
        }

    }
}
