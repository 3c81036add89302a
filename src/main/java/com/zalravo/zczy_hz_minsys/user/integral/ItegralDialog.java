/*
 * Full-screen, see-through popup that plays a short animation over a text and then closes itself.
 * show places the popup, sets the text and starts two animator sets. In the first, the text grows
 * from nothing to full size. In the second, started after that, the text moves up and fades, and
 * the end of this set dismisses the popup. The class listens only to its own second set; the other
 * listener callbacks do nothing.
 */
package com.zalravo.zczy_hz_minsys.user.integral;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravo.zczy_hz_minsys.R;

public class ItegralDialog extends PopupWindow implements Animator.AnimatorListener {

    TextView textView;
    /**
     * Duration in milliseconds of each phase, and also the delay before the second phase: at 800
     * the text grows from 0 to 800 ms and rises and fades from 800 to 1600 ms.
     */
    long time = 800;

    public ItegralDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_integral_dialog, null, false);
        textView = view.findViewById(R.id.tvContent);
        setContentView(view);
        // A zero-alpha ColorDrawable gives a see-through background behind the layout.
        ColorDrawable dw = new ColorDrawable();
        dw.setAlpha(0);
        setBackgroundDrawable(dw);
        // With clipping off, the window may extend past the screen edges.
        setClippingEnabled(false);
        setFocusable(true);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
    }

    public void show(View view, String text) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        textView.setText(text);
        animator(textView);
    }

    private void animator(View view) {
        // Scale goes from 0 to 1 on both axes together in the first set.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleY", 0.0F, 1.0F);
        objectAnimator1.setDuration(time);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleX", 0.0F, 1.0F);
        objectAnimator2.setDuration(time);
        // translationY is in pixels, so the text rises 200 px while its alpha drops from 1 to 0.
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(view, "translationY", 0.0F, -200);
        objectAnimator3.setDuration(time);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F);
        objectAnimator4.setDuration(time);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.start();
        AnimatorSet animatorSet1 = new AnimatorSet();
        // Only the second set gets the listener, so the popup closes after the fade, not after the
        // growth.
        animatorSet1.addListener(this);
        animatorSet1.setStartDelay(time);
        animatorSet1.playTogether(objectAnimator3, objectAnimator4);
        animatorSet1.start();
    }


    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        try {
            // The check skips dismissing a popup that is already closed, for example by an outside
            // touch during the animation.
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
