/*
 * Holds the account summary shown on the home screen: subsidiary, business and transaction
 * identifiers, balances, credit, recent income and outcome, and the frozen amount. It extends
 * ResultData, so these fields sit alongside whatever that base class carries. Every member is a
 * plain field with a getter and setter, and none of them validates or converts. All amounts are
 * strings, so any sum or comparison has to parse them first. The multi-account flag is the only
 * boolean; the other flags are strings.
 */
package com.zalravo.plugin.wisdom.rsp.home;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 货主账户首页
 */
public class RspHomeAccount extends ResultData {
    /** 子公司id */
    private String subsidiaryId;
    /** 业务类型 */
    private String businessType;
    /** 交易类型 */
    private String transactionType;
    /** 是否多账户 */
    private boolean multiAccountFlag;
    /** 多账户总金额 */
    private String totalMoney;
    /** 是否可调拨 1是 */
    private String transferFlag;
    /** 账户简称 */
    private String shortName;
    /** 可用金额 */
    private String depositMoney = "0.00";
    /** 是否有授信 1是 */
    private String haveCreditMoney;
    /** 授信金额 */
    private String accountCredit;
    /** 最近收入 */
    private String lastIncome;
    /** 最近支出 */
    private String lastOutcome;
    /** 冻结金额 */
    private String accountFreeze;

    public String getSubsidiaryId() {
        return subsidiaryId;
    }

    public void setSubsidiaryId(String subsidiaryId) {
        this.subsidiaryId = subsidiaryId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * Named get rather than is. Because the field is a primitive boolean, this returns false until
     * it is set.
     */
    public boolean getMultiAccountFlag() {
        return multiAccountFlag;
    }

    public void setMultiAccountFlag(boolean multiAccountFlag) {
        this.multiAccountFlag = multiAccountFlag;
    }

    /**
     * Returned exactly as received. Nothing here checks that it is numeric.
     */
    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * This is a string, not a boolean, so callers test it by comparing text.
     */
    public String getTransferFlag() {
        return transferFlag;
    }

    public void setTransferFlag(String transferFlag) {
        this.transferFlag = transferFlag;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Starts as "0.00" rather than null, so a response that never sets it still yields a
     * displayable amount. Calling setDepositMoney(null) replaces that default with null.
     */
    public String getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(String depositMoney) {
        this.depositMoney = depositMoney;
    }

    /**
     * Also a string flag, compared as text like transferFlag.
     */
    public String getHaveCreditMoney() {
        return haveCreditMoney;
    }

    public void setHaveCreditMoney(String haveCreditMoney) {
        this.haveCreditMoney = haveCreditMoney;
    }

    /**
     * A raw string amount with no formatting applied, unlike depositMoney, which has a default.
     */
    public String getAccountCredit() {
        return accountCredit;
    }

    public void setAccountCredit(String accountCredit) {
        this.accountCredit = accountCredit;
    }

    public String getLastIncome() {
        return lastIncome;
    }

    public void setLastIncome(String lastIncome) {
        this.lastIncome = lastIncome;
    }

    public String getLastOutcome() {
        return lastOutcome;
    }

    public void setLastOutcome(String lastOutcome) {
        this.lastOutcome = lastOutcome;
    }

    /**
     * Null until set; this field has no default value.
     */
    public String getAccountFreeze() {
        return accountFreeze;
    }

    public void setAccountFreeze(String accountFreeze) {
        this.accountFreeze = accountFreeze;
    }
}
