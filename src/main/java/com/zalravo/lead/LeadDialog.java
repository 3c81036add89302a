/*
 * A full-screen, focusable popup with a translucent background that shows queued guide steps one
 * at a time inside a single FrameLayout. showLead takes the first step and, 370 ms later on the
 * target view, shows the popup and inflates that step's layout. Each click on the frame, or on a
 * step's nextId view, polls the next step and replaces the frame's content. When the queue is
 * empty the popup is dismissed.
 */
package com.zalravo.lead;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.concurrent.LinkedBlockingQueue;

class LeadDialog extends PopupWindow implements ILeadDialog, View.OnClickListener {
    /**
     * Steps are held in insertion order. setData appends, and showLead and onNextLead take from
     * the head, so each step is shown once.
     */
    LinkedBlockingQueue<DataItem> array = new LinkedBlockingQueue<DataItem>();
    FrameLayout fy;

    public LeadDialog(Context context) {
        super(context);
        fy = new FrameLayout(context);
        setContentView(fy);
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setAlpha(100);
        setBackgroundDrawable(colorDrawable);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setFocusable(true);
        // -1 is MATCH_PARENT, so the popup covers the whole window.
        setWidth(-1);
        setHeight(-1);
        fy.setOnClickListener(this);
    }


    @Override
    public ILeadDialog setData(DataItem item) {
        array.add(item);
        return this;
    }


    @Override
    public void dismissLead() {
        // Clearing before dismissing leaves no step for a later showLead or onNextLead to display.
        array.clear();
        super.dismiss();
    }

    @Override
    public void showLead() {
        if (array.isEmpty()) {
            dismissLead();
            return;
        }

        // 第一步展示
        DataItem data = array.poll();
        // The step is polled now, but the popup appears only when this runnable runs 370 ms later,
        // via the target view's message queue.
        data.target.postDelayed(new Runnable() {
            @Override
            public void run() {
                LeadDialog.super.showAtLocation(data.target, Gravity.BOTTOM, 0, 0);
                addChildView(data);
            }
        }, 370);
    }

    /**
     * Replaces the frame's content with this step's layout. A step with no listener or a
     * non-positive layOutId shows nothing new, but it has still been taken from the queue.
     */
    private void addChildView(DataItem data) {
        // 容错处理
        if (data.target == null) return;

        data.target.removeCallbacks(null);

        // “玻璃罩下拿放子View”
        if (data.listener != null) {
            fy.removeAllViews();
            Rect rect = new Rect();
            Point point = new Point();
            // 使用getGlobalVisibleRect(rect)，目标View在屏幕中是可见的，这个方法将目标View在屏幕中的坐标（起始点为全屏左上角）保存到Rect对象中，并返回true
            data.target.getGlobalVisibleRect(rect, point);
            if (data.layOutId > 0) {
                // 设置下一步监听。 nextId 为激活下一步监听控制，一般是某个view 或者 id
                View layerView = View.inflate(fy.getContext(), data.layOutId, null);

                // A clickable nextId view advances the guide just like a tap on the frame. nextId
                // must exist in the inflated layout, or setOnClickListener is called on null.
                if (data.nextId > 0) {
                    View nextView = layerView.findViewById(data.nextId);
                    nextView.setOnClickListener(this);
                }
                fy.addView(layerView);
                data.listener.onLayoutView(this, data, rect, layerView);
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
        // 下一步展示
        DataItem data = array.poll();
        addChildView(data);
    }
}
