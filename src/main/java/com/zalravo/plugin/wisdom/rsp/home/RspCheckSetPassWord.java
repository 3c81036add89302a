/*
 * Carries the single setPwdFlag text value from the reply, whose accepted values are not
 * interpreted here and which stays null until set.
 */
package com.zalravo.plugin.wisdom.rsp.home;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 检查首页是否设置密码接口
 */
public class RspCheckSetPassWord extends ResultData {
    private String setPwdFlag;

    public String getSetPwdFlag() {
        return setPwdFlag;
    }

    public void setSetPwdFlag(String setPwdFlag) {
        this.setPwdFlag = setPwdFlag;
    }
}
