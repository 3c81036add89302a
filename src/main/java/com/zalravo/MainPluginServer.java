package com.zalravo;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.pluginserver.bean.SelectNavigationData;
import com.zalravo.zczy_hz_minsys.home.dialog.ServerPhoneDialog;
import com.zalravo.zczy_hz_minsys.home.fragment.ShareDialogActivity;
import com.zalravo.zczy_hz_minsys.user.certification.CertificationUtils;
import com.zalravo.zczy_hz_minsys.user.evaluate.EvaluateActivity;
import com.zalravo.zczy_hz_minsys.user.evaluate.EvaluateDetailsActivity;
import com.zalravo.zczy_hz_minsys.user.exception.WaybillProveInfoSubmitActivity;

public class MainPluginServer extends AMainServer {

    @Override
    public void openLogin(Context context) {
    }

    @Override
    public void openRegister(Context context) {

    }

    @Override
    public void changeMenu(Context context, int type) {
    }

    @Override
    public void userAuthent(Context context) {
        CertificationUtils.hzCertification(context);
    }

    @Override
    public void jumpToOrder(Context activity) {
    }

    @Override
    public void jumpToHome(Context context) {
    }

    @Override
    public void updateLocation() {
    }

    @Override
    public void readText(String text) {
    }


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
    }

    @Override
    public void openLineServer(Context context) {

    }
    @Override
    public void showLineServerPhone(FragmentActivity context) {
        ServerPhoneDialog.showDialogUI(context);
    }

    @Override
    public void liveAuto(Context context, ILiveAutoListenter listener) {
    }

    @Override
    public void jumpMessageMain(Activity context) {
    }

    @Override
    public void jumpMessageMain(Fragment context, int code) {
    }

    @Override
    public void jumpRouteLine(Context context, String monitorId, String vehicleId) {
    }

    @Override
    public void jumpTrainActivity(Context context) {
    }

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

    @Override
    public void openScanActivity(Context context) {
    }

    @Override
    public void openWaybillExceptionActivity(Context context) {
    }

    @Override
    public void openWaybillProveInfoSubmitActivity(Activity activity, String monitorId, int requestCode) {
        WaybillProveInfoSubmitActivity.startUI(activity, monitorId, requestCode);
    }
}
