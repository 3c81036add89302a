/*
 * Holds the payload of a budget order detail reply as plain text fields with getters and setters.
 * It adds no logic of its own, so every amount, date and flag reaches callers exactly as its
 * setter stored it.
 */
package com.zalravo.plugin.wisdom.rsp.budget;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 获取预算详情
 */
public class RspBudgetDetail extends ResultData {
    /**
     * Every field is a String that starts null, so a value that was never set stays null and
     * callers must check before use.
     */
    private String ordTypeDesc;
    private String abstractRemark;
    /**
     * accountDate and createTime are separate date strings, and this class applies no parsing or
     * format rule to them.
     */
    private String accountDate;
    /**
     * sumMoney and money are kept as text, so callers that need arithmetic must parse them and
     * handle null or non-numeric values themselves, since no conversion happens here.
     */
    private String sumMoney;
    private String remark;
    private String title;
    private String money;
    /**
     * A text flag rather than a boolean, whose accepted values this class does not check.
     */
    private String isSuccessful;
    private String createTime;
    private String tradeImei;

    public String getAbstractRemark() {
        return abstractRemark;
    }

    public void setAbstractRemark(String abstractRemark) {
        this.abstractRemark = abstractRemark;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrdTypeDesc() {
        return ordTypeDesc;
    }

    public void setOrdTypeDesc(String ordTypeDesc) {
        this.ordTypeDesc = ordTypeDesc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIsSuccessful() {
        return isSuccessful;
    }

    public void setIsSuccessful(String isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTradeImei() {
        return tradeImei;
    }

    public void setTradeImei(String tradeImei) {
        this.tradeImei = tradeImei;
    }
}
