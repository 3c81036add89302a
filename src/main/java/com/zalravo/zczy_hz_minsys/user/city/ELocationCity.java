/*
 * Holds a region as province, city and district names and codes plus coordinates. It extends
 * ResultData so it can be the payload of a location response. UserCityActivity fills it either
 * from that response or field by field from a picked address, and getName joins the names for
 * display.
 */
package com.zalravo.zczy_hz_minsys.user.city;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 描述：定位城市返回值
 */
public class ELocationCity extends ResultData {

    /**
     * Coordinates are kept as strings, and nothing in this class parses them.
     */
    String latitude;
    String longitude;
    String areaCode;
    String proNm;
    String cityNm;
    String areaNm;
    String proCode;
    String cityCode;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getProNm() {
        return proNm;
    }

    public String getProCode() {
        return proCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityNm() {
        return cityNm;
    }

    public String getAreaNm() {
        return areaNm;
    }


    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setProNm(String proNm) {
        this.proNm = proNm;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityNm(String cityNm) {
        this.cityNm = cityNm;
    }

    public void setAreaNm(String areaNm) {
        this.areaNm = areaNm;
    }

    /**
     * Appends each non-empty name in province, city, district order, putting a space after the
     * first two. For example, "A", empty, "C" gives "A C", and only "A" gives "A " with a trailing
     * space. When all three are empty the result is "", which UserCityActivity treats as no
     * location.
     */
    public String getName() {
        StringBuilder builder = new StringBuilder(20);
        if (!TextUtils.isEmpty(proNm)) {
            builder.append(proNm).append(" ");
        }
        if (!TextUtils.isEmpty(cityNm)) {
            builder.append(cityNm).append(" ");
        }
        if (!TextUtils.isEmpty(areaNm)) {
            builder.append(areaNm);
        }
        return builder.toString();
    }
}
