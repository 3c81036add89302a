package com.zalravo.comm.data;

import com.sfh.lib.rx.IResult;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Login state lives in AppCacheManager under Const.LOGIN_KEY. A user counts as logged in whenever
 * an ELogin is cached there.
 */
public interface IUserServer {

    /**
     * 初始化缓存
     */
    void launcherCache();

    /**
     * 修改登陆cache
     * @param login
     */
    void putCache(ELogin login);

    /**
     * 获取登陆信息
     * @return ELogin
     */
    ELogin getLogin();

    /**
     * 是否登陆
     * @return
     */
    boolean isLogin();

    /**
     * 获取用户信息
     * @param result
     * @return
     */
    Disposable queryUserInfo(IResult<EUser> result);

    /**
     * 查询用户信息
     * @return
     */
    Observable<EUser> queryUserInfo();
}
