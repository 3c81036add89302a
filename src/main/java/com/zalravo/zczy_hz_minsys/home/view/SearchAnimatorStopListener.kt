/*
 * Resets the toolbar wrapper's margin to its start margin when the search animation ends or is
 * cancelled, so an interrupted run still leaves the wrapper at that margin; start and repeat
 * events do nothing.
 */
package com.zalravo.zczy_hz_minsys.home.view

import android.animation.Animator

internal class SearchAnimatorStopListener(private val owner: HomeMainToolbarSearchAnimatorStopClosure2) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {

    }

    /**
     * A cancelled run stops partway, so the margin is set straight to startMargin here as well.
     */
    override fun onAnimationCancel(animation: Animator?) {
        owner.toolbar.viewWrapper.setMarginWrapper(owner.toolbar.startMargin)
    }

    override fun onAnimationStart(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        owner.toolbar.viewWrapper.setMarginWrapper(owner.toolbar.startMargin)
    }
}
