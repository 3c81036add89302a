/*
 * Centered text view with grey text, used as the pull-to-refresh header; it sets its text once in
 * the constructor and holds no refresh state.
 */
package com.zalravo.comm.widget.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 下拉刷新的头部
 */
@SuppressLint("AppCompatCustomView")
public class RefreshHeaderView extends TextView {

    public RefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#999999"));
        setText("正在刷新...");
    }
}
