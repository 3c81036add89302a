package com.zalravo.plugin.wisdom.rsp.huecallback;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 银行回调
 */
public class RspHueCallBack extends ResultData {
}
