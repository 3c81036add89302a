/* Part of the stand-in for FlycoTabLayout (not served): the row of tabs shared by CommonTabLayout and SlidingTabLayout
 * (title, optional icon, a red message badge per tab, an underline under the selected tab). */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class TabRow extends LinearLayout {

    interface OnTabClick {
        void onTabClick(int position);
    }

    static final int SELECTED_COLOR = 0xFF5086FC;
    static final int UNSELECTED_COLOR = 0xFF666666;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;
    private int[][] icons = new int[0][];

    TabRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + .5f);
    }

    /** titles[i] with optional {selectedIcon, unselectedIcon} in icons[i] */
    void setTabs(List<String> titles, int[][] icons, boolean equalWidth, OnTabClick click) {
        removeAllViews();
        this.icons = icons;
        for (int i = 0; i < titles.size(); i++) {
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            if (icons[i] != null && (icons[i][0] != 0 || icons[i][1] != 0)) {
                ImageView icon = new ImageView(getContext());
                content.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            }
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine();
            content.addView(title);
            tab.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TextView msg = new TextView(getContext());
            msg.setTextColor(0xFFFFFFFF);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            msg.setGravity(Gravity.CENTER);
            msg.setMinWidth(dp(16));
            msg.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFF3B30);
            bg.setCornerRadius(dp(8));
            msg.setBackground(bg);
            msg.setVisibility(GONE);
            tab.addView(msg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL));

            final int position = i;
            tab.setOnClickListener(v -> click.onTabClick(position));
            LinearLayout.LayoutParams lp = equalWidth
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (!equalWidth) tab.setPadding(dp(16), 0, dp(16), 0);
            addView(tab, lp);
        }
        select(Math.min(current, Math.max(0, titles.size() - 1)));
    }

    void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == position;
            TextView title = titleView(i);
            title.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            LinearLayout content = (LinearLayout) ((ViewGroup) getChildAt(i)).getChildAt(0);
            if (content.getChildAt(0) instanceof ImageView) {
                ((ImageView) content.getChildAt(0)).setImageResource(selected ? icons[i][0] : icons[i][1]);
            }
        }
        invalidate();
    }

    int current() {
        return current;
    }

    TextView titleView(int position) {
        LinearLayout content = (LinearLayout) ((ViewGroup) getChildAt(position)).getChildAt(0);
        return (TextView) content.getChildAt(content.getChildCount() - 1);
    }

    TextView msgView(int position) {
        if (position < 0 || position >= getChildCount()) return null;
        return (TextView) ((ViewGroup) getChildAt(position)).getChildAt(1);
    }

    void showMsg(int position, int num) {
        TextView msg = msgView(position);
        if (msg == null) return;
        msg.setText(num <= 0 ? "" : num > 99 ? "99+" : String.valueOf(num));
        msg.setMinWidth(num <= 0 ? dp(8) : dp(16));
        msg.getLayoutParams().height = num <= 0 ? dp(8) : dp(16);
        if (((FrameLayout.LayoutParams) msg.getLayoutParams()).leftMargin == 0) setMsgMargin(position, 2, 4);
        msg.setVisibility(VISIBLE);
        msg.requestLayout();
    }

    void hideMsg(int position) {
        TextView msg = msgView(position);
        if (msg != null) msg.setVisibility(GONE);
    }

    /** moves the badge right of / above the title by these dp */
    void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView msg = msgView(position);
        if (msg == null) return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msg.getLayoutParams();
        TextView title = titleView(position);
        float textWidth = title.getPaint().measureText(title.getText().toString());
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.leftMargin = (int) (textWidth / 2 + dp(leftPadding) + dp(8));
        lp.topMargin = Math.max(0, dp(10 - bottomPadding / 2));
        msg.setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current < 0 || current >= getChildCount()) return;
        View tab = getChildAt(current);
        TextView title = titleView(current);
        float width = Math.min(tab.getWidth(), title.getPaint().measureText(title.getText().toString()));
        float center = tab.getLeft() + tab.getWidth() / 2f;
        canvas.drawRect(center - width / 2, getHeight() - dp(2), center + width / 2, getHeight(), indicatorPaint);
    }
}
