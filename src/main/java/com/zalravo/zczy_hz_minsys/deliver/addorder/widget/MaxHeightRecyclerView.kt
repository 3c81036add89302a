/*
 * RecyclerView whose measured height can be capped. A cap of zero or less leaves normal measuring
 * in place.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * 可限制最大高度的 RecyclerView（最大高度 <= 0 时不限制）
 */
class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var mMaxHeight = 0

    /**
     * Requests layout so the new cap takes effect on the next measure.
     */
    fun setMMaxHeight(maxHeight: Int) {
        mMaxHeight = maxHeight
        requestLayout()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // A positive cap replaces the parent's height spec with AT_MOST of the cap. For example,
        // with a 600px cap, long content stops at 600px while shorter content keeps its own
        // height.
        if (mMaxHeight > 0) {
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST))
        } else {
            super.onMeasure(widthSpec, heightSpec)
        }
    }
}
