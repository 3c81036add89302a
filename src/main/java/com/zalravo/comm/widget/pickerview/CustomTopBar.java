/*
 * Inflates the standard picker header with cancel, title and confirm views plus a divider. The
 * cancel and confirm views it returns get their click handlers from BasePicker.setTopBar. The
 * title and divider can be adjusted through the chainable setters.
 */
package com.zalravo.comm.widget.pickerview;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravo.comm.widget.R;
import com.zalravo.comm.widget.pickerview.picker.BasePicker;

/**
 * 选择器顶部栏：取消 / 标题 / 确定，底部一条分割线
 *
 * @param <T> 使用该顶部栏的选择器类型
 */
public class CustomTopBar<T extends BasePicker> implements ITopBar {

    private final View mTopBar;
    private final TextView mTitleView;
    private final View mBtnCancel;
    private final View mBtnConfirm;
    private final View mDivider;

    public CustomTopBar(ViewGroup parent) {
        // Inflating with attachToRoot false leaves adding the view to the picker, which inserts it
        // above the wheels.
        mTopBar = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_picker_custom_top_bar, parent, false);
        mTitleView = mTopBar.findViewById(R.id.tv_title);
        mBtnCancel = mTopBar.findViewById(R.id.tv_cancel);
        mBtnConfirm = mTopBar.findViewById(R.id.tv_confirm);
        mDivider = mTopBar.findViewById(R.id.view_divider);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    /** 分割线高度(dp) */
    public CustomTopBar<T> setDividerHeight(float dp) {
        ViewGroup.LayoutParams lp = mDivider.getLayoutParams();
        // dp is converted to pixels and truncated; for example, 0.5dp at density 3 gives 1.5,
        // which becomes 1px.
        lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mDivider.getResources().getDisplayMetrics());
        mDivider.setLayoutParams(lp);
        return this;
    }

    public CustomTopBar<T> setDividerColor(int color) {
        mDivider.setBackgroundColor(color);
        return this;
    }

    @Override
    public View getTopBarView() {
        return mTopBar;
    }

    @Override
    public View getBtnCancel() {
        return mBtnCancel;
    }

    @Override
    public View getBtnConfirm() {
        return mBtnConfirm;
    }
}
