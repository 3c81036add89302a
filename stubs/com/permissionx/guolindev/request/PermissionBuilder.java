/* Stand-in for com.permissionx.guolindev.request.PermissionBuilder (PermissionX, not served): runs one request through an
 * invisible fragment: already granted -> done; else (explain first if asked) ask the system; denied for good ->
 * onForwardToSettings; the RequestCallback gets the outcome once. */
package com.permissionx.guolindev.request;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionBuilder {

    private static final String TAG = "PermissionX.InvisibleFragment";
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_SETTINGS = 2;

    private final FragmentActivity activity;
    private final List<String> permissions;
    private boolean explainReasonBeforeRequest;
    private ExplainReasonCallback explainReasonCallback;
    private ForwardToSettingsCallback forwardToSettingsCallback;
    private RequestCallback requestCallback;
    private boolean finished;

    public PermissionBuilder(FragmentActivity activity, List<String> permissions) {
        this.activity = activity;
        this.permissions = new ArrayList<>(permissions);
    }

    public PermissionBuilder explainReasonBeforeRequest() {
        explainReasonBeforeRequest = true;
        return this;
    }

    public PermissionBuilder onExplainRequestReason(ExplainReasonCallback callback) {
        explainReasonCallback = callback;
        return this;
    }

    public PermissionBuilder onForwardToSettings(ForwardToSettingsCallback callback) {
        forwardToSettingsCallback = callback;
        return this;
    }

    public void request(RequestCallback callback) {
        requestCallback = callback;
        List<String> denied = denied();
        if (denied.isEmpty()) {
            finish();
        } else if (explainReasonBeforeRequest && explainReasonCallback != null) {
            explainReasonCallback.onExplainReason(new ExplainScope(this), denied);
        } else {
            requestNow(denied);
        }
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        return denied;
    }

    void showDialog(String message, String positive, String negative, Runnable onPositive, Runnable onNegative) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (d, w) -> onPositive.run());
        if (negative != null) dialog.setNegativeButton(negative, (d, w) -> onNegative.run());
        dialog.show();
    }

    void requestNow(List<String> list) {
        fragment().requestPermissions(list.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    void forwardToSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        fragment().startActivityForResult(intent, REQUEST_SETTINGS);
    }

    /**
     * After the system dialog this stub only looks for permissions denied for good and never calls
     * the ExplainReasonCallback again, while PermissionX also lets the app explain after a denial
     * for permissions that can still be asked.
     */
    private void onPermissionsResult() {
        List<String> denied = denied();
        if (denied.isEmpty() || forwardToSettingsCallback == null) {
            finish();
            return;
        }
        List<String> forever = new ArrayList<>();
        for (String p : denied) {
            if (!activity.shouldShowRequestPermissionRationale(p)) forever.add(p);
        }
        if (forever.isEmpty()) finish();
        else forwardToSettingsCallback.onForwardToSettings(new ForwardScope(this), forever);
    }

    /** reports the current state of every permission to the RequestCallback (once) */
    void finish() {
        if (finished) return;
        finished = true;
        List<String> denied = denied();
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(TAG);
        if (f != null) fm.beginTransaction().remove(f).commitAllowingStateLoss();
        if (requestCallback != null) requestCallback.onResult(denied.isEmpty(), granted, denied);
    }

    private InvisibleFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment existing = fm.findFragmentByTag(TAG);
        if (existing != null) fm.beginTransaction().remove(existing).commitNowAllowingStateLoss();
        InvisibleFragment fragment = new InvisibleFragment();
        fragment.builder = this;
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        return fragment;
    }

    public static class InvisibleFragment extends Fragment {
        PermissionBuilder builder;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (builder != null && requestCode == REQUEST_PERMISSIONS) builder.onPermissionsResult();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (builder != null && requestCode == REQUEST_SETTINGS) builder.finish();
        }
    }
}
