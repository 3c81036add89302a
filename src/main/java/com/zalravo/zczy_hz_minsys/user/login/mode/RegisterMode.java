/*
 * View model for registration, built on the SMS-code model and handling its own register result.
 * Sending a code goes through showImageVerifyCode. It first asks the server whether an image
 * captcha is needed and, only when it is not, sends the SMS in the same task. The outcome either
 * prompts for the captcha, reports the code as sent, offers login for an already-registered number
 * or shows the error. register then submits the form.
 */
package com.zalravo.zczy_hz_minsys.user.login.mode;

import android.text.TextUtils;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.rx.IResult;
import com.sfh.lib.rx.IResultSuccess;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.SMSCodeModel;
import com.zalravo.comm.data.entity.EShowVerifyCode;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.data.request.ReqShowVerifyCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.zczy_hz_minsys.user.login.request.ReqRegister;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RegisterMode extends SMSCodeModel implements IResult<BaseRsp<RegisterMode.RegisterResponse>> {

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void register(ReqRegister reqRegister){
        execute(true,reqRegister, this);
    }

    @Override
    public void onSuccess(BaseRsp<RegisterResponse> registerResponseBaseRsp) throws Exception {
        // Success needs both a successful reply and dealSuccess equal to "1". A successful reply
        // with any other dealSuccess, or null, falls to the error toast.
        if(registerResponseBaseRsp.success()&& TextUtils.equals("1",registerResponseBaseRsp.getData().getDealSuccess())){
            setValue("onRegisterSuccess");
        }else {
            showDialogToast(registerResponseBaseRsp.getMsg());
        }
    }

    @Override
    public void onFail(HandleException e) {
        showDialogToast(e.getMsg());
    }

    @Override
    public void onSendCode(boolean isSuccess, String type) {
        // This uses the same onSendCodeRelust key as LoginCodeModel.
        setValue("onSendCodeRelust", isSuccess,type);
    }

    @Override
    public void onShowImageVerifyCode(ReqSendCode reqSendCode) {
        setValue("onShowImageVerifyCode", reqSendCode);
    }

    @Override
    public void onCheckSuccess() {
        // The key differs from ForgetModel's onCheckSuccess, so this view observes
        // onCheckVerifyCodeSuccess.
        setValue("onCheckVerifyCodeSuccess");
    }

    /**
     * 先查询是否需要图形验证码，不需要时直接发送短信验证码
     */
    @Override
    public void showImageVerifyCode(ReqSendCode reqSendCode) {
        Observable<BaseRsp<ResultData>> observable = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                BaseRsp<EShowVerifyCode> rsp = new ReqShowVerifyCode(reqSendCode.getMobile()).sendRequest();
                // The raw type lets one emitter carry either the captcha-check reply or the SMS
                // reply, whose data types differ.
                BaseRsp result = rsp;
                // If the check fails, or says a captcha is needed, that reply is emitted unchanged
                // and no SMS is sent.
                if (rsp.success() && rsp.getData().noShow()) {// 不显示图形验证码
                    result = reqSendCode.sendRequest();
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
        execute(false, observable, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    ResultData responseBody = resultDataBaseRsp.getData();
                    // The data type tells which reply arrived. EShowVerifyCode means the SMS was
                    // not sent, so the captcha is shown only if show() is true. Any other data
                    // means the SMS went out. For example, a check that says no captcha is needed
                    // leads to the SMS reply and then to onSendCode(true, type).
                    if (responseBody instanceof EShowVerifyCode) {// 显示图形验证码
                        if (((EShowVerifyCode)responseBody).show()) {
                            onShowImageVerifyCode(reqSendCode);
                        }
                    } else {
                        onSendCode(true, reqSendCode.getType());
                    }
                } else {
                    // This code, from either request, opens a dialog offering to log in, and
                    // confirming emits onLoginUI. Any other failure shows its message.
                    if (TextUtils.equals("MI300045", resultDataBaseRsp.getCode())){
                        DialogBuilder dialogBuilder = new DialogBuilder();
                        dialogBuilder.setMessage("手机号已注册，是否立即登录?");
                        dialogBuilder.setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogBuilder.DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                setValue("onLoginUI");
                            }
                        });
                        showDialog(dialogBuilder);
                    }else{
                        showDialogToast(resultDataBaseRsp.getMsg());
                    }

                }
            }

        });
    }

    /**
     * Register reply data. Only dealSuccess is read, and it must equal "1" to emit
     * onRegisterSuccess.
     */
    public static class RegisterResponse extends ResultData {
        String dealSuccess;

        public String getDealSuccess() {
            return dealSuccess;
        }
    }
}
