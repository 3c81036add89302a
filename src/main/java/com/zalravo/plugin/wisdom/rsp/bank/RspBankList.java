/*
 * Holds one of the user's bank cards as strings: the id, bank name, card number and default flag.
 * The cash and adapter screens read these fields directly for labels and for choosing the default
 * card.
 */
package com.zalravo.plugin.wisdom.rsp.bank;


/**
 * 我的银行卡
 */
public class RspBankList {
    /** 卡ID */
    private String cid;
    /** 银行名称 */
    private String bankName;
    /** 银行卡号 */
    private String bankNo;
    /** 是否默认卡 0否 1是 */
    private String isDefault;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    /**
     * Callers compare this with "1". Any other value, or null, counts as not default.
     */
    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
