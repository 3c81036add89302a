/*
 * Drives recharge payments. Three select calls ask the server for a payment order for the Alipay,
 * bank or WeChat channel. initAliPay and weChatPay then launch the matching platform SDK;
 * weChatPay takes an RspWX, which is the type selectWX posts. For Alipay, the SDK result map goes
 * back to the server through queryZFBPayInfo unless the user cancelled. For WeChat, the outcome
 * arrives as an RxBus event. Each server call shows a loading indicator before execute, hides it
 * in both callbacks, and reports through a paired Success or Error event.
 */
package com.zalravo.plugin.wisdom.modle.home;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.sfh.lib.event.RxBusEvent;
import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.sfh.lib.rx.RetrofitManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.postdata.RxWXResultData;
import com.zalravo.plugin.wisdom.req.recharge.ReqBank;
import com.zalravo.plugin.wisdom.req.recharge.ReqWX;
import com.zalravo.plugin.wisdom.req.recharge.ReqWXPayInfo;
import com.zalravo.plugin.wisdom.req.recharge.ReqZFB;
import com.zalravo.plugin.wisdom.req.recharge.ReqZFBPayInfo;
import com.zalravo.plugin.wisdom.rsp.home.RspBank;
import com.zalravo.plugin.wisdom.rsp.home.RspWX;
import com.zalravo.plugin.wisdom.rsp.home.RspZFB;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Map;

public class WisdomRechargeModle extends BaseViewModel {

