/*
 * A ViewPager whose only change is to contain errors raised while deciding whether to intercept a
 * touch.
 */
package com.zalravo.comm.utils.imageselector

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class ImagePreviewViewPager : ViewPager {
    constructor(context: Context) : super(context)
    /**
     * The attribute-set constructor is the one layout inflation calls when this pager is declared
     * in XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // An IllegalArgumentException during interception is ignored and treated as "not intercepted"
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }

    }
}
