/*
 * Fetches the owner's bank card list as a paged result of RspBankList. It adds no request fields
 * of its own.
 */
package com.zalravo.plugin.wisdom.req.bank;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList;

public class ReqBankList extends BaseNewRequest<BaseRsp<PageList<RspBankList>>>{
    public ReqBankList() {
        super("pps-cal-platform/pps-app/account/bankCard/queryOwnerCardList");
    }
}
