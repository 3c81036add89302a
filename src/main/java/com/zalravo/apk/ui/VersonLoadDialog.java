/*
 * Full-screen progress dialog for the APK download. When its view is created it registers a local
 * receiver for APKLoadService.ACTION and then starts the service. "LOAD" broadcasts update the bar
 * and size text. An "ERROR" broadcast, or the completion size 101, hands control back to
 * VersonNewDialog and closes this one. For forced updates the close and OK controls are hidden, so
 * only the broadcasts can close the dialog.
 */
package com.zalravo.apk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravo.apk.APKLoadService;
import com.zalravo.apk.EVersion;
import com.zalravo.apk.R;

public class VersonLoadDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 升级数据
     */
    public static void showDialogUI(FragmentActivity manager, EVersion eVersion) {
        VersonLoadDialog dialog = new VersonLoadDialog();
        // The version must be set before showing, because onCreateView reads it.
        dialog.setVersion(eVersion);
        dialog.showDialog(manager);
    }


    public void setVersion(EVersion eVersion) {
        this.version = eVersion;
    }
    EVersion version;
    TextView tvUpDataSize;
    ProgressBar progressBar;
    TextView tv_load_size, tv_ok;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no version there is nothing to download, so the dialog closes at once and returns
        // no view.
        if (version == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View root = inflater.inflate(R.layout.apk_update_dialog, container, false);
        tvUpDataSize = root.findViewById(R.id.tvUpDataSize);
        progressBar = root.findViewById(R.id.progressBar);
        tv_load_size = root.findViewById(R.id.tv_load_size);
        tv_ok = root.findViewById(R.id.tv_ok);
        if (version.forcedUpdate()) {
            tv_ok.setVisibility(View.GONE);
            root.findViewById(R.id.iv_close).setVisibility(View.GONE);
        } else {
            tv_ok.setOnClickListener(this);
            root.findViewById(R.id.iv_close).setOnClickListener(this);
        }
        // The receiver is registered before the service starts, so early broadcasts reach it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(APKLoadService.ACTION));
        APKLoadService.startLoadService(getContext(), version);
        return root;
    }

    /**
     * The receiver is removed even when the guards below skip the dismissal.
     * dismissAllowingStateLoss avoids an exception after the activity's state is saved.
     */
    @Override
    public void dismiss() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        dismissAllowingStateLoss();
    }

    /**
     * Does nothing when manager is null or the fragment is already added. If show throws, the
     * exception is caught and the dialog is not shown.
     */
    private void showDialog(FragmentActivity manager) {
        if (manager == null) {
            return;
        }
        if (isAdded()) {
            return;
        }
        try {
            super.show(manager.getSupportFragmentManager(), VersonLoadDialog.class.getName());
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature has to run before super, which sets the content view; Android rejects it
        // after that. The -1, -1 layout is MATCH_PARENT for width and height.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setLayout(-1, -1);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the dialog is not visible are ignored.
            if (!isVisible()) {
                return;
            }
            String type = intent.getStringExtra("type");
            if (TextUtils.equals("ERROR", type)) {
                VersonNewDialog.showDialogUI(getActivity(), version);
                dismiss();
                return;
            }
            long size = intent.getLongExtra("size", 0);
            // Only APKLoadService's finished broadcast sends 101, so this branch means the
            // download finished.
            if (size > 100) {
                VersonNewDialog.showDialogUI(getActivity(), version);
                dismiss();
                return;
            }
            float allSize = intent.getFloatExtra("allSize", 0);
            float loadSize = intent.getFloatExtra("loadSize", 0);
            tvUpDataSize.setText(size + "");
            progressBar.setProgress((int) size);
            // Example: loadSize 5.0 and allSize 20.0 show "5.00 M/20.00 M".
            tv_load_size.setText(String.format("%.2f M/%.2f M", loadSize, allSize));
        }
    };

    /**
     * Removes only the receiver and the dialog; APKLoadService keeps running.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }
}
