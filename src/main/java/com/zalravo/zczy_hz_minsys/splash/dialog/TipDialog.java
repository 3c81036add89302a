/*
 * Shows a non-cancelable notice whose single OK button records a flag in AppCacheManager and then
 * closes the dialog.
 */
package com.zalravo.zczy_hz_minsys.splash.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.sfh.lib.AppCacheManager;
import com.zalravo.comm.ui.BaseDialog;
import com.zalravo.zczy_hz_minsys.R;

public class TipDialog extends BaseDialog {
    @Override
    protected void bindView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView tvOk = view.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(v -> {
            // Stores true under first_dialog_reject before dismissing, so code reading that cache
            // key can tell this notice was acknowledged.
            AppCacheManager.putCache("first_dialog_reject",true);
            dismiss();
        });
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    protected String getDialogTag() {
        return "TipDialog";
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.dialog_tip;
    }
}
