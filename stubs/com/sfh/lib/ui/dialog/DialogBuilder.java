/* Stand-in for com.sfh.lib.ui.dialog.DialogBuilder (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Describes a prompt dialog (title, message, gravity, ok/cancel texts and colours, listeners, custom view); createDialog(Context)
 * makes the real android dialog, which AbstractLifecycleActivity/Fragment.showDialog(builder) shows.
 */
package com.sfh.lib.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DialogBuilder {

    /** 对话框的操作接口（传给按钮监听） */
    public interface DialogInterface {
        void dismiss();

        interface OnClickListener {
            void onClick(DialogInterface dialog, int which);
        }
    }

    public CharSequence title = "提示";
    public CharSequence message;
    public boolean isHideCancel;
    public CharSequence okText = "确定";
    public CharSequence cancelText = "取消";
    public int okTextColor;
    public int cancelTextColor;
    public int titleColor;
    public int gravity = Gravity.CENTER;
    public boolean cancelable = true;
    public View view;
    public DialogInterface.OnClickListener okListener;
    public DialogInterface.OnClickListener cancelListener;

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setTitleColor(CharSequence title, int colorRes) {
        this.title = title;
        this.titleColor = colorRes;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setMessageGravity(CharSequence message, int gravity) {
        this.message = message;
        this.gravity = gravity;
        return this;
    }

    public DialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogBuilder setHideCancel(boolean hideCancel) {
        this.isHideCancel = hideCancel;
        return this;
    }

    public DialogBuilder setOKText(CharSequence okText) {
        this.okText = okText;
        return this;
    }

    public DialogBuilder setOKTextColor(CharSequence okText, int colorRes) {
        this.okText = okText;
        this.okTextColor = colorRes;
        return this;
    }

    public DialogBuilder setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DialogBuilder setCancelTextColor(CharSequence cancelText, int colorRes) {
        this.cancelText = cancelText;
        this.cancelTextColor = colorRes;
        return this;
    }

    public DialogBuilder setOkListener(DialogInterface.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }

    public DialogBuilder setCancelListener(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    /** 生成对话框：确定/取消 默认关闭对话框；设置了监听时由监听处理 */
    public Dialog createDialog(Context context) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (title != null && title.length() > 0) {
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setTextSize(17);
            tv.setGravity(Gravity.CENTER);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, 0);
            if (titleColor != 0) {
                tv.setTextColor(context.getResources().getColor(titleColor));
            }
            b.setCustomTitle(tv);
        }
        if (view != null) {
            b.setView(view);
        } else if (message != null) {
            TextView tv = new TextView(context);
            tv.setText(message);
            tv.setTextSize(15);
            tv.setGravity(gravity);
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            b.setView(tv);
        }
        b.setCancelable(cancelable);
        b.setPositiveButton(okText, null);
        if (!isHideCancel) {
            b.setNegativeButton(cancelText, null);
        }
        final AlertDialog dialog = b.create();
        dialog.setCanceledOnTouchOutside(false);
        final DialogInterface di = new DialogInterface() {
            @Override
            public void dismiss() {
                dialog.dismiss();
            }
        };
        // 先生成内容，按钮才可取到
        dialog.create();
        bind(dialog.getButton(AlertDialog.BUTTON_POSITIVE), okTextColor, di, AlertDialog.BUTTON_POSITIVE);
        bind(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), cancelTextColor, di, AlertDialog.BUTTON_NEGATIVE);
        return dialog;
    }

    /** 按下时才取监听：调用方可在 showDialog 之后再设 */
    private void bind(Button button, int colorRes, final DialogInterface di, final int which) {
        if (button == null) {
            return;
        }
        if (colorRes != 0) {
            button.setTextColor(button.getResources().getColor(colorRes));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener listener = which == AlertDialog.BUTTON_POSITIVE ? okListener : cancelListener;
                if (listener != null) {
                    listener.onClick(di, which);
                } else {
                    di.dismiss();
                }
            }
        });
    }
}
