/*
 * Carries the card count as a String, so callers must parse it to a number and handle null when it
 * was never set.
 */
package com.zalravo.plugin.wisdom.rsp.home;

import com.zalravo.comm.http.entity.ResultData;

public class RspHomeBankNum extends ResultData {
    private  String cardCount;

    public String getCardCount() {
        return cardCount;
    }

    public void setCardCount(String cardCount) {
        this.cardCount = cardCount;
    }
}
