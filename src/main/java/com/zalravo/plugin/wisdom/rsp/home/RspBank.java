/*
 * Holds the bank card binding reply as a recharge URL, a channel type and a bank short number,
 * each a String with a getter and setter and null until set.
 */
package com.zalravo.plugin.wisdom.rsp.home;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 获取绑卡接口
 */
public class RspBank extends ResultData {
    /**
     * Nothing here checks that rechargeUrl is a well-formed URL, so callers that open it must
     * handle null or empty values.
     */
    private String rechargeUrl;
    private String channelType;
    private String rechargeBankShortNo;

    public String getRechargeUrl() {
        return rechargeUrl;
    }

    public void setRechargeUrl(String rechargeUrl) {
        this.rechargeUrl = rechargeUrl;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getRechargeBankShortNo() {
        return rechargeBankShortNo;
    }

    public void setRechargeBankShortNo(String rechargeBankShortNo) {
        this.rechargeBankShortNo = rechargeBankShortNo;
    }
}
