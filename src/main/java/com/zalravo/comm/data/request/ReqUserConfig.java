/*
 * Request for member configuration answered as BaseRsp<ResultData>. configType is its only
 * parameter and stays null until setConfigType is called.
 */
package com.zalravo.comm.data.request;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqUserConfig extends BaseNewRequest<BaseRsp<ResultData>> {
    String configType;

    public ReqUserConfig() {
        super("mms-app/memberConfig/queryMemberConfig");
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }
}
