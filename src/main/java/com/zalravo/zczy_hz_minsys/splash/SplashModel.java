/*
 * Decides where the splash screen goes next. init starts a 300 ms timer that checks the
 * "app_start_frist" cache and, separately, fires ReqQueryOnlineDetail with no callback. The timer
 * result chooses between the lead pages and an advert query. The advert query ends in either
 * onAdvertSuccess or onGotoHomeUI.
 */
package com.zalravo.zczy_hz_minsys.splash;

import android.text.TextUtils;

import com.sfh.lib.AppCacheManager;
import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class SplashModel extends BaseViewModel implements IResult<Boolean> {

    public void init() {
        execute(Observable.timer(300, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long aLong) throws Exception {
                        // True when the cache holds a non-empty value, which leads onSuccess to
                        // the advert query. The "" default makes a missing key false.
                        return !TextUtils.isEmpty(AppCacheManager.getCache("app_start_frist", String.class, ""));
                    }
                }), this);
        execute(new ReqQueryOnlineDetail());
    }

    @Override
    public void onFail(HandleException e) {
        // If the timer check fails, the flow falls back to the advert query and does not show the
        // lead pages.
        queryAppStartHome();
    }

    @Override
    public void onSuccess(Boolean result) throws Exception {
        if (result) {
            queryAppStartHome();
            return;
        }
        // Reached only when the cache value is empty, so the lead pages are shown.
        setValue("onGotoLeadUI");
    }

    private void queryAppStartHome() {
        execute(new ReqQueryAppStartHome(), new IResult<BaseRsp<EStartAdvert>>() {
            @Override
            public void onFail(HandleException e) {
                // A failed advert query still goes on to home, so the splash never stalls on this
                // request.
                setValue("onGotoHomeUI");
            }

            @Override
            public void onSuccess(BaseRsp<EStartAdvert> t) throws Exception {
                // An advert is shown only for a successful reply with a non-empty picUrl.
                // Everything else goes to home.
                if (t.success() && !TextUtils.isEmpty(t.getData().getPicUrl())) {
                    setValue("onAdvertSuccess", t.getData());
                } else {
                    setValue("onGotoHomeUI");
                }
            }
        });
    }
}
