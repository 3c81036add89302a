/*
 * Shows the customer-service number from ConstConfig in a bottom dialog and dials it on request.
 * showDialogUI ignores a null activity. The call button dismisses the dialog before handing the
 * same constant to PhoneUtil; cancel only dismisses.
 */
package com.zalravo.zczy_hz_minsys.home.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zalravo.comm.ui.BaseDialog;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.libcomm.config.ConstConfig;

/**
 * 客服电话
 */
public class ServerPhoneDialog extends BaseDialog {

    public static void showDialogUI(FragmentActivity activity) {
        if (activity != null) {
            new ServerPhoneDialog().show(activity);
        }
    }

    @Override
    protected void bindView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        // The shown number and the dialled number come from the same constant, so they cannot
        // differ.
        tvPhone.setText(ConstConfig.PHONE_SERVER_400);
        view.findViewById(R.id.tv_call).setOnClickListener(v -> {
            dismiss();
            PhoneUtil.callPhone(getContext(), ConstConfig.PHONE_SERVER_400);
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    protected DialogType getDialogType() {
        // Asks BaseDialog for its bottom dialog type instead of the default placement.
        return DialogType.bottom;
    }

    @Override
    protected String getDialogTag() {
        return "ServerPhoneDialog";
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.home_server_phone_dialog;
    }
}
