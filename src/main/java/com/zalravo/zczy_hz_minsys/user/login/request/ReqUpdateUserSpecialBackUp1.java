/*
 * A request with no parameters: its only constructor sets the endpoint path, and the reply is read
 * as BaseRsp of ResultData.
 */
package com.zalravo.zczy_hz_minsys.user.login.request;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 更新用户特殊标识（登录后调用，无需处理结果）
 */
public class ReqUpdateUserSpecialBackUp1 extends BaseNewRequest<BaseRsp<ResultData>> {
    public ReqUpdateUserSpecialBackUp1() {
        super("mms-app/member/updateUserSpecialBackUp1");
    }
}
