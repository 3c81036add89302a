/*
 * Builds five text tabs in code, equally wide in a horizontal row, and stores them in an array by
 * logical index rather than display position. Tapping a tab reports that index to the listener,
 * first as a click and then as a check change. setCheckIndex only recolours the tabs, so tapping
 * does not move the highlight by itself. Two badges are bound to the order tab and the
 * personal-centre tab and are hidden when given empty text.
 */
package com.zalravo.zczy_hz_minsys.home.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

/**
 * 首页底部菜单栏
 * 下标：0 首页，1 运单，2 发货，3 个人中心，4 智运宝（钱包）
 */
class HomeBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnBottomBarListener {
        /** 选中项改变 */
        fun onCheckChange(index: Int)

        /** 点击某一项 */
        fun onClick(index: Int)
    }

    private var listener: OnBottomBarListener? = null

    /** 按下标存放的菜单项 */
    private val tabs = arrayOfNulls<TextView>(5)
    private val orderBadge: Badge
    private val centerBadge: Badge

    init {
        orientation = HORIZONTAL
        // 显示顺序：首页 运单 发货 智运宝 我的
        listOf(0 to "首页", 1 to "运单", 2 to "发货", 4 to "智运宝", 3 to "我的").forEach { (index, name) ->
            val tab = TextView(context)
            tab.text = name
            tab.gravity = Gravity.CENTER
            tab.setPadding(0, 24, 0, 24)
            tab.setOnClickListener {
                listener?.onClick(index)
                listener?.onCheckChange(index)
            }
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            tabs[index] = tab
        }
        // Bound after the loop, once tabs[1] and tabs[3] exist.
        orderBadge = QBadgeView(context).bindTarget(tabs[1])
        centerBadge = QBadgeView(context).bindTarget(tabs[3])
        // The home tab starts highlighted without notifying any listener.
        setCheckIndex(0)
    }

    fun setOnBottomBarListener(listener: OnBottomBarListener?) {
        this.listener = listener
    }

    /** 选中某一项（只改变显示） */
    fun setCheckIndex(index: Int) {
        tabs.forEachIndexed { i, tab ->
            tab?.isSelected = i == index
            // Example: setCheckIndex(3) colours "我的" blue and every other tab grey. An index
            // outside 0 to 4 leaves every tab grey and unselected.
            tab?.setTextColor(if (i == index) Color.parseColor("#5086FC") else Color.parseColor("#666666"))
        }
    }

    /** 运单角标，空时不显示 */
    fun setOrderCount(count: String?) {
        // Empty and null both map to null, which the doc comment treats as hidden.
        orderBadge.setBadgeText(if (count.isNullOrEmpty()) null else count)
    }

    /** 个人中心角标，空时不显示 */
    fun setCenterCount(count: String?) {
        centerBadge.setBadgeText(if (count.isNullOrEmpty()) null else count)
    }
}
