/*
 * Base for bottom-sheet pickers: a vertical root layout holding an optional top bar above a
 * horizontal row of wheels that subclasses fill through mPickerContainer. setTopBar wires the
 * bar's buttons to onCancel and onConfirm. show builds one dialog on first use and reuses it
 * afterwards. onConfirm lets the listener veto closing before the subclass reports its result
 * through onConfirmSelected.
 */
package com.zalravo.comm.widget.pickerview.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.zalravo.comm.widget.pickerview.ITopBar;

/**
 * 选择器基类：底部弹窗 = 顶部栏 + 一排滚轮
 */
public abstract class BasePicker {

    /** 选择器背景色（可全局修改） */
    public static int sDefaultPickerBackgroundColor = Color.WHITE;

    public interface OnPickerChooseListener {
        /**
         * 点击确定
         *
         * @return true 拦截，不关闭弹窗也不回调选中结果
         */
        boolean onConfirm();

        void onCancel();
    }

    protected final Context mContext;
    private final LinearLayout mRootLayout;
    protected final LinearLayout mPickerContainer;
    private ITopBar mTopBar;
    private Dialog mDialog;
    private OnPickerChooseListener mOnPickerChooseListener;

    public BasePicker(Context context) {
        mContext = context;
        mRootLayout = new LinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(sDefaultPickerBackgroundColor);
        mPickerContainer = new LinearLayout(context);
        mPickerContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Wheels are added to this container by subclasses. The top bar goes into the root above
        // it.
        mRootLayout.addView(mPickerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View getRootLayout() {
        return mRootLayout;
    }

    public void setTopBar(ITopBar topBar) {
        if (mTopBar != null) {
            // The old bar's view is removed first so that replacing the bar never leaves two
            // headers stacked.
            mRootLayout.removeView(mTopBar.getTopBarView());
        }
        mTopBar = topBar;
        if (topBar == null) {
            return;
        }
        // Index 0 keeps the bar above the wheel row. Passing null just removes the current bar.
        mRootLayout.addView(topBar.getTopBarView(), 0);
        View cancel = topBar.getBtnCancel();
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancel();
                }
            });
        }
        View confirm = topBar.getBtnConfirm();
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirm();
                }
            });
        }
    }

    public void setOnPickerChooseListener(OnPickerChooseListener listener) {
        mOnPickerChooseListener = listener;
    }

    public void show() {
        // The dialog is built once and reused. It is bottom-aligned, full width and content high,
        // with a transparent window background so the root's own color shows.
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRootLayout);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /** 取消：关闭弹窗 */
    public void onCancel() {
        // The dialog closes before the listener is told, so the listener sees it already
        // dismissed.
        dismiss();
        if (mOnPickerChooseListener != null) {
            mOnPickerChooseListener.onCancel();
        }
    }

    /** 确定：关闭弹窗并回调选中结果 */
    public void onConfirm() {
        // If the listener returns true, the dialog stays open and onConfirmSelected is not called.
        if (mOnPickerChooseListener != null && mOnPickerChooseListener.onConfirm()) {
            return;
        }
        dismiss();
        onConfirmSelected();
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** 回调选中结果 */
    protected abstract void onConfirmSelected();
}
