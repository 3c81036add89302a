/*
 * Stores login state in AppCacheManager under LOGIN_KEY, and any cached ELogin counts as logged
 * in. User info is fetched from the server as an Observable, and a callback overload wraps that
 * stream.
 */
package com.zalravo.comm.data;

import com.sfh.lib.AppCacheManager;
import com.sfh.lib.rx.IResult;
import com.sfh.lib.rx.RetrofitManager;
import com.zalravo.comm.Const;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.request.ReqUserBriefInfo;
import com.zalravo.comm.http.entity.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class UserServer implements IUserServer {

    public static final IUserServer build() {
        return new UserServer();
    }

    private UserServer() {

    }

    @Override
    public void launcherCache() {
        //do nothing
    }

    @Override
    public ELogin getLogin() {
        return AppCacheManager.getCache(Const.LOGIN_KEY, ELogin.class);
    }

    @Override
    public void putCache(ELogin login) {
        AppCacheManager.putCache(Const.LOGIN_KEY, login, true);
    }

    @Override
    public boolean isLogin() {
        // Only checks that a login object is cached; nothing about it is validated here.
        return getLogin() != null;
    }

    @Override
    public Disposable queryUserInfo(IResult<EUser> result) {
        // Runs the Observable from queryUserInfo() and delivers its result or error to the
        // callback.
        return RetrofitManager.executeSigin(queryUserInfo(), result);
    }

    @Override
    public Observable<EUser> queryUserInfo() {
        Observable<EUser> observable = Observable.create(e -> {
            BaseRsp<EUser> rsp = new ReqUserBriefInfo().sendRequest();
            // A non-success response becomes onError, so subscribers see a failure instead of an
            // empty stream.
            if (rsp.success()) {
                e.onNext(rsp.getData());
                e.onComplete();
            } else {
                e.onError(new IllegalStateException("user info request failed"));
            }
        });
        return observable;
    }
}
