/*
 * Parameterless request with no fields whose response is typed as BaseRsp<ECommTime>; only its
 * endpoint differs from the base.
 */
package com.zalravo.comm.data.request;

import com.zalravo.comm.data.entity.ECommTime;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

public class ReqCurrentTime extends BaseNewRequest<BaseRsp<ECommTime>> {

    public ReqCurrentTime() {
        super("mms-app/mms/verifyCode/getCurrentTime");
    }
}
