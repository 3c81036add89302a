package com.zalravo.comm.scan.scaner;

import com.google.zxing.Result;

/**
 * 扫描结果回调接口
 */

public interface OnRxScanerListener {
    /**
     * 成功回调
     * @param type      成功类型
     * @param result 成功结果值
     */
    void onSuccess(String type, Result result);

    /**
     * 失败回调
     * @param type      失败类型
     * @param message   失败原因
     */
    void onFail(String type, String message);
}
