/*
 * Asks for the area codes of an address, sent as province, city and district joined by "@".
 */
package com.zalravo.zczy_hz_minsys.user.city;

import com.amap.api.location.AMapLocation;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * 描述： 获取当前定位 城市
 * <p>
 * 参数说明: addressTxt
 * 各级等级符为: @
 */
public class ReqLocationCity extends BaseNewRequest<BaseRsp<ELocationCity>> {

    String addressTxt;

    public ReqLocationCity() {
        super("mms-app/area/getAreaCodeByAddress");
    }

    /**
     * The location must be non-null. For example, P, C and D produce "P@C@D".
     */
    public void setAddressTxt(AMapLocation location) {
        addressTxt = location.getProvince() + "@" + location.getCity() + "@" + location.getDistrict();
    }
}
