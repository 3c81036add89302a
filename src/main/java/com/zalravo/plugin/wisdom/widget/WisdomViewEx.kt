/*
 * Extension functions that build a gradient drawable through WisdomShapeUtil.creatGradientShape
 * and set it as the view's background. The shorter overloads only fill in default values and hand
 * off to the six-argument version, so building the shape and choosing the background setter happen
 * in one place.
 */
package com.zalravo.plugin.wisdom.widget

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.support.annotation.ColorInt
import android.view.View
import com.zalravo.plugin.wisdom.util.WisdomShapeUtil

fun View.setGradientShape(@ColorInt startColor: Int, @ColorInt endColor: Int,
                          orientation: GradientDrawable.Orientation, radiusDP: Float, strokeDp: Float, @ColorInt strokeColor: Int) {
    val shape = WisdomShapeUtil.creatGradientShape(startColor, endColor, orientation, radiusDP, strokeDp, strokeColor)
    // setBackground exists only from API 16; older devices fall back to the deprecated
    // setBackgroundDrawable, with the deprecation warning suppressed.
    if (Build.VERSION.SDK_INT >= 16) {
        this.setBackground(shape)
    } else {
        @Suppress("DEPRECATION")
        this.setBackgroundDrawable(shape)
    }
}

/**
 * Uses a bottom-left to top-right gradient with zero corner radius and zero stroke width.
 */
fun View.setGradientShape(@ColorInt startColor: Int, @ColorInt endColor: Int, @ColorInt strokeColor: Int) {
    setGradientShape(startColor, endColor, GradientDrawable.Orientation.BL_TR, 0f, 0f, strokeColor)
}

/**
 * Same as the full version, with the stroke width fixed at zero.
 */
fun View.setGradientShape(@ColorInt startColor: Int, @ColorInt endColor: Int,
                          orientation: GradientDrawable.Orientation, radiusDP: Float, @ColorInt strokeColor: Int) {
    setGradientShape(startColor, endColor, orientation, radiusDP, 0f, strokeColor)
}

/**
 * Keeps the given orientation but uses zero radius and zero stroke width.
 */
fun View.setGradientShape(@ColorInt startColor: Int, @ColorInt endColor: Int, orientation: GradientDrawable.Orientation, @ColorInt strokeColor: Int) {
    setGradientShape(startColor, endColor, orientation, 0f, 0f, strokeColor)
}
