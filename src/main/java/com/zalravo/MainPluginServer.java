/*
 * Implements the AMainServer hooks by sending each request to a screen of this app: login,
 * registration, home tabs, evaluation, waybill tracking, messages, sharing, waybill exceptions and
 * an H5 page in the X5 web view. Most hooks take the caller's Context and start an activity or
 * dialog at once, with no state of their own. readText instead uses the inherited mContext field.
 * Several hooks have empty bodies, so calling them here does nothing.
 */
package com.zalravo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.pluginserver.bean.SelectNavigationData;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.zczy_hz_minsys.AppMainContext;
import com.zalravo.zczy_hz_minsys.home.HomeActivity;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;
import com.zalravo.zczy_hz_minsys.message.UserMessageMainActivityV3;
import com.zalravo.zczy_hz_minsys.order.transport.WaybillTrackingActivity;
import com.zalravo.zczy_hz_minsys.user.exception.WaybillExceptionActivity;
import com.zalravo.zczy_hz_minsys.user.login.activity.LoginAccountActivity;
import com.zalravo.zczy_hz_minsys.user.login.activity.RegisterStep1Activity;
import com.zalravo.zczy_hz_minsys.home.dialog.ServerPhoneDialog;
import com.zalravo.zczy_hz_minsys.home.fragment.ShareDialogActivity;
import com.zalravo.zczy_hz_minsys.user.certification.CertificationUtils;
import com.zalravo.zczy_hz_minsys.user.evaluate.EvaluateActivity;
import com.zalravo.zczy_hz_minsys.user.evaluate.EvaluateDetailsActivity;
import com.zalravo.zczy_hz_minsys.user.exception.WaybillProveInfoSubmitActivity;

public class MainPluginServer extends AMainServer {

    @Override
    public void openLogin(Context context) {
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so login becomes
        // the only screen. NEW_TASK also lets a non-Activity context start it.
        context.startActivity(new Intent(context, LoginAccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void openRegister(Context context) {
        RegisterStep1Activity.start(context, "");
    }

    /**
     * The string maps the menu index to a HomeActivity tab id. For example, type 4 gives charAt(4)
     * = '4' and type 5 gives '3'. Index 0 also gives "0". A type outside 0..5 makes charAt throw
     * StringIndexOutOfBoundsException.
     */
    @Override
    public void changeMenu(Context context, int type) {
        // MENU_MAIN..MENU_USER(1..5) -> 首页0 运单1 发货2 智运宝4 我的3
        HomeActivity.startTab(context, String.valueOf("001243".charAt(type)));
    }

    @Override
    public void userAuthent(Context context) {
        CertificationUtils.hzCertification(context);
    }

    @Override
    public void jumpToOrder(Context activity) {
        // Tab "1" is the same tab that changeMenu picks for type 2.
        HomeActivity.startTab(activity, "1");
    }

    @Override
    public void jumpToHome(Context context) {
        HomeActivity.startTab(context, "0");
    }

    /**
     * Empty body; the location is not updated here.
     */
    @Override
    public void updateLocation() {
    }

    @Override
    public void readText(String text) {
        // Uses the server's own mContext, not a caller context, because this hook receives none.
        AppMainContext.readText(mContext, text);
    }


    /**
     * Empty body.
     */
    @Override
    public void jumpAddDriver(Context activity) {
    }

    @Override
    public void jumpEvaluate(Context context, String monitorId) {
        EvaluateActivity.start(context, monitorId);
    }

    @Override
    public void jumpEvaluateDetails(Context context, String monitorId) {
        EvaluateDetailsActivity.start(context, monitorId);
    }

    @Override
    public void jumpOnTracking(Context activity, String monitorId) {
        WaybillTrackingActivity.startUI(activity, monitorId);
    }

    /**
     * Empty body.
     */
    @Override
    public void openLineServer(Context context) {

    }
    @Override
    public void showLineServerPhone(FragmentActivity context) {
        ServerPhoneDialog.showDialogUI(context);
    }

    /**
     * Empty body; the listener is never called.
     */
    @Override
    public void liveAuto(Context context, ILiveAutoListenter listener) {
    }

    @Override
    public void jumpMessageMain(Activity context) {
        UserMessageMainActivityV3.start(context);
    }

    @Override
    public void jumpMessageMain(Fragment context, int code) {
        // Starting the activity through the Fragment sends the result to that fragment's
        // onActivityResult with the same code.
        context.startActivityForResult(new Intent(context.getContext(), UserMessageMainActivityV3.class), code);
    }

    /**
     * Empty body.
     */
    @Override
    public void jumpRouteLine(Context context, String monitorId, String vehicleId) {
    }

    @Override
    public void jumpTrainActivity(Context context) {
        // The _t timestamp goes in the query before the '#', so each call builds a different URL,
        // while the hash route "/consignor" stays last.
        X5WebActivity.startNoTitleContentUI(context, HttpConfig.getWebUrl() + "/form_h5/h5_mobile/index.html?_t=" + System.currentTimeMillis() + "#/consignor");
    }

    /**
     * Empty body.
     */
    @Override
    public void selectNavigationTypePop(Activity activity, SelectNavigationData data) {
    }

    @Override
    public void jumpShareDialog(Context context, String title, String url) {
        ShareDialogActivity.startContentUI(context, title, url);
    }

    @Override
    public void jumpShareDialogHideMsg(Context context, String title, String url) {
        ShareDialogActivity.startContentUIHideMsg(context, title, url);
    }

    @Override
    public void jumpShareDialogHideMsgImage(Context context, String title, String imagePath) {
        ShareDialogActivity.startContentUIHideMsgImage(context, title, imagePath);
    }

    /**
     * Empty body.
     */
    @Override
    public void openScanActivity(Context context) {
    }

    @Override
    public void openWaybillExceptionActivity(Context context) {
        WaybillExceptionActivity.startUI(context);
    }

    @Override
    public void openWaybillProveInfoSubmitActivity(Activity activity, String monitorId, int requestCode) {
        WaybillProveInfoSubmitActivity.startUI(activity, monitorId, requestCode);
    }
}
