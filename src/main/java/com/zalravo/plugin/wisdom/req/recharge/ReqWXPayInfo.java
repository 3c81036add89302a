/*
 * Describes a WeChat payment result report that carries one out_trade_no value and expects a plain
 * ResultData payload.
 */
package com.zalravo.plugin.wisdom.req.recharge;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;

/**
 * 微信调取支付成功回调
 */
public class ReqWXPayInfo extends BaseWisdomRequest<BaseRsp<ResultData>> {
    /**
     * Null until setOut_trade_no is called; the setter stores the value unchanged.
     */
    private String out_trade_no;

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public ReqWXPayInfo() {
        super("");
    }
}
