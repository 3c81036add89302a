/*
 * Checks whether a password has been set on the account. It sends no parameters and parses the
 * reply as RspCheckSetPassWord.
 */
package com.zalravo.plugin.wisdom.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.rsp.home.RspCheckSetPassWord;

public class ReqCheckSetPassword extends BaseNewRequest<BaseRsp<RspCheckSetPassWord>>{
    public ReqCheckSetPassword(){
        super("pps-cal-platform/pps-app/account/checkSetPassword");
    }
}
