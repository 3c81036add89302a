/*
 * Changes the state of one bank card, chosen by cardId, to the given state string. Both fields
 * start out null, so callers must set them before sending.
 */
package com.zalravo.plugin.wisdom.req.bank;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqChangeBankState extends BaseNewRequest<BaseRsp<ResultData>>{

    private String cardId;
    /**
     * The state is taken as a free string and nothing here checks its value.
     */
    private String state;

    public ReqChangeBankState() {
        super("pps-cal-platform/pps-app/account/bankCard/changeBankCardState");
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setState(String state) {
        this.state = state;
    }

}
