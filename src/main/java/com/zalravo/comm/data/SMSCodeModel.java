/*
 * View model for SMS verification codes. showImageVerifyCode first asks the server whether a slide
 * verification must be shown; if not, it sends the code in the same background chain. Outcomes
 * reach onShowImageVerifyCode, onSendCode or onCheckSuccess, which do nothing here unless
 * overridden. Server rejections are shown with showDialogToast.
 */
package com.zalravo.comm.data;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.sfh.lib.rx.IResultSuccess;
import com.zalravo.comm.data.entity.EShowVerifyCode;
import com.zalravo.comm.data.request.ReqCheckCode;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.data.request.ReqShowVerifyCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SMSCodeModel extends BaseViewModel {
    /**
     * 是否需要滑动验证
     */
    public void onShowImageVerifyCode(ReqSendCode req) {
    }

    /**
     * code码发送结果
     *
     * @param isSuccess 是否成功
     * @param type      短信code类型
     */
    public void onSendCode(boolean isSuccess, String type) {
    }

    /**
     * 检测code证成功
     */
    public void onCheckSuccess() {
    }

    /**
     * 请求是否需要滑动验证码
     *
     * @param req
     */
    public void showImageVerifyCode(ReqSendCode req) {
        Observable observable = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                ReqShowVerifyCode request = new ReqShowVerifyCode(req.getMobile());
                BaseRsp<EShowVerifyCode> step1 = request.sendRequest();
                BaseRsp result = step1;
                // The code is sent only when the check succeeds and noShow() is true; then the
                // send response replaces the check response. Otherwise the check response,
                // carrying EShowVerifyCode, is emitted unchanged.
                if (step1.success() && step1.getData().noShow()) {
                    ReqSendCode reqSendCode = req;
                    BaseRsp<ResultData> step2 = reqSendCode.sendRequest();
                    result = step2;
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });

        execute(false, observable, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                if (rsp.success()) {
                    ResultData data = rsp.getData();
                    // The data type tells which step produced the response. EShowVerifyCode means
                    // no code was sent, and show() asks for slide verification first. Any other
                    // data means the code was sent.
                    if (data instanceof EShowVerifyCode) {
                        if (((EShowVerifyCode) data).show())
                            onShowImageVerifyCode(req);
                    } else
                        onSendCode(true, req.getType());
                } else
                    showDialogToast(rsp.getMsg());
            }
        });
    }

    /**
     * 发送短信验证码请求
     * @param req
     */
    public void sendVerifyCode(ReqSendCode req) {
        // Sends the code directly, without the slide-verification check. A server rejection and a
        // request failure both toast the message and report onSendCode(false).
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                if (rsp.success()) {
                    onSendCode(true, req.getType());
                } else {
                    showDialogToast(rsp.getMsg());
                    onSendCode(false, req.getType());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
                onSendCode(false, req.getType());
            }
        });
    }

    /**
     * 检测验证码结果
     * @param req
     */
    public void checkVerifyCode(ReqCheckCode req) {
        // Only a successful check calls onCheckSuccess; a rejection is toasted, and the caller
        // gets no other signal.
        execute(true, req, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                if (rsp.success()) {
                    onCheckSuccess();
                } else
                    showDialogToast(rsp.getMsg());
            }
        });
    }

    /**
     * Sends the check request when subscribed and emits the raw response, so callers can chain it
     * into their own stream instead of using checkVerifyCode's callbacks.
     */
    public Observable<BaseRsp<ResultData>> getCheckVerifyCode(ReqCheckCode req) {
        return Observable.create(e -> {
            BaseRsp<ResultData> rsp = req.sendRequest();
            e.onNext(rsp);
        });
    }
}
