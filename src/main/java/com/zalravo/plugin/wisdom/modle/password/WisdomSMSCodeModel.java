/*
 * Runs the SMS-code flow for verification screens: asking whether an image code is needed, sending
 * the code, and checking it. Outcomes go to three hook methods that are empty here, so a subclass
 * decides what the view sees by overriding them. showImageVerifyCode chains two requests inside
 * one Observable before execute delivers the result; sendVerifyCode and checkVerifyCode each send
 * a single request.
 */
package com.zalravo.plugin.wisdom.modle.password;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.sfh.lib.rx.IResultSuccess;
import com.zalravo.comm.data.entity.EShowVerifyCode;
import com.zalravo.comm.data.request.ReqCheckCode;
import com.zalravo.comm.data.request.ReqShowVerifyCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.req.ReqCheckCodeWisdom;
import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom;
import com.zalravo.plugin.wisdom.rsp.home.RspMessageToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class WisdomSMSCodeModel extends BaseViewModel {

    /**
     * Hook called when the server wants an image code before sending; empty in this class.
     */
    public void onShowImageVerifyCode(ReqSendCodeWisdom req) {
    }

    /**
     * Hook for the outcome of sending a code, together with the request's type; empty here.
     */
    public void onSendCode(boolean isSendSuccess, String messageType) {
    }

    public void onCheckSuccess(RspMessageToken rspMessageToken) {
    }

    /**
     * Worked cases: the check reply succeeds with noShow true, so the send request runs and a
     * successful send calls onSendCode(true, type); the check reply says show, so
     * onShowImageVerifyCode(req) runs; the check reply fails, so its message is toasted.
     */
    public void showImageVerifyCode(ReqSendCodeWisdom req) {
        Observable<BaseRsp<ResultData>> observable = Observable.create(new ObservableOnSubscribe<BaseRsp<ResultData>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseRsp<ResultData>> emitter) throws Exception {
                BaseRsp<EShowVerifyCode> baseRsp = new ReqShowVerifyCode(req.getMobile()).sendRequest();
                // The check reply is reused as the result through a raw cast, so one emitted type
                // covers both the check reply and the send reply.
                BaseRsp<ResultData> result = (BaseRsp)baseRsp;
                // Send the code directly when no image verification is required
                if (baseRsp.success() && baseRsp.getData().noShow()) {
                    result = req.sendRequest();
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
        execute(false, observable, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    ResultData resultData = resultDataBaseRsp.getData();
                    // An EShowVerifyCode payload is the check reply kept because noShow was false;
                    // a payload of another type is taken as the send reply.
                    if (resultData instanceof EShowVerifyCode) {
                        if (((EShowVerifyCode) resultData).show()) {
                            onShowImageVerifyCode(req);
                        }
                    } else {
                        onSendCode(true, req.getType());
                    }
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }
    public void sendVerifyCode(final ReqSendCodeWisdom req) {
        execute(false,req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                // A failed reply is both toasted and reported as onSendCode(false, type), so the
                // subclass hears of the failure as well as the user.
                if (baseRsp.success()) {
                    onSendCode(true, req.getType());
                } else {
                    showDialogToast(baseRsp.getMsg());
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

    public void checkVerifyCode(final ReqCheckCodeWisdom req) {
        execute(true,req, new IResultSuccess<BaseRsp<RspMessageToken>>() {
            @Override
            public void onSuccess(BaseRsp<RspMessageToken> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    onCheckSuccess(baseRsp.getData());
                } else {
                    showDialogToast(baseRsp.getMsg());
                }
            }
        });
    }




    /**
     * The request is sent only when a caller subscribes, and its reply is emitted as one item.
     */
    public Observable<BaseRsp<ResultData>> getCheckVerifyCode(final ReqCheckCode req) {
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                BaseRsp<ResultData> baseRsp = req.sendRequest();
                emitter.onNext(baseRsp);
            }
        });
    }

}
