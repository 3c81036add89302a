/*
 * View model for resetting a password, built on the shared SMS-code model. It relays the parent's
 * image-verify, code-sent and code-checked callbacks to the view through setValue. save submits
 * the new password and reports either onSaveSuccess or an error message.
 */
package com.zalravo.zczy_hz_minsys.user.login.mode;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.data.SMSCodeModel;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.zczy_hz_minsys.user.setting.model.ReqPassword;

public class ForgetModel extends SMSCodeModel {

    @Override
    public void onShowImageVerifyCode(ReqSendCode reqSendCode) {
        setValue("onShowImageVerifyCode", reqSendCode);
    }

    @Override
    public void onSendCode(boolean isSuccess, String type) {
        setValue("onSendCode", isSuccess, type);
    }

    @Override
    public void onCheckSuccess() {
        setValue("onCheckSuccess");
    }

    public void save(ReqPassword reqResetPassword) {
        execute(true, reqResetPassword, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                // A reply can arrive without a transport error and still not be successful. In
                // that case the server message is shown instead of emitting onSaveSuccess.
                // Transport failures go to onFail.
                if (baseRsp.success()) {
                    setValue("onSaveSuccess", baseRsp.getMsg());
                } else {
                    showDialogToast(baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }
}
