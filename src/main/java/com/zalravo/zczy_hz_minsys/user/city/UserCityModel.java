/*
 * View model shared by both city screens. initData takes a context but does no work. getCityInfo
 * loads the region tree from the cache server and posts it under "onCityInfoSuccess" for
 * UserCitySearchActivity.
 */
package com.zalravo.zczy_hz_minsys.user.city;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ECity;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserCityModel extends BaseViewModel {

    AMapLocationClient client;

    public UserCityModel() {
    }

    public void initData(Context context) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }


    public void getCityInfo() {
        // The failure callback does nothing, so on an error the search screen keeps its empty tree
        // and every query yields no rows.
        Disposable disposable = CommServer.getCacheServer().getCity(new IResult<List<ECity>>() {
            @Override
            public void onSuccess(List<ECity> cityList) {
                setValue("onCityInfoSuccess", cityList);
            }

            @Override
            public void onFail(HandleException e) {

            }
        });
        // The subscription is handed to putDisposable rather than kept locally.
        putDisposable(disposable);
    }

}
