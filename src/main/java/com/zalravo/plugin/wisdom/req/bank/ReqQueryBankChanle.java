/*
 * Looks up which bank a card number belongs to and returns RspAddPersonBankChanle. The number
 * comes from setBankCardNumber.
 */
package com.zalravo.plugin.wisdom.req.bank;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.rsp.bank.RspAddPersonBankChanle;

public class ReqQueryBankChanle extends BaseNewRequest<BaseRsp<RspAddPersonBankChanle>> {

    /**
     * This is null until the setter runs. Because it is held as a String, any leading zeros in the
     * card number are kept.
     */
    private String bankCardNumber;

    public ReqQueryBankChanle() {
        super("pps-cal-platform/pps-app/account/bankCard/queryCardBank");
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }
}
