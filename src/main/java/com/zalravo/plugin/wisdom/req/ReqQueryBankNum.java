/*
 * Queries how many bank cards the account has. It sends no parameters and parses the reply as
 * RspHomeBankNum.
 */
package com.zalravo.plugin.wisdom.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeBankNum;

public class ReqQueryBankNum extends BaseNewRequest<BaseRsp<RspHomeBankNum>>{
    public ReqQueryBankNum() {
        super("pps-cal-platform/pps-app/account/bankCard/queryBankCardCount");
    }
}
