/*
 * Bridge whose @JavascriptInterface methods are called from page script to act on the hosting
 * activity: dial a number, open login or user authentication, copy an order id, return the cached
 * login as JSON, finish the page, or show a dialog toast. The activity is held through a
 * WeakReference so the bridge does not keep it alive. After destroy() clears that reference, each
 * method that checks it does nothing.
 */
package com.zalravo.comm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sfh.lib.AppCacheManager;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.sfh.lib.utils.UtilLog;
import com.sfh.lib.utils.UtilTool;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.pluginserver.BaseServer;

import java.lang.ref.WeakReference;

public class X5BaseJavascriptInterface {

    /**
     * Null after destroy(), and its target may also be collected once the activity is gone, so
     * both levels are checked before use.
     */
    @Nullable
    private WeakReference<FragmentActivity> activity;

    public X5BaseJavascriptInterface(FragmentActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void destroy() {
        this.activity = null;
    }

    @JavascriptInterface
    public void callUp(String phone) {
        Context context = activity.get();
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel:" + phone));
            PackageManager packageManager = context.getPackageManager();
            // Only activities that accept the default category count; with no dialer the intent
            // would fail to start, so a toast is shown instead.
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null)
                context.startActivity(intent);
            else
                Toast.makeText(context, "无法拨打电话，请检查应用权限设置", Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void needLogin() {
        if (activity != null && activity.get() != null) {
            // The login plugin server opens the login screen on the live activity.
            BaseServer server = BaseServer.getLoginPluginServer();
            server.openLogin(activity.get());
        }
    }

    @JavascriptInterface
    public void copyOrderId(String code) {
        if (activity != null && activity.get() != null) {
            // Puts the code on the clipboard under the label "单号", then confirms with a short
            // toast.
            UtilTool.setCopyText(activity.get(), "单号", code);
            Toast.makeText(activity.get(), "复制单号成功", Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void certifcate() {
        if (activity != null) {
            // Performs the same plugin lookup as needLogin, but it is null-checked here before
            // userAuthent is called.
            BaseServer mainServer = BaseServer.getLoginPluginServer();
            if (mainServer != null) {
                if (activity.get() != null) {
                    mainServer.userAuthent(activity.get());
                }
            }
        }
    }

    @JavascriptInterface
    public String getUserInfo() {
        // Returns the cached ELogin serialized with Gson, or an empty string when no login is
        // cached, so the page can tell the user is not logged in.
        ELogin login = AppCacheManager.getCache(Const.LOGIN_KEY, ELogin.class);
        if (login != null) {
            Gson gson = new Gson();
            String loginJson = gson.toJson(login);
            UtilLog.e("X5JavascriptInterface", "login info requested");
            return loginJson;
        }
        return "";
    }

    @JavascriptInterface
    public void finishActivity() {
        if (activity != null && activity.get() != null) {
            activity.get().finish();
        }
    }

    @JavascriptInterface
    public void showToastDialog(String msg) {
        if (activity != null && activity.get() != null) {
            // Only AbstractLifecycleActivity hosts have showDialogToast; for any other activity
            // the message is dropped.
            if (activity.get() instanceof AbstractLifecycleActivity) {
                ((AbstractLifecycleActivity) activity.get()).showDialogToast(msg);
            }
        }
    }
}
