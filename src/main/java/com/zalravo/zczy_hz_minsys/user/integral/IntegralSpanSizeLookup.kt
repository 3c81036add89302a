/*
 * Grid span rule: only adapter position 6 spans two cells; all other positions span one.
 */
package com.zalravo.zczy_hz_minsys.user.integral

import android.support.v7.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter

object IntegralSpanSizeLookup : BaseQuickAdapter.SpanSizeLookup {
    override fun getSpanSize(layoutManager: GridLayoutManager?, position: Int): Int {
        return if (position == 6) 2 else 1
    }
}
