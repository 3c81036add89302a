/*
 * View model for the home screen. init starts the startup work: an advert query, a version check,
 * CommServer.launcher() and an automatic-coupon request. Results reach observers through setValue
 * keys only when a response succeeds and carries something to show, and failures are dropped. It
 * also relays the bottom-bar count event under its own key.
 */
package com.zalravo.zczy_hz_minsys.home.mode;

import android.text.TextUtils;

import com.sfh.lib.AppCacheManager;
import com.sfh.lib.event.RxBusEvent;
import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.apk.EVersion;
import com.zalravo.apk.ReqVersion;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.zczy_hz_minsys.home.event.EventHomeBottomBarCount;
import com.zalravo.zczy_hz_minsys.home.mode.request.ReqAddCouponAutomatic;
import com.zalravo.zczy_hz_minsys.home.mode.request.ReqStartAdvertise;
import com.zalravo.zczy_hz_minsys.home.mode.rsp.EAllAdvert;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;

import io.reactivex.disposables.Disposable;

public class HomeModel extends BaseViewModel {


    @Override
    public boolean eventOnOff() {
        return true;
    }

    /**
     * Passes the event object unchanged to observers under "refreshHomeBottomBarCount".
     */
    @RxBusEvent(from = "刷新首页 bottomBar 新消息提醒数量 MainFragment")
    public void eventHomeBottomBarCount(EventHomeBottomBarCount eventHomeBottomBarCount) {
        setValue("refreshHomeBottomBarCount", eventHomeBottomBarCount);
    }

    public void init() {
        queryAllAdvert();
        queryVersion();
        CommServer.launcher();
        // Sent with no result callback, so its outcome is not observed here.
        execute(new ReqAddCouponAutomatic("1"));
    }

    public void queryAllAdvert() {
        Disposable disposable = new ReqStartAdvertise().sendRequest(new IResult<BaseRsp<EAllAdvert>>() {
            @Override
            public void onSuccess(BaseRsp<EAllAdvert> rsp) throws Exception {
                // The dialog key is posted only for a successful response whose advert image
                // string is non-empty; an empty or null image shows nothing.
                if (rsp.success() && !TextUtils.isEmpty(rsp.getData().getAdvertImg())) {
                    setValue("onShowAllAdverDialog", rsp.getData());
                }
            }

            @Override
            public void onFail(HandleException e) {

            }
        });
        // The request sends itself and returns a Disposable, which is handed to putDisposable for
        // the base model to track.
        putDisposable(disposable);
    }

    public void queryVersion() {
        // Builds the check from the version endpoint path, the 1 and app-name arguments as given,
        // and the file authority string from resources.
        ReqVersion version = new ReqVersion(HttpConfig.getUrl("mms-app/mms/check/checkNewVersion"), 1, "智运货主", AppCacheManager.getApplication().getString(com.zalravo.zczy_hz_minsys.R.string.file_authority));
        execute(version, new IResult<BaseRsp<EVersion>>() {
            @Override
            public void onSuccess(BaseRsp<EVersion> eVersionBaseRsp) throws Exception {
                // Observers hear about a version only when the response succeeds and
                // isLoanUpdate() is true; otherwise nothing is posted.
                if (eVersionBaseRsp.success() && eVersionBaseRsp.getData().isLoanUpdate()) {
                    setValue("onVersonSuccess", eVersionBaseRsp.getData());
                }
            }

            @Override
            public void onFail(HandleException e) {

            }
        });

    }
}
