/*
 * ResultData subclass holding many string fields behind getters and setters, plus helpers that
 * derive display text or booleans from them. getCity joins the three region fields, and getName
 * returns either the member name or a masked phone number. Several checks turn code strings into
 * booleans by exact match, and some of them treat empty values as passing. Some fields are public
 * as well as having accessors, so they can also be assigned directly.
 */
package com.zalravo.comm.data.entity;

import android.text.TextUtils;

import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.data.role.Relation;
import com.zalravo.comm.http.entity.ResultData;

public class EUser extends ResultData {

    private String userId;
    private String userName;
    private String nickName;
    private String memberName;
    private String mobile;
    private String subType;
    private String userType;
    private String examineType;
    private String examineNewType;
    private String userHeadPic;
    private String idCardNo;
    private String completePercent;
    private String verifyStatus;
    private String verifyExamineStatus;

    /**
     * These region fields are public and also have setters; getCity reads them on each call, so a
     * direct assignment takes effect just as a setter call does.
     */
    public String provinceName;
    public String cityName;
    public String areaName;
    public String vehicleId;
    public String heavyTruckFlag;
    private String isBangWeiXi;
    private String businessLicenseName;
    public String riskAudit;
    public String vehicleRiskAudit;

    public String getNickName() {
        return nickName;
    }

    public String getCity() {
        // Joins province, city and area in that order with no separator, skipping null or empty
        // parts. For example, province "A", a null city and area "C" give "AC"; if all three are
        // empty, the result is "". The capacity of 20 is only the starting buffer size.
        StringBuilder builder = new StringBuilder(20);
        if (!TextUtils.isEmpty(provinceName)) {
            builder.append(provinceName);
        }
        if (!TextUtils.isEmpty(cityName)) {
            builder.append(cityName);
        }
        if (!TextUtils.isEmpty(areaName)) {
            builder.append(areaName);
        }
        return builder.toString();
    }

    public String getIsBangWeiXi() {
        return isBangWeiXi;
    }

    public void setIsBangWeiXi(String isBangWeiXi) {
        this.isBangWeiXi = isBangWeiXi;
    }

    public String getBusinessLicenseName() {
        return businessLicenseName;
    }

    public void setBusinessLicenseName(String businessLicenseName) {
        this.businessLicenseName = businessLicenseName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSubType() {
        return subType;
    }

    public String getUserType() {
        return userType;
    }

    public String getExamineType() {
        return examineType;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public String getVerifyExamineStatus() {
        return verifyExamineStatus;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getExamineNewType() {
        return examineNewType;
    }

    /**
     * True for any non-empty subType, whatever its value; ELogin.isChild instead requires subFlag
     * to equal "1".
     */
    public boolean isChild() {
        return !TextUtils.isEmpty(subType);
    }

    public boolean isRiskAudit() {
        // True when riskAudit is null or empty, or exactly "4" or "5"; any other value, including
        // " 4" with a space, gives false.
        return TextUtils.isEmpty(riskAudit) || TextUtils.equals("4", riskAudit) || TextUtils.equals("5", riskAudit);
    }

    public String getRiskAudit() {
        return riskAudit;
    }

    public boolean isCompletePercent() {
        // A null or empty completePercent counts as complete; otherwise only the exact text "100%"
        // passes, so "99%", "100" and "100.0%" all return false.
        if (TextUtils.isEmpty(completePercent))
            return true;
        return TextUtils.equals("100%", completePercent);
    }

    public IRelation getRelation() {
        // Passes this whole object to Relation.builder, as ELogin.getRelation does, though this
        // method carries no non-null annotation.
        return Relation.builder(this);
    }

    public boolean heavyTruckFlag() {
        // Reads the public heavyTruckFlag field and is true only for exactly "1";
        // getHeavyTruckFlag returns the raw string.
        return TextUtils.equals("1", heavyTruckFlag);

    }

    public String getName() {
        // If either verification status is exactly "1", memberName is returned as is, even when it
        // is null, and the phone and user name are ignored.
        if (TextUtils.equals("1", verifyStatus) || TextUtils.equals("1", verifyExamineStatus)) {
            return memberName;
        } else {
            // A phone that is null, empty or shorter than 11 characters falls back to userName;
            // this keeps the substring calls below from going out of bounds.
            if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
                return userName;
            }
            // Keeps characters 0-2 and 7-10 and replaces 3-6 with four asterisks, so "12345678901"
            // becomes "123****8901"; anything after the 11th character is dropped.
            return mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getHeavyTruckFlag() {
        return heavyTruckFlag;
    }

    public void setHeavyTruckFlag(String heavyTruckFlag) {
        this.heavyTruckFlag = heavyTruckFlag;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public void setVerifyExamineStatus(String verifyExamineStatus) {
        this.verifyExamineStatus = verifyExamineStatus;
    }

    public void setExamineNewType(String examineNewType) {
        this.examineNewType = examineNewType;
    }

    public void setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
    }

    public void setRiskAudit(String riskAudit) {
        this.riskAudit = riskAudit;
    }

    public String getVehicleRiskAudit() {
        return vehicleRiskAudit;
    }

    public void setVehicleRiskAudit(String vehicleRiskAudit) {
        this.vehicleRiskAudit = vehicleRiskAudit;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
