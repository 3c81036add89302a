/*
 * Builds the request body for one member update path, filled in one of three ways: a phone change,
 * a new head picture, or a new province, city and area. Each build method first copies the sub
 * type and user id of the current login, when there is one, into the shared subType and updateBy
 * fields. It then sets its own group of fields and returns the same object for chaining. Fields
 * that no build or setter touches stay null.
 */
package com.zalravo.zczy_hz_minsys.user.info.model;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqUpdateUseInfo extends BaseNewRequest<BaseRsp<ResultData>> {

    String mobile;
    String verifyCode;
    String verifyCodeType;
    String moduleType;
    String subType;
    String updateBy;
    private String oldMobile;
    private String oldVerifyCode;
    private String oldVerifyCodeType;
    private String oldModuleType;

    public ReqUpdateUseInfo() {
        // All three variants share this one path and differ only in which fields they fill.
        super("mms-app/member/updateUserBasicInfo");
    }

    /**
     * The old mobile and its code data come first and the new ones after; UserEditPhoneModel
     * passes the new code fields straight from the ReqCheckCode it has just checked.
     */
    public ReqUpdateUseInfo buildPhone(String oldMobile,
                                       String oldVerifyCode,
                                       String oldVerifyCodeType,
                                       String oldModuleType,
                                       String mobile,
                                       String verifyCode,
                                       String verifyCodeType,
                                       String moduleType) {
        ELogin eLogin = CommServer.getUserServer().getLogin();
        // With no login the two identity fields stay null, and the rest of the fields are still
        // set.
        if (eLogin != null) {
            this.subType = eLogin.getSubType();
            this.updateBy = eLogin.getUserId();
        }
        this.verifyCode = verifyCode;
        this.verifyCodeType = verifyCodeType;
        this.moduleType = moduleType;
        this.mobile = mobile;
        this.oldMobile = oldMobile;
        this.oldVerifyCode = oldVerifyCode;
        this.oldVerifyCodeType = oldVerifyCodeType;
        this.oldModuleType = oldModuleType;
        return this;
    }

    String headUrl;

    public ReqUpdateUseInfo buildHead(String headUrl) {
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            this.subType = eLogin.getSubType();
            this.updateBy = eLogin.getUserId();
        }
        this.headUrl = headUrl;
        return this;
    }

    String provinceCode;
    String cityCode;
    String areaCode;
    String provinceName;
    String cityName;
    String areaName;

    /**
     * Sets only the identity fields, so setCityCode and setCityName must be called before the
     * request is sent; UserInfoModel.saveCity sends the object this returns.
     */
    public ReqUpdateUseInfo buildCity() {
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            this.subType = eLogin.getSubType();
            this.updateBy = eLogin.getUserId();
        }
        return this;
    }

    public void setCityName(String provinceName, String cityName, String areaName) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.areaName = areaName;
    }

    public void setCityCode(String provinceCode, String cityCode, String areaCode) {
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.areaCode = areaCode;
    }

    /**
     * String concatenation turns a null part into the text null, so set all three names first; for
     * example province A, city B and area C give ABC.
     */
    public String getCity() {
        return provinceName + cityName + areaName;
    }

}
