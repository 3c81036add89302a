/*
 * Builds a two-color gradient background with rounded corners and an optional border. Sizes are
 * given in dp and converted to pixels using the system display density.
 */
package com.zalravo.plugin.wisdom.util

import android.graphics.drawable.GradientDrawable
import android.support.annotation.ColorInt
import android.content.res.Resources

object WisdomShapeUtil {

    /**
     * 渐变背景(圆角、描边)
     */
    fun creatGradientShape(@ColorInt startColor: Int, @ColorInt endColor: Int, orientation: GradientDrawable.Orientation,
                           radiusDP: Float, strokeDp: Float, @ColorInt strokeColor: Int): GradientDrawable {
        val bg = GradientDrawable(orientation, intArrayOf(startColor, endColor))
        // System resources supply the density without needing a Context. For example, a 4dp radius
        // at density 3 becomes 12px.
        val density = Resources.getSystem().displayMetrics.density
        bg.cornerRadius = radiusDP * density
        // A stroke of zero or less draws no border. The pixel width is truncated, so 0.3dp at
        // density 3 gives 0px.
        if (strokeDp > 0) {
            bg.setStroke((strokeDp * density).toInt(), strokeColor)
        }
        return bg
    }
}
