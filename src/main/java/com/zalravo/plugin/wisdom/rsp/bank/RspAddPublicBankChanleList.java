/*
 * Holds one bank option for a corporate account, with a name and a code. The code's accessors are
 * spelled getBankno and setBankno, with a lower-case n.
 */
package com.zalravo.plugin.wisdom.rsp.bank;


/**
 * 对公开户银行
 */
public class RspAddPublicBankChanleList {
    /** 银行名称 */
    private String bankName;
    /** 银行编号 */
    private String bankno;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankno() {
        return bankno;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }
}