    /**
     * Both callbacks hide the indicator before they post, so a failure or rejection never leaves
     * it showing. Failures and rejections share onSelectZFBError, which carries the message.
     */
    public void selectZFB(ReqZFB req) {
        showLoading(false);
        execute(req, new IResult<BaseRsp<RspZFB>>() {

            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onSelectZFBError", e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<RspZFB> baseRsp) throws Exception {
                hideLoading();
                if (baseRsp.success()) {
                    setValue("onSelectZFBSuccess", baseRsp.getData());
                } else {
                    setValue("onSelectZFBError", baseRsp.getMsg());
                }
            }
        });
    }

    /**
     * Follows the same flow as selectZFB for the bank channel. It posts onSelectBankSuccess with
     * the order data, or onSelectBankError with a message.
     */
    public void selectBank(ReqBank req) {
        showLoading(false);
        execute(req, new IResult<BaseRsp<RspBank>>() {

            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onSelectBankError", e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<RspBank> baseRsp) throws Exception {
                hideLoading();
                if (baseRsp.success()) {
                    setValue("onSelectBankSuccess", baseRsp.getData());
                } else {
                    setValue("onSelectBankError", baseRsp.getMsg());
                }
            }
        });
    }

    /**
     * Follows the same flow for WeChat. The RspWX posted on success is the input that weChatPay
     * expects.
     */
    public void selectWX(ReqWX req) {
        showLoading(false);
        execute(req, new IResult<BaseRsp<RspWX>>() {
            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onSelectWXError", e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<RspWX> baseRsp) throws Exception {
                hideLoading();
                if (baseRsp.success()) {
                    setValue("onSelectWXSuccess", baseRsp.getData());
                } else {
                    setValue("onSelectWXError", baseRsp.getMsg());
                }
            }
        });
    }

    /**
     * Asks the server about a WeChat trade identified by its out trade number. It posts
     * onWXPaySuccess with the returned data, or onWXPayError with a message.
     */
    public void queryWXPayInfo(String outTradeNo) {
        // The select calls pass false to showLoading; this call passes true.
        showLoading(true);
        ReqWXPayInfo reqWXPayInfo = new ReqWXPayInfo();
        reqWXPayInfo.setOut_trade_no(outTradeNo);
        execute(reqWXPayInfo, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onWXPayError", e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultData) throws Exception {
                hideLoading();
                if (resultData.success()) {
                    setValue("onWXPaySuccess", resultData.getData());
                } else {
                    setValue("onWXPayError", resultData.getMsg());
                }
            }
        });
    }


    /**
     * Sends the Alipay SDK result map to the server. Unlike the WeChat query, success posts
     * onZFBPaySuccess without any data.
     */
    public void queryZFBPayInfo(Map<String, String> result) {
        showLoading(true);
        Gson gson = new Gson();
        gson.toJson(result);
        ReqZFBPayInfo reqZFBPayInfo = new ReqZFBPayInfo();
        reqZFBPayInfo.setZfbResult(result);

        execute(reqZFBPayInfo, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onZFBPayError", e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultData) throws Exception {
                hideLoading();
                if (resultData.success()) {
                    setValue("onZFBPaySuccess");
                } else {
                    setValue("onZFBPayError", resultData.getMsg());
                }
            }
        });
    }


    /**
     * Wraps the Alipay SDK's payV2 call in an Observable, so the result map arrives through the
     * IResult callbacks. The returned disposable is registered with putDisposable rather than
     * dropped.
     */
    public void initAliPay(String orderInfo, Activity activity) {
        PayTask task = new PayTask(activity);
        Disposable disposable = RetrofitManager.executeSigin(Observable.just(task).map(new Function<PayTask, Map<String, String>>() {
            @Override
            public Map<String, String> apply(PayTask payTask) throws Exception {
                // The second argument asks the SDK to show its own loading view while it pays.
                return payTask.payV2(orderInfo, true);
            }
        }), new IResult<Map<String, String>>() {

            @Override
            public void onSuccess(Map<String, String> result) throws Exception {
                String resultStatus = result.get("resultStatus");
                // 6001 means the user cancelled the payment
                if (!TextUtils.equals("6001", resultStatus)) {
                    // Only the cancel status is skipped. Any other status, including a failure, is
                    // sent on to the server, so a cancel posts no event at all.
                    queryZFBPayInfo(result);
                }
            }

            @Override
            public void onFail(HandleException e) {
                // An SDK error posts onInitAipayError with no message. No loading indicator was
                // shown in this path, so none is hidden.
                setValue("onInitAipayError");
            }
        });
        putDisposable(disposable);
    }

    /**
     * Returns quietly when the order is null. It registers the app id and stops with a toast if
     * the WeChat client is not installed. Otherwise it fills a PayReq from the server-issued order
     * fields and sends it through the IWXAPI passed in by the caller, not the one created here.
     */
    public void weChatPay(RspWX rspWX, Activity activity, IWXAPI iwxapi) {
        if (rspWX == null) {
            return;
        }
        //1.注册
        final String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, appId);
        msgApi.registerApp(appId);
//2.判断是否下载微信客户端
        boolean isInstalled = msgApi.isWXAppInstalled();
        if (!isInstalled) {
           showDialogToast("请先安装微信!");
           return;
        }

        PayReq request = new PayReq();

        // appId is the same value registered above; the other fields are copied unchanged from the
        // server order.
        request.appId = appId;
        request.partnerId = rspWX.getPartnerid();  //商户号
        request.prepayId = rspWX.getPrepayid();//预支付交易会话ID
        request.packageValue = rspWX.getPackaged();
        request.nonceStr = rspWX.getNoncestr();//    随机字符串
        request.timeStamp = rspWX.getTimestamp();
        request.sign = rspWX.getSign();

        iwxapi.sendReq(request);
    }

    /**
     * Returning true switches on event handling in the base class, which the RxBus handler below
     * relies on.
     */
    @Override
    public boolean eventOnOff() {
        return true;
    }


    /**
     * Receives WeChat pay results posted on the bus from the source labelled 微信支付. Only results
     * with the query flag set are passed to the view, as onWxPayActionSuccess; all others are
     * ignored.
     */
    @RxBusEvent(from = "微信支付")
    public void onWxPaySuccess(RxWXResultData rsp) {
        if (rsp.query) {
            setValue("onWxPayActionSuccess");
        }
    }
}
