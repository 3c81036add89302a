package com.zalravo.comm.data;

import com.sfh.lib.rx.IResult;
import com.zalravo.comm.data.entity.ECity;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Shared cached data: the city list kept as a file, an estimate of server time, and the customer
 * service phone.
 */
public interface ICachServer {

    /**
     * 初始化缓存,
     */
    void launcherCache();

    /**
     * 获取城市数据
     *
     * @param result
     * @return
     */
    Disposable getCity(IResult<List<ECity>> result);

    /**
     * 获取系统一个时间
     *
     * @return
     */
    long getSystemTime();

    /**
     * 获取客服电话
     *
     * @param result
     * @return
     */
    Disposable getCustomerPhone(IResult<String> result);
}
