/*
 * Drives two password steps for the view: setting a password and checking one. Each method shows
 * loading, sends its request through execute and hides loading in both callbacks. setPassWord
 * reports every outcome through setValue with a message, whether success or error. checkPwd passes
 * the returned token data on success; on any failure it signals onCheckPwdError with no argument
 * and shows the message as a dialog toast.
 */
package com.zalravo.plugin.wisdom.modle.password;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.req.password.ReqCheckPwd;
import com.zalravo.plugin.wisdom.req.password.ReqSetPwd;
import com.zalravo.plugin.wisdom.rsp.home.RspCheckToken;

public class WisdomEditPassWordModle extends BaseViewModel {

    public void setPassWord(ReqSetPwd reqSetPwd) {
        showLoading(false);
        execute(reqSetPwd, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                hideLoading();
                if (baseRsp.success()) {
                    // On success the server message, not the data, is passed, so the view receives
                    // text in both branches.
                    setValue("onSetPassWordSuccess", baseRsp.getMsg());
                } else {
                    setValue("onSetPassWordError", baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onSetPassWordError", e.getMsg());
            }
        });
    }

    public void checkPwd(ReqCheckPwd req) {
        showLoading(false);
        execute(req, new IResult<BaseRsp<RspCheckToken>>() {

            @Override
            public void onSuccess(BaseRsp<RspCheckToken> baseRsp) throws Exception {
                hideLoading();
                if (baseRsp.success()) {
                    setValue("onCheckPwdSuccess", baseRsp.getData());
                } else {
                    // The error key carries no value and the message goes to a toast, so the view
                    // only learns that the check failed.
                    setValue("onCheckPwdError");
                    showDialogToast(baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onCheckPwdError");
                showDialogToast(e.getMsg());
            }
        });
    }

}
