/*
 * Describes an Alipay payment result report. setZfbResult turns the result map into one JSON
 * string held in zfbResultPay, and the constructor fixes the getAlipayReturninfo path.
 */
package com.zalravo.plugin.wisdom.req.recharge;

import com.google.gson.Gson;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;

import java.util.Map;

/**
 * 支付宝调取支付成功回调
 */
public class ReqZFBPayInfo extends BaseWisdomRequest<BaseRsp<ResultData>> {
    private String zfbResultPay;

    /**
     * The setter name differs from the field it writes. A new Gson serializes the map, so
     * {"a":"1"} becomes the string {"a":"1"} and a null map becomes the text null. Each call
     * replaces the earlier value, and entry order follows the map's own iteration order.
     */
    public void setZfbResult(Map<String, String> zfbResult) {
        Gson gson = new Gson();
        zfbResultPay = gson.toJson(zfbResult);
    }

    public ReqZFBPayInfo() {
        super("pps-cal-platform/pps-app/account/recharge/getAlipayReturninfo");
    }
}
