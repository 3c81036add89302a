package com.zalravo.plugin.wisdom.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * This class is marked deprecated. It posts to the same bank card count path as ReqQueryBankNum
 * but reads the reply only as a generic ResultData.
 */
@Deprecated
public class ReqQueryRechargeConfig extends BaseNewRequest<BaseRsp<ResultData>>{
    public ReqQueryRechargeConfig() {
        super("pps-cal-platform/pps-app/account/bankCard/queryBankCardCount");
    }
}
