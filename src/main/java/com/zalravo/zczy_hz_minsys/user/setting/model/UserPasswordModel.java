/*
 * Turns SMSCodeModel callbacks and the password-save reply into named events for the view. Each
 * override forwards its arguments under a fixed name, and savePassword sends a ReqPassword that
 * the caller has already built.
 */
package com.zalravo.zczy_hz_minsys.user.setting.model;

import com.sfh.lib.rx.IResultSuccess;
import com.zalravo.comm.data.SMSCodeModel;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class UserPasswordModel extends SMSCodeModel {

    @Override
    public void onSendCode(boolean b, String mobile) {
        setValue("onSendCodeSuccess", b, mobile);
    }

    @Override
    public void onShowImageVerifyCode(ReqSendCode req) {
        setValue("onShowImageVerifyCode", req);
    }

    @Override
    public void onCheckSuccess() {
        setValue("onCheckSuccess");
    }


    /**
     * Only a success handler is passed. A rejected reply becomes a toast, while onSaveSuccess
     * carries the server message to the view.
     */
    public void savePassword(ReqPassword reqPassword) {
        execute(false, reqPassword, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("onSaveSuccess",resultDataBaseRsp.getMsg());
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }
}
