/*
 * View model for changing the account phone number, built on SMSCodeModel, which handles sending
 * and checking codes. Its overrides only pass send results, check success and image-code prompts
 * to the view as named events. saveNewPhone makes two calls in sequence. It checks the new code,
 * and only if that check succeeds does it send a ReqUpdateUseInfo phone update carrying both the
 * old and the new mobile data. The final response then decides between the onEditSuccess event and
 * a toast.
 */
package com.zalravo.zczy_hz_minsys.user.info.model;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.data.SMSCodeModel;
import com.zalravo.comm.data.request.ReqCheckCode;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 验证码的逻辑在 SMSCodeModel 里面处理</br>
 * 这里只捕获发送和验证的失败 成功</br>
 * 当验证码验证成功后，会调用最后的修改接口进行apiResult处理后在进行调用 onSuccess/onFail
 */
public class UserEditPhoneModel extends SMSCodeModel {

    @Override
    public void onCheckSuccess() {
        // Posted as a named event with no payload, so the next step is left to the view.
        setValue("onCheckSuccess");
    }

    @Override
    public void onSendCode(boolean isSuccess, String msg) {
        // isSuccess and msg pass through unchanged, so the view can show the send result itself.
        setValue("onSendCode", isSuccess, msg);
    }

    @Override
    public void onShowImageVerifyCode(ReqSendCode req) {
        setValue("onShowImageVerifyCode", req);
    }

    /**
     * The old values describe the current, already verified phone; req carries the code for the
     * new phone and is reused for the update's code fields.
     */
    public void saveNewPhone(final String oldMobile,
                             final String oldVerifyCode,
                             final String oldVerifyCodeType,
                             final String oldModuleType,
                             final String phone,
                             final ReqCheckCode req) {
        // The chain starts from Observable.just(req), so the check call inside flatMap is made
        // only when execute subscribes.
        execute(false,
                Observable.just(req)
                        .flatMap(new Function<ReqCheckCode, ObservableSource<BaseRsp<ResultData>>>() {
                            @Override
                            public ObservableSource<BaseRsp<ResultData>> apply(ReqCheckCode s) throws Exception {
                                return getCheckVerifyCode(s);
                            }
                        })
                        .flatMap(new Function<BaseRsp<ResultData>, ObservableSource<BaseRsp<ResultData>>>() {
                            @Override
                            public ObservableSource<BaseRsp<ResultData>> apply(BaseRsp<ResultData> baseRsp) throws Exception {
                                // A failed check is passed on unchanged instead of making the
                                // update call, so onSuccess below shows its message as a toast.
                                if (baseRsp.success()) {
                                    ReqUpdateUseInfo req1 = new ReqUpdateUseInfo();
                                    return req1.buildPhone(oldMobile,
                                            oldVerifyCode,
                                            oldVerifyCodeType,
                                            oldModuleType,
                                            phone,
                                            req.getVerifyCode(),
                                            req.getVerifyCodeType(),
                                            req.getModuleType()).getTask();
                                }
                                return Observable.just(baseRsp);
                            }
                        })
                , new IResult<BaseRsp<ResultData>>() {
                    @Override
                    public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                        // This receives either the update response or the failed check response;
                        // success() picks the path for both.
                        if (resultDataBaseRsp.success()) {
                            setValue("onEditSuccess");
                        } else {
                            showDialogToast(resultDataBaseRsp.getMsg());
                        }
                    }

                    @Override
                    public void onFail(HandleException e) {
                        // An error thrown by either of the two calls ends here as a toast.
                        showDialogToast(e.getMsg());
                    }
                });
    }
}
