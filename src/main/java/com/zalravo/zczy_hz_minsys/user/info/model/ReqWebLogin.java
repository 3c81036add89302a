/*
 * Request that sends a scanned QR key to the server along with the current login's SSO token;
 * UserInfoModel.webLogin sends it.
 */
package com.zalravo.zczy_hz_minsys.user.info.model;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqWebLogin extends BaseNewRequest<BaseRsp<ResultData>> {

    String keyCode;
    String appNameType = "1";
    String ssoToken;

    public ReqWebLogin(String keyCode) {
        super("mms-app/qrCodeController/toQrCodeIndex");
        this.keyCode = keyCode;
    }

    /**
     * The token is read when the parameters are built, not at construction, so it matches the
     * login at send time; with no login it stays null.
     */
    @Override
    public Object buildParam() {
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            this.ssoToken = eLogin.getSsoTokenId();
        }
        return super.buildParam();
    }
}
