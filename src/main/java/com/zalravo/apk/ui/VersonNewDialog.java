package com.zalravo.apk.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalravo.apk.EVersion;
import com.zalravo.apk.R;

/**
 * Full-screen dialog announcing a new version, showing its name and scrollable update notes; OK
 * either hands control to the listener or opens the download dialog.
 */
public class VersonNewDialog extends DialogFragment implements View.OnClickListener {

    /**
     * onPermission runs on OK instead of the built-in download step, and onCancleListener runs
     * after the dialog closes via cancel or close.
     */
    public interface ICancleListener {
        void onCancleListener();

        void onPermission(VersonNewDialog dialog);
    }

    /**
     * Neither field is stored in the arguments, so after recreation listener stays null and OK
     * falls back to showLoadDilaog.
     */
    ICancleListener listener;
    EVersion version;

    public static void showDialogUI(FragmentActivity manager, EVersion eVersion) {
        VersonNewDialog dialog = new VersonNewDialog();
        dialog.version = eVersion;
        dialog.showDialog(manager);
    }

    public static VersonNewDialog showDialogUI(FragmentActivity manager, EVersion eVersion, ICancleListener listener) {
        VersonNewDialog dialog = new VersonNewDialog();
        dialog.version = eVersion;
        dialog.listener = listener;
        dialog.showDialog(manager);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (version == null) {
            // 转屏或恢复时从参数里取回版本信息
            version = EVersion.toJsonObject(getArguments().getString("version"));
        }
        View root = inflater.inflate(R.layout.apk_new_update_dialog, container, false);
        TextView tvUpDataInfo = root.findViewById(R.id.tv_version);
        tvUpDataInfo.setText("v" + version.getVersionName());
        TextView tvInfo = root.findViewById(R.id.tv_info);
        tvInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvInfo.setText(version.getUpdateInformation());
        root.findViewById(R.id.tv_ok).setOnClickListener(this);
        // A forced update hides both cancel controls, leaving OK as the only exit, since
        // setCancelable(false) also blocks back and outside taps.
        if (version.forcedUpdate()) {
            root.findViewById(R.id.tv_cancle).setVisibility(View.GONE);
            root.findViewById(R.id.iv_close).setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.tv_cancle).setOnClickListener(this);
            root.findViewById(R.id.iv_close).setOnClickListener(this);
        }
        return root;
    }

    private void showDialog(FragmentActivity manager) {
        if (manager == null) {
            return;
        }
        // Guards against showing an instance that is already attached to a manager.
        if (isAdded()) {
            return;
        }
        // The version is saved as JSON so onCreateView can rebuild it when the fragment is
        // recreated without its fields.
        Bundle arguments = new Bundle();
        arguments.putString("version", version.toJson());
        setArguments(arguments);
        // Any exception from show is swallowed, so the dialog simply does not appear.
        try {
            super.show(manager.getSupportFragmentManager(), VersonNewDialog.class.getName());
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must come before super.onActivityCreated, which installs the content
        // view; requesting a feature afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Passing -1 for both sizes is MATCH_PARENT, and the transparent background lets the
        // layout draw its own frame.
        getDialog().getWindow().setLayout(-1, -1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            if (listener != null) {
                listener.onPermission(this);
            } else {
                showLoadDilaog();
            }
        } else if (v.getId() == R.id.tv_cancle || v.getId() == R.id.iv_close) {
            // The dialog closes before the listener runs.
            dismiss();
            if (listener != null) {
                listener.onCancleListener();
            }
        }
    }


    /**
     * Opens the download dialog with the same version, then closes this one.
     */
    public void showLoadDilaog() {
        FragmentActivity activity = getActivity();
        VersonLoadDialog.showDialogUI(activity, version);
        dismiss();
    }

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
