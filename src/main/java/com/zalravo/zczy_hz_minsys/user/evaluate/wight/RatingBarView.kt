/*
 * Five-star rating bar built from five TextViews in a row, each drawn as ★ or ☆. Tapping star i
 * sets starCount to i and notifies the optional listener, unless setClickable(false) was called.
 * setStarCount is the only place starCount changes and it redraws every star in the same step, so
 * the count and the display stay in step.
 */
package com.zalravo.zczy_hz_minsys.user.evaluate.wight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 五星评分控件：点击第 n 颗星即评 n 分
 */
class RatingBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var listener: ((View, Int) -> Unit)? = null
    private var clickable = true

    var starCount = 0
        private set

    init {
        orientation = HORIZONTAL
        for (i in 1..5) {
            val star = TextView(context)
            star.textSize = 24f
            star.setOnClickListener { v ->
                if (clickable) {
                    setStarCount(i)
                    listener?.invoke(v, i)
                }
            }
            addView(star)
        }
        // Draws the initial empty state with starCount at 0.
        setStarCount(0)
    }

    fun setOnRatingListener(l: (View, Int) -> Unit) {
        listener = l
    }

    /**
     * Overrides View.setClickable without calling super, so it only gates the star taps handled
     * here.
     */
    override fun setClickable(clickable: Boolean) {
        this.clickable = clickable
    }

    /**
     * No range check: 7 fills all five stars but starCount stays 7, and a negative count shows all
     * five empty.
     */
    fun setStarCount(count: Int) {
        starCount = count
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).text = if (i < count) "★" else "☆"
        }
    }
}
