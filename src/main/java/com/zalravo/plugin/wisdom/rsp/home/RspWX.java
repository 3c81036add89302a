/*
 * Carries the fields a WeChat recharge order returns for starting an app payment: merchant and
 * prepay ids, the packaged value, a nonce, a timestamp, a signature and the recharge trade number.
 * All are strings with plain accessors on top of ResultData. Nothing here computes or checks the
 * signature; the values are passed on exactly as received.
 */
package com.zalravo.plugin.wisdom.rsp.home;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 微信充值下单
 */
public class RspWX extends ResultData {
    /** 商户号 */
    private String partnerid;
    /** 预支付交易会话ID */
    private String prepayid;
    private String packaged;
    private String noncestr;
    /**
     * Kept as a string, so it is never converted to a number or date here.
     */
    private String timestamp;
    /**
     * Stored as received. This class neither generates nor verifies it.
     */
    private String sign;
    /** 充值交易号 */
    private String outTradeNo;

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackaged() {
        return packaged;
    }

    public void setPackaged(String packaged) {
        this.packaged = packaged;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
