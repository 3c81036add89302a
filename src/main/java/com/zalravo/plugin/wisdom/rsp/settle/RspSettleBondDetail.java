/*
 * Holds one account record as a ResultData subclass: title, trading state, money, dates, remarks
 * and ids, each behind a plain getter and setter. It is marked deprecated, so code that uses it
 * from elsewhere gets deprecation warnings. All thirteen fields are Strings, although the sample
 * below shows numbers (money 20000, financeType 0, sumAccount 0) and a null createTime. Callers
 * that compare or sum these values must parse the text and handle null themselves.
 */
package com.zalravo.plugin.wisdom.rsp.settle;

import com.zalravo.comm.http.entity.ResultData;

@Deprecated
public class RspSettleBondDetail extends ResultData {

    /**
     *
     *         "abstractRemark": "",
     *         "accountDate": "2018-10-09",
     *         "createTime": null,
     *         "financeType": 0,
     *         "freezeImei": "10000000000",
     *         "money": 20000,
     *         "ordTypeDesc": "",
     *         "recordId": "1049629734647234560",
     *         "remark": "",
     *         "sumAccount": 0,
     *         "title": "提现失败",
     *         "tradingState": "失败",
     *         "rechargeInfo":""
     */

    private String abstractRemark;
    private String accountDate;
    /**
     * May be null, as in the sample, while accountDate carries a date-only string rather than a
     * date and time.
     */
    private String createTime;
    /**
     * The sample gives a numeric 0 here, but the value is kept as text, so any comparison must use
     * its string form, such as "0".
     */
    private String financeType;
    private String freezeImei;
    /**
     * The sample value 20000 has no decimals and no unit, unlike the amounts in RspSettle, so the
     * format depends on which record type it came from.
     */
    private String money;
    private String ordTypeDesc;
    private String recordId;
    private String remark;
    private String sumAccount;
    private String title;
    private String tradingState;
    private String rechargeInfo;

    public String getSumAccount() {
        return sumAccount;
    }

    public void setSumAccount(String sumAccount) {
        this.sumAccount = sumAccount;
    }

    public String getFreezeImei() {
        return freezeImei;
    }

    public void setFreezeImei(String freezeImei) {
        this.freezeImei = freezeImei;
    }

    public String getAbstractRemark() {
        return abstractRemark;
    }

    public void setAbstractRemark(String abstractRemark) {
        this.abstractRemark = abstractRemark;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getFinanceType() {
        return financeType;
    }

    public void setFinanceType(String financeType) {
        this.financeType = financeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrdTypeDesc() {
        return ordTypeDesc;
    }

    public void setOrdTypeDesc(String ordTypeDesc) {
        this.ordTypeDesc = ordTypeDesc;
    }

    public String getTradingState() {
        return tradingState;
    }

    public void setTradingState(String tradingState) {
        this.tradingState = tradingState;
    }

    public String getRechargeInfo() {
        return rechargeInfo;
    }

    public void setRechargeInfo(String rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }
}
