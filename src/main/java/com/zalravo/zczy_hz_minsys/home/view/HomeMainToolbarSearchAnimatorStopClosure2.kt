/*
 * Builds the animator that returns the search wrapper's margin from the toolbar's end margin to
 * its start margin over its duration, with a listener that snaps it to the start margin when the
 * animation stops.
 */
package com.zalravo.zczy_hz_minsys.home.view

import android.animation.ObjectAnimator

internal class HomeMainToolbarSearchAnimatorStopClosure2(val toolbar: HomeMainToolbar) : () -> ObjectAnimator {
    override fun invoke(): ObjectAnimator {
        // ObjectAnimator drives "marginWrapper" by calling setMarginWrapper on viewWrapper with
        // each interpolated Int, going from endMargin down or up to startMargin.
        val animator = ObjectAnimator.ofInt(toolbar.viewWrapper, "marginWrapper", toolbar.endMargin, toolbar.startMargin)
        animator.duration = toolbar.durationTime
        animator.addListener(SearchAnimatorStopListener(this))
        return animator;
    }
}
