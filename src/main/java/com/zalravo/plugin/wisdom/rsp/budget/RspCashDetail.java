/*
 * Holds a withdrawal detail record on top of ResultData. Every field is a string, including the
 * state code, time and amount, so callers do any parsing or formatting themselves. The class has
 * only plain getters and setters, with no validation or conversion.
 */
package com.zalravo.plugin.wisdom.rsp.budget;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 提现详情
 */
public class RspCashDetail extends ResultData {
    /** 交易流水 */
    private String tradeImei;
    /** 状态 1待审核 2失败 其他成功 */
    private String state;
    /** 转出户名 */
    private String depositName;
    /** 转出银行 */
    private String depositBankName;
    /**
     * The creation time is kept exactly as received and is never parsed here.
     */
    private String createTime;
    private String remark;
    /**
     * The amount is text, so callers that compare or add amounts must parse it first.
     */
    private String money;

    public String getTradeImei() {
        return tradeImei;
    }

    public void setTradeImei(String tradeImei) {
        this.tradeImei = tradeImei;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDepositName() {
        return depositName;
    }

    public void setDepositName(String depositName) {
        this.depositName = depositName;
    }

    public String getDepositBankName() {
        return depositBankName;
    }

    public void setDepositBankName(String depositBankName) {
        this.depositBankName = depositBankName;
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
