/*
 * Shows the given strings as a tappable list in a focusable popup below an anchor view. A tap
 * reports the text and its index, then closes the popup. Every close, whether by a tap or an
 * outside touch, reports dismiss.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.zalravo.comm.utils.ResUtil

/**
 * 结算申请列表的筛选下拉框（锚点下方弹出文字列表）
 */
class SettlementFilterDialog(context: Context?, private val items: List<String?>, private val itemOnClick: ItemOnClick) {

    interface ItemOnClick {
        fun onSelectedText(selectedStr: String, position: Int)
        fun dismiss()
    }

    fun show(anchor: View) {
        val layout = LinearLayout(anchor.context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundColor(Color.WHITE)
        val popupWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        items.forEachIndexed { position, text ->
            val textView = TextView(anchor.context)
            textView.text = text
            textView.setPadding(ResUtil.dp2px(15f), ResUtil.dp2px(12f), ResUtil.dp2px(15f), ResUtil.dp2px(12f))
            textView.setOnClickListener {
                // A null entry is shown blank and reported as an empty string; its position is
                // still its index in items.
                itemOnClick.onSelectedText(text ?: "", position)
                // Closing here also fires the dismiss listener, so a selection is always followed
                // by itemOnClick.dismiss().
                popupWindow.dismiss()
            }
            layout.addView(textView)
        }
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.setOnDismissListener { itemOnClick.dismiss() }
        popupWindow.showAsDropDown(anchor)
    }
}
