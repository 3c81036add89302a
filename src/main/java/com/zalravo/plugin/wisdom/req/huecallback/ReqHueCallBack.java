/*
 * Describes a request whose endpoint URL the caller chooses at construction, unlike the fixed
 * paths elsewhere. It carries a single hue_token value and expects a RspHueCallBack payload.
 */
package com.zalravo.plugin.wisdom.req.huecallback;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.rsp.huecallback.RspHueCallBack;

public class ReqHueCallBack extends BaseNewRequest<BaseRsp<RspHueCallBack>> {
    /**
     * Stays null unless setHue_token is called.
     */
    private String hue_token;
    public ReqHueCallBack(String url) {
        super(url);
    }

    public void setHue_token(String hue_token) {
        this.hue_token = hue_token;
    }
}
