/*
 * ResultData subclass holding 27 string fields, mostly exposed through plain getters and setters.
 * A few methods turn those strings into booleans by exact-match comparison with TextUtils.equals,
 * which returns false when the field is null. isExitsAndDel, isHZAccunt and isCyfAccunt ignore the
 * fields and read the result code inherited from ResultData instead. getRelation hands the whole
 * object to Relation.builder rather than picking out single fields.
 */
package com.zalravo.comm.data.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.data.role.Relation;
import com.zalravo.comm.http.entity.ResultData;

public class ELogin extends ResultData {

    private String ssoTokenId;
    private String userId;
    private String userName;
    private String userType;
    private String examineType;
    private String readProtocol;
    private String whetherChangePassword;
    private String mobile;
    private String memberName;
    private String idCardNo;
    private String signId;
    private String subFlag;
    private String subType;
    private String isSalesman;
    private String heavyTruckFlag;
    private String carrierBossId;
    private String carrierBossUserName;
    private String carrierBossMobile;
    private String carrierBossCustomerId;
    private String carrierBossUserType;
    private String userHeadPic;
    private String mac;
    private String riskAudit;
    private String deviceFlag;
    private String childId;
    private String carrierBossCustomerName;
    private String udid;


    public String getReadProtocol() {
        return readProtocol;
    }

    /**
     * Returns the same field as getWhetherChangePassword further down. Both getters read
     * whetherChangePassword, and setWhetherChangePassword is the only writer in this class.
     */
    public String getWheterChangePassword() {
        return whetherChangePassword;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserId() {
        return userId;
    }

    public String getExamineType() {
        return examineType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIsSalesman() {
        return isSalesman;
    }

    public void setIsSalesman(String isSalesman) {
        this.isSalesman = isSalesman;
    }

    public String getCarrierBossId() {
        return carrierBossId;
    }

    public String getHeavyTruckFlag() {
        return heavyTruckFlag;
    }

    public String getCarrierBossCustomerId() {
        return carrierBossCustomerId;
    }

    public String getCarrierBossUserType() {
        return carrierBossUserType;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public String getCarrierBossUserName() {
        return carrierBossUserName;
    }

    public String getCarrierBossMobile() {
        return carrierBossMobile;
    }

    /**
     * relevanceBoss tests this field on every call, so setting it to null or "" makes
     * relevanceBoss return false.
     */
    public void setCarrierBossId(String carrierBossId) {
        this.carrierBossId = carrierBossId;
    }

    public void setHeavyTruckFlag(String heavyTruckFlag) {
        this.heavyTruckFlag = heavyTruckFlag;
    }

    public void setCarrierBossCustomerId(String carrierBossCustomerId) {
        this.carrierBossCustomerId = carrierBossCustomerId;
    }

    public void setCarrierBossUserType(String carrierBossUserType) {
        this.carrierBossUserType = carrierBossUserType;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    public void setCarrierBossUserName(String carrierBossUserName) {
        this.carrierBossUserName = carrierBossUserName;
    }

    public void setCarrierBossMobile(String carrierBossMobile) {
        this.carrierBossMobile = carrierBossMobile;
    }


    public String getSubFlag() {
        return subFlag;
    }

    public String getSubType() {
        return subType;
    }

    /**
     * True only when subFlag is exactly "1"; null, empty or "0" give false. subType is not
     * consulted, unlike EUser.isChild, which instead treats any non-empty subType as a child.
     */
    public boolean isChild() {
        return TextUtils.equals("1", subFlag);
    }

    public String getMac() {
        return mac;
    }

    public String getSsoTokenId() {
        return ssoTokenId;
    }

    public void setSsoTokenId(String ssoTokenId) {
        this.ssoTokenId = ssoTokenId;
    }

    /**
     * Declared non-null; the result is whatever Relation.builder builds from this whole object.
     */
    @NonNull
    public IRelation getRelation() {
        return Relation.builder(this);
    }

    /**
     * True when carrierBossId is neither null nor empty; a whitespace-only id still counts because
     * TextUtils.isEmpty does not trim. The other carrierBoss fields are not checked.
     */
    public boolean relevanceBoss() {
        return !TextUtils.isEmpty(carrierBossId);
    }

    public String getRiskAudit() {
        return riskAudit;
    }

    public String getDeviceFlag() {
        return deviceFlag;
    }

    public boolean isExitsAndDel() {
        // Reads the inherited result code, not any field here. Returns true when it is exactly one
        // of the three listed codes; a null code gives false. Accepting another code means adding
        // another equals clause.
        return TextUtils.equals("MC300001", getResultCode()) || TextUtils.equals("MC300003", getResultCode()) || TextUtils.equals("MC300229", getResultCode());
    }
    /**
     * 是否为HZ账号
     */
    public boolean isHZAccunt() {
        // Compares only the inherited result code; a null code or any other code returns false.
        if (TextUtils.equals("MC300189", getResultCode())) {
            return true;
        }
        return false;
    }

    /**
     * 是否为城运付账号
     */
    public boolean isCyfAccunt() {
        // Same exact-match test as isHZAccunt but against a different code, so the two can never
        // both be true for one result.
        if (TextUtils.equals("MC300190", getResultCode())) {
            return true;
        }
        return false;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getCarrierBossCustomerName() {
        return carrierBossCustomerName;
    }

    public void setCarrierBossCustomerName(String carrierBossCustomerName) {
        this.carrierBossCustomerName = carrierBossCustomerName;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * Changes what isChild returns, because isChild reads subFlag on each call.
     */
    public void setSubFlag(String subFlag) {
        this.subFlag = subFlag;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRiskAudit(String riskAudit) {
        this.riskAudit = riskAudit;
    }

    public void setDeviceFlag(String deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public String getWhetherChangePassword() {
        return whetherChangePassword;
    }

    public void setWhetherChangePassword(String whetherChangePassword) {
        this.whetherChangePassword = whetherChangePassword;
    }

    public void setReadProtocol(String readProtocol) {
        this.readProtocol = readProtocol;
    }



}
