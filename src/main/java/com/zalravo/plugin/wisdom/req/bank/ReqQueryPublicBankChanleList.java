/*
 * Fetches a paged list of RspAddPublicBankChanleList entries from the bank card list path. This
 * class adds no fields of its own.
 */
package com.zalravo.plugin.wisdom.req.bank;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.rsp.bank.RspAddPublicBankChanleList;

public class ReqQueryPublicBankChanleList extends BaseNewRequest<BaseRsp<PageList<RspAddPublicBankChanleList>>> {

    public ReqQueryPublicBankChanleList() {
        super("pps-cal-platform/pps-app/account/bankCard/queryList");
    }
}
