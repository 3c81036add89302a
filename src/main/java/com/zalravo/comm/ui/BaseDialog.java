/*
 * Base for DialogFragment dialogs: subclasses supply a layout, a tag and a bindView hook, and may
 * override position, outside-tap behaviour and theme. onCreate applies the theme, onCreateView
 * inflates the layout, and onViewCreated hands it to bindView. onStart and reAdjustView place the
 * window through applyWindow. The show overloads add the dialog only once, falling back to a
 * state-loss commit when the host has already saved its state.
 */
package com.zalravo.comm.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.R;

/**
 * 对话框基类
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * 对话框显示位置
     */
    public enum DialogType {
        center, bottom, top
    }

    protected final String TAG = getClass().getSimpleName();

    /**
     * 左右边距 dp，小于 0 不调整
     */
    private int marginHorizontal = -1;
    /**
     * 垂直偏移 dp
     */
    private int offsetVertical = 0;

    /**
     * 布局文件
     */
    @LayoutRes
    protected abstract int getDialogLayout();

    /**
     * 对话框标记
     */
    protected abstract String getDialogTag();

    /**
     * 视图处理
     */
    protected abstract void bindView(@NonNull View view, @Nullable Bundle savedInstanceState);

    /**
     * 显示位置，默认居中
     */
    protected DialogType getDialogType() {
        return DialogType.center;
    }

    /**
     * 点击外部是否关闭
     */
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    /**
     * 对话框主题
     */
    @StyleRes
    protected int getDialogStyle() {
        return R.style.BaseDialogStyle;
    }

    /**
     * 调整对话框宽度与偏移
     *
     * @param marginHorizontalDp 左右边距
     * @param offsetVerticalDp   垂直偏移
     */
    protected void reAdjustView(int marginHorizontalDp, int offsetVerticalDp) {
        // Before the dialog exists, this only stores the values, because applyWindow returns early
        // without a Dialog. onStart applies them later.
        this.marginHorizontal = marginHorizontalDp;
        this.offsetVertical = offsetVerticalDp;
        applyWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before DialogFragment builds its Dialog, for the theme and
        // no-title flag to take effect.
        setStyle(STYLE_NO_TITLE, getDialogStyle());
        setCancelable(isCancelable());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getDialogLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart because the Dialog does not exist yet during onCreate.
            dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        }
        applyWindow();
    }

    private void applyWindow() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        switch (getDialogType()) {
            case bottom:
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                break;
            case top:
                lp.gravity = Gravity.TOP;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                break;
            default:
                lp.gravity = Gravity.CENTER;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                break;
        }
        // A margin replaces the width chosen above. On a 1080px screen at density 3, a 20dp margin
        // is 60px per side, giving 960px. The vertical offset is applied only together with a
        // margin.
        if (marginHorizontal >= 0) {
            lp.width = dm.widthPixels - 2 * ResUtil.dp2px(marginHorizontal);
            lp.y = ResUtil.dp2px(offsetVertical);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void show(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        show(activity.getSupportFragmentManager());
    }

    public void show(Fragment fragment) {
        if (fragment == null || fragment.getFragmentManager() == null) {
            return;
        }
        show(fragment.getFragmentManager());
    }

    /**
     * isAdded stops a second add of the same instance. If show throws because the host has saved
     * its state, the dialog is still added, but it may be lost on restore.
     */
    private void show(FragmentManager manager) {
        if (isAdded()) {
            return;
        }
        try {
            show(manager, getDialogTag());
        } catch (IllegalStateException e) {
            // 界面已保存状态时允许丢失状态提交
            manager.beginTransaction().add(this, getDialogTag()).commitAllowingStateLoss();
        }
    }
}
