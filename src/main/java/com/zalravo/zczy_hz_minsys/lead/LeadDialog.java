/*
 * A full-screen popup that shows guide steps one at a time from a FIFO queue filled by setData.
 * showLead takes the first step, posts a 370 ms delay on its target view, then opens the popup and
 * lays the step out. Each click on a step's next view, or each onNextLead call, replaces the
 * content with the following step. An empty queue dismisses the popup.
 */
package com.zalravo.zczy_hz_minsys.lead;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.concurrent.LinkedBlockingQueue;

class LeadDialog extends PopupWindow implements ILeadDialog, View.OnClickListener {

    /**
     * Holds the steps in the order setData added them; add throws NullPointerException for a null
     * item.
     */
    LinkedBlockingQueue<DataItem> array = new LinkedBlockingQueue<DataItem>();
    FrameLayout fy;

    public LeadDialog(Context context) {
        super(context);
        fy = new FrameLayout(context);
        setContentView(fy);
        ColorDrawable backgroundDrawable = new ColorDrawable();
        backgroundDrawable.setAlpha(100);
        setBackgroundDrawable(backgroundDrawable);
        // Turns off clipping, so the overlay may extend beyond the screen edges.
        setClippingEnabled(false);
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ILeadDialog setData(DataItem item) {
        array.add(item);
        return this;
    }

    @Override
    public void dismissLead() {
        array.clear();
        super.dismiss();
    }

    @Override
    public void showLead() {
        if (array.isEmpty()) {
            dismissLead();
            return;
        }
        final LeadDialog.DataItem data = array.poll();
        data.target.postDelayed(new Runnable() {
            @Override
            public void run() {
                LeadDialog.super.showAtLocation(data.target, Gravity.BOTTOM, 0, 0);
                addChildView(data);
            }
        }, 370);
    }

    private void addChildView(DataItem data) {
        if (data.target == null) return;
        data.target.removeCallbacks(null);
        if (data.listener != null) {
            // Clears the previous step's views so only one step shows. When listener is null this
            // is skipped and the old step stays on screen.
            fy.removeAllViews();
            Rect outRect = new Rect();
            Point outPoint = new Point();
            data.target.getGlobalVisibleRect(outRect, outPoint);
            if (data.layOutId > 0) {
                View childView = View.inflate(fy.getContext(), data.layOutId, null);
                if (data.nextId > 0) {
                    childView.findViewById(data.nextId).setOnClickListener(this);
                }
                fy.addView(childView);
                // Passes the target's global visible rect so the listener can position childView,
                // for example with EnumLocation.location.
                data.listener.onLayoutView(this, data, outRect, childView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        onNextLead();
    }

    @Override
    public void onNextLead() {
        if (array.isEmpty()) {
            dismiss();
            return;
        }
        DataItem data = array.poll();
        addChildView(data);
    }
}
