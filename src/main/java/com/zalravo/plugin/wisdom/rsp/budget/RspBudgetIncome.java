/*
 * Holds one income record of the budget ledger as nine String fields with getter and setter pairs.
 * Unlike the other reply payloads in this set, it does not extend ResultData, so it carries none
 * of that base class's members.
 */
package com.zalravo.plugin.wisdom.rsp.budget;

public class RspBudgetIncome {
    /**
     * All fields start null and receive no checks, so a value that was never set keeps null in
     * that slot.
     */
    private String ordType;
    private String plateNumber;
    private String recordId;
    private String accountDate;
    /**
     * money is text, so sorting or summing records requires parsing first, because plain string
     * comparison would order "100" before "20".
     */
    private String money;
    private String createTime;
    /**
     * financeType and tradingState are stored as text, and this class maps them to no fixed set of
     * values.
     */
    private String financeType;
    private String tradingState;
    private String title;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFinanceType() {
        return financeType;
    }

    public void setFinanceType(String financeType) {
        this.financeType = financeType;
    }

    public String getTradingState() {
        return tradingState;
    }

    public void setTradingState(String tradingState) {
        this.tradingState = tradingState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrdType() {
        return ordType;
    }

    public void setOrdType(String ordType) {
        this.ordType = ordType;
    }
}
