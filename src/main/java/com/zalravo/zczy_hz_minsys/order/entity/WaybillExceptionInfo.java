/*
 * Holds a waybill's exception code and name, and decides from the code whether the exception
 * should be shown.
 */
package com.zalravo.zczy_hz_minsys.order.entity;

import android.text.TextUtils;

public class WaybillExceptionInfo {
    //1：催单中 2：退回复查 3：超时到站 0：无异常
    private String needHandle;
    //运单异常名称
    private String exceptionName;

    /**
     * True for codes 1, 2 and 3; code 0, null and any other value give false.
     */
    public boolean isShow(){
        if (TextUtils.equals("1", needHandle) || TextUtils.equals("2", needHandle) || TextUtils.equals("3", needHandle)){
            return true;
        }
        return false;
    }

    public String getNeedHandle() {
        return needHandle;
    }

    public void setNeedHandle(String needHandle) {
        this.needHandle = needHandle;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }
}
