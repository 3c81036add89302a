/*
 * Builds and immediately shows a bottom-anchored share sheet from the share_dialog layout, then
 * lets the caller attach click listeners to its cancel and four share entries and close it with
 * dismiss(). The constructor does all the setup, so the sheet is already on screen when the object
 * is returned, and each setter only wires a view that already exists.
 */
package com.zalravo.zczy_hz_minsys.user.invitation;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalravo.zczy_hz_minsys.R;

public class ShareDialog {
    private AlertDialog dialog;
    private Context context;
    private TextView wechat_moments_share;
    private TextView qq_share;
    private TextView qq_zone_share;
    private TextView wx_share;
    private TextView cancelButton;

    public ShareDialog(Context context) {
        this.context = context;
        // The dialog uses the CommDialog style and is shown before its content is set, so the
        // custom layout replaces what the AlertDialog puts in its window on first show; the
        // findViewById calls below depend on this order.
        dialog = new AlertDialog.Builder(context, R.style.CommDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.share_dialog);
        cancelButton = window.findViewById(R.id.share_cancel);
        wechat_moments_share = window.findViewById(R.id.wechat_moments_share);
        wx_share = window.findViewById(R.id.wx_share);
        qq_share = window.findViewById(R.id.qq_share);
        qq_zone_share = window.findViewById(R.id.sms_share);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width and the layout's own
        // height, pinned to the bottom centre, with AnimBottom as the enter and exit animation.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    public void setCancelButtonOnClickListener(View.OnClickListener Listener) {
        cancelButton.setOnClickListener(Listener);
    }

    public void setWxShareButtonOnClickListener(View.OnClickListener Listener) {
        wx_share.setOnClickListener(Listener);
    }

    public void setWxMomentsShareButtonOnClickListener(View.OnClickListener Listener) {
        wechat_moments_share.setOnClickListener(Listener);
    }

    public void setQQShareButtonOnClickListener(View.OnClickListener Listener) {
        qq_share.setOnClickListener(Listener);
    }

    public void setQZoneShareButtonOnClickListener(View.OnClickListener Listener) {
        qq_zone_share.setOnClickListener(Listener);
    }


    public void dismiss() {
        dialog.dismiss();
    }
}
