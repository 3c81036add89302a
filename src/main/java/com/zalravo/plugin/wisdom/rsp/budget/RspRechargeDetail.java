/*
 * Holds a recharge detail record on top of ResultData. Every field is a string, including the
 * account type, state, channel, time and amount, so callers interpret and format the codes. The
 * class has only plain getters and setters, with no checks.
 */
package com.zalravo.plugin.wisdom.rsp.budget;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 充值详情
 */
public class RspRechargeDetail extends ResultData {
    /** 交易流水 */
    private String tradeImei;
    /** 账户类型 1对公 */
    private String accountType;
    /** 状态 */
    private String state;
    /** 充值渠道 */
    private String channelType;
    /**
     * The creation time is stored as received and is not parsed.
     */
    private String createTime;
    private String remark;
    /**
     * The amount is text, so numeric use needs parsing by the caller.
     */
    private String money;

    public String getTradeImei() {
        return tradeImei;
    }

    public void setTradeImei(String tradeImei) {
        this.tradeImei = tradeImei;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
