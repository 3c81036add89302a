/*
 * Informational dialog telling the user the installed version is already the latest. A single OK
 * button closes it, and unlike the other update dialogs it can be cancelled with back.
 */
package com.zalravo.apk.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalravo.apk.R;

public class VersonNoNewDialog extends DialogFragment implements View.OnClickListener {

    public static void showDialogUI(FragmentActivity manager, String versionString) {
        VersonNoNewDialog dialog = new VersonNoNewDialog();
        // The version must be set before show, because onCreateView puts it into the text.
        dialog.setVersion(versionString);
        dialog.showDialog(manager);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    String version;


    /**
     * 展示
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.apk_no_new_version_dilaog, container, false);
        TextView tvUpDataInfo = root.findViewById(R.id.tv_version);
        // Example: version "1.2.0" gives "当前已经是最新版本 v1.2.0".
        tvUpDataInfo.setText("当前已经是最新版本 v" + version);
        root.findViewById(R.id.tv_ok).setOnClickListener(this);
        return root;
    }

    /**
     * A null manager or an already-added fragment shows nothing. If show throws, the exception is
     * caught.
     */
    private void showDialog(FragmentActivity manager) {
        if (manager == null) {
            return;
        }
        if (isAdded()) {
            return;
        }
        try {
            super.show(manager.getSupportFragmentManager(), VersonNoNewDialog.class.getName());
        } catch (Exception e) {
        }
    }

    /**
     * 创建界面
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must come before super, which installs the content view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setLayout(-1, -1);
        // Back press can close this dialog, while the other two disable cancelling.
        setCancelable(true);
    }

    /**
     * 关闭
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Skips dismissal when detached or the activity is finishing. It uses dismissAllowingStateLoss
     * to avoid an exception after the state is saved.
     */
    @Override
    public void dismiss() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        dismissAllowingStateLoss();
    }
}
