/*
 * Builds a two-color linear gradient drawable whose corner radius is given in dp and converted to
 * pixels through ResUtil.dp2px.
 */
package com.zalravo.comm.utils

import android.graphics.drawable.GradientDrawable
import android.support.annotation.ColorInt

object ShapeUtil {

    @JvmOverloads
    fun creatGradientShape(
            @ColorInt startColor: Int,
            @ColorInt endColor: Int,
            orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.BL_TR,
            radiusDP: Float = 0f
    ): GradientDrawable {

        val bg = GradientDrawable(orientation, intArrayOf(startColor, endColor))
        // The default radius of 0 gives square corners.
        bg.cornerRadius = ResUtil.dp2px(radiusDP).toFloat()
        return bg
    }


}
