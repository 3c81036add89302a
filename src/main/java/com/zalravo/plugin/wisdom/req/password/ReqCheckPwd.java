/*
 * Describes the old-password check. The constructor fixes the applyResetPwdWithOldPwd path,
 * setPassword fills the only field, and the reply payload is read as RspCheckToken.
 */
package com.zalravo.plugin.wisdom.req.password;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.rsp.home.RspCheckToken;

/**
 * 验证密码验证接口
 */
public class ReqCheckPwd extends BaseNewRequest<BaseRsp<RspCheckToken>> {


    public ReqCheckPwd() {
        super("pps-cal-platform/pps-app/account/applyResetPwdWithOldPwd");
    }

    /**
     * Stored exactly as passed to setPassword, and null until that call.
     */
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
