/*
 * Draws a colored divider line between items of a vertical list. getItemOffsets reserves height
 * pixels above every item except the first. onDraw fills that reserved gap for each attached
 * child, within the parent's horizontal padding. Both callbacks skip the same items, so drawing
 * only happens where space was reserved.
 */
package com.zalravo.comm.widget.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.annotation.ColorInt
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * 纵向列表分割线：第一项之外，每项顶部画一条 [height] 高、[color] 色的线
 */
class CommItemDecoration private constructor(@ColorInt color: Int, private val height: Int) : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * @param colorResId 分割线颜色值（已解析的颜色，非资源id）
         * @param height 分割线高度(px)
         */
        @JvmStatic
        fun createVertical(context: Context, @ColorInt colorResId: Int, height: Int): CommItemDecoration {
            return CommItemDecoration(colorResId, height)
        }
    }

    private val paint = Paint().apply { isAntiAlias = true; this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 and views no longer in the adapter (position -1) get no gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = height
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (parent.getChildAdapterPosition(child) <= 0) continue
            // The line fills exactly the reserved gap: for height 2 and a child top of 100, it
            // covers 98 to 100.
            c.drawRect(parent.paddingLeft.toFloat(), (child.top - height).toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), child.top.toFloat(), paint)
        }
    }
}
