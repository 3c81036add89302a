/*
 * Header for picking a start and end time, with start, end and next views plus a divider. It
 * returns null for both cancel and confirm, so BasePicker attaches no handlers here. The caller
 * wires the three buttons itself through the getters.
 */
package com.zalravo.comm.widget.pickerview;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravo.comm.widget.R;

/**
 * 开始/结束时间选择的顶部栏：开始时间 | 结束时间 | 下一步
 * 初始选中“开始时间”，“下一步”的点击由调用方处理
 */
public class StartEndTopBar implements ITopBar {

    private final View mTopBar;
    private final TextView mBtnStart;
    private final TextView mBtnEnd;
    private final TextView mBtnNext;
    private final View mDivider;

    public StartEndTopBar(ViewGroup parent) {
        mTopBar = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_picker_start_end_top_bar, parent, false);
        mBtnStart = mTopBar.findViewById(R.id.tv_start);
        mBtnEnd = mTopBar.findViewById(R.id.tv_end);
        mBtnNext = mTopBar.findViewById(R.id.tv_next);
        mDivider = mTopBar.findViewById(R.id.view_divider);
        // Only the start button is selected here. Nothing in this class changes the selection
        // after construction.
        mBtnStart.setSelected(true);
    }

    public TextView getBtnStart() {
        return mBtnStart;
    }

    public TextView getBtnEnd() {
        return mBtnEnd;
    }

    public TextView getBtnNext() {
        return mBtnNext;
    }

    /** 分割线高度(dp) */
    public StartEndTopBar setDividerHeight(float dp) {
        ViewGroup.LayoutParams lp = mDivider.getLayoutParams();
        // dp is converted to pixels and truncated toward zero.
        lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mDivider.getResources().getDisplayMetrics());
        mDivider.setLayoutParams(lp);
        return this;
    }

    public StartEndTopBar setDividerColor(int color) {
        mDivider.setBackgroundColor(color);
        return this;
    }

    @Override
    public View getTopBarView() {
        return mTopBar;
    }

    @Override
    public View getBtnCancel() {
        return null;
    }

    @Override
    public View getBtnConfirm() {
        return null;
    }
}
