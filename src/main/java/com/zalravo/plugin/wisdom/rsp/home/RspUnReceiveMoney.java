/*
 * Response body that adds one amount string to ResultData. It is stored and returned unparsed
 * through a plain getter and setter.
 */
package com.zalravo.plugin.wisdom.rsp.home;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 待支付金额
 */
public class RspUnReceiveMoney extends ResultData {
    /** 待支付金额 */
    private String needPayMoney;

    public String getNeedPayMoney() {
        return needPayMoney;
    }

    public void setNeedPayMoney(String needPayMoney) {
        this.needPayMoney = needPayMoney;
    }
}
