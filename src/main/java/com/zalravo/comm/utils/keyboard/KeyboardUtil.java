/*
 * Helpers for showing and hiding the soft keyboard and for watching whether it is open. Visibility
 * is inferred by comparing the window's visible area with the root view's height on every global
 * layout pass. Listener state lives in one anonymous layout listener per call, and the listener
 * can end its own registration by returning true. Every method returns quietly on null arguments.
 */
package com.zalravo.comm.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    /**
     * 软键盘显示/隐藏监听
     */
    public interface OnKeyboardVisibilityListener {
        /**
         * @param isOpen     软键盘是否打开
         * @param heightDiff 软键盘高度
         * @return true 不再继续监听
         */
        boolean onVisibilityChanged(boolean isOpen, int heightDiff);
    }

    /**
     * 监听软键盘显示/隐藏（根据可见区域高度变化判断）
     */
    public static void setVisibilityEventListener(Activity activity, OnKeyboardVisibilityListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // This starts false, so a first layout pass with the keyboard closed reports nothing;
            // only real transitions reach the listener.
            private boolean lastOpen = false;
            private final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(rect);
                // heightDiff is the part of the root view hidden by the keyboard and system bars.
                // For example, a root of 2000px with a visible frame of 1200px gives 800, which is
                // above the 500px threshold, so the keyboard counts as open.
                int heightDiff = root.getRootView().getHeight() - rect.height();
                // 超过屏幕高度的 1/4 认为软键盘打开
                boolean isOpen = heightDiff > root.getRootView().getHeight() / 4;
                // Layout passes happen often, so the callback fires only when the open state
                // flips.
                if (isOpen == lastOpen) {
                    return;
                }
                lastOpen = isOpen;
                // The listener returns true to stop listening; the observer then drops this
                // callback.
                if (listener.onVisibilityChanged(isOpen, heightDiff)) {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, the decor view still provides a window token to hide the
            // keyboard from.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @param view    输入框
     * @param delayed 是否延时弹出（等待界面布局完成）
     */
    public static void showKeyboard(final View view, boolean delayed) {
        if (view == null) {
            return;
        }
        Runnable show = () -> {
            // Focus is requested first because the input method only shows for a view that has
            // focus.
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        };
        if (delayed) {
            // The 200ms delay gives the view time to be laid out and attached before the keyboard
            // is asked for.
            view.postDelayed(show, 200);
        } else {
            show.run();
        }
    }
}
