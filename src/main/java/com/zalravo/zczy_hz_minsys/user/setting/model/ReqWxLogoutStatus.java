/*
 * Parameterless request to the getWxLogoutStatusOwner endpoint, answered with a plain ResultData;
 * UserSetModel.getWxLogoutStatus sends it and reads the outcome.
 */
package com.zalravo.zczy_hz_minsys.user.setting.model;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqWxLogoutStatus extends BaseNewRequest<BaseRsp<ResultData>> {

    public ReqWxLogoutStatus() {
        super("mms-app/platform/weiXiOwner/getWxLogoutStatusOwner");
    }
}
