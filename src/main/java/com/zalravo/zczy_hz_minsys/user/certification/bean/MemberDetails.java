/*
 * Carries the detail record of one member's certification: registration data, identity and company
 * documents, vehicle size and permit data, contact data, a review remark and the URLs of uploaded
 * photos. It extends ResultData, so the same object holds both these fields and the result data of
 * the response it arrives in. CertificationModel.getMemberDetail receives it as the data of a
 * BaseRsp and posts it under the key "onMemberDetailSuccess". Every field is private and is
 * reached only through a plain getter and setter pair, and the class has no logic, checks or
 * constructor of its own.
 */
package com.zalravo.zczy_hz_minsys.user.certification.bean;

import com.zalravo.comm.http.entity.ResultData;

/**
 * Holds values only: the String fields start out null and the two int fields start at 0 until they
 * are filled.
 */
public class MemberDetails extends ResultData {
    /**
     * Kept as a string code, not a boolean. The request checked by
     * CertificationModel.hzUserPromote uses a field of the same name with the same codes. There,
     * "0" makes the legal ID photo required, "1" makes the authorization letter and registrant ID
     * photo required, and any other value, null included, skips both checks.
     */
    private String isEntrustRegister;//是否委托他人注册（0-是，1-否）
    private String userNm;    //注册名
    private String registerSystem;//1.app,4.快运宝app,**5h5**
    private String registerChannel;//注册渠道  3-微信小程序注册 4-H5注册(1.App注册，2.金鹏卡微信公众号注册，3.微信小程序注册，4.H5注册)

    /**
     * A single string field, so nothing in this class tells apart the kinds of permit listed
     * beside it.
     */
    private String plantainUrl;//0-授权网约车运输证，1-客户运输证，2-企业运输证
    private String legalIdCardUrl;//法人身份证照
    private String negativeIdCardUrl;//企业身份证照（反面）
    private String personCarUrl;//0--车头车身合照   1--车辆与车牌合照 2---车辆与人合照
    private String trailerNewUrl;//挂车
    private String customerName;//客户名
    private String idCardNo;//身份证号
    /**
     * Dates here and in roadTransportDate are plain strings, so their format is whatever the
     * sender used; nothing here parses, checks or compares them.
     */
    private String idCardEffectDate;//有效期
    /**
     * Holds a code rather than a URL, unlike the photo fields around it.
     */
    private String businessPermit;//社会信用代码（客户企业信息）
    private String qualificateNo;
    private String userType;//用户类型:1-货主、2-车主['CUSTOMER_TYPE']
    /**
     * An int, not a string like the other codes, so an unset value reads as 0, which matches
     * neither code listed beside it.
     */
    private int examineType;//审核类型（1为车主多平台，2为司机多车辆）
    private String vehicleType;//车辆类型
    private String headUrl;//头像
    private String frontIdCardUrl;//身份证正面
    private String roadTransportPermitUrl;//道路运输许可证
    private String busiLicUrl;//营业执照
    private String roadTransportDate;//道路运输档期
    private String companyName;
    /**
     * The load and the three dimensions below are text with no unit, number check or range applied
     * here. Any arithmetic on them needs parsing first and must handle empty or non-numeric text.
     */
    private String vehicleLoad;//载重
    private String vehicleHeight;//高
    private String vehicleLength;//长
    private String vehicleWidth;//宽
    private String vehicleId;//车辆id
    private String mobile;//手机号
    private String vehicleFlag;//1.金鹏卡 2.普通客户
    private String contacter;//紧急联系人
    private String contacterPhone;//联系电话
    private String roadCertificateNum;//道路普通许可证编号
    private String plateNumber;//车牌号
    private String userId;//登录账户


    private String provinceName;
    private String cityName;
    private String areaName;
    private String receptRemark;//审核备注
    private String receiptTemplateUrl;//金鹏卡回执单地址

    /**
     * Like examineType, an int that reads 0 when unset, a value that is not among the two codes
     * listed.
     */
    private int examineNewType;//1-道路普通许可证、2-道路危险货物运输许可证
    private String nonLegalAuthUrl;// 授权委托书照片地址
    private String nonLegalIdCardUrl;//注册人身份证照
    private String transportUrl;//车主运输证地址
    private String triverPermitUrl;//行驶证地址

    private String driverLicUrl;//驾照地址

    /**
     * Each getter below returns its field as stored, and each setter replaces it as given. None of
     * them validates, trims or copies, so null and empty strings pass straight through.
     */
    public String getReceiptTemplateUrl() {
        return receiptTemplateUrl;
    }

    public void setReceiptTemplateUrl(String receiptTemplateUrl) {
        this.receiptTemplateUrl = receiptTemplateUrl;
    }

    public String getLegalIdCardUrl() {
        return legalIdCardUrl;
    }

    public void setLegalIdCardUrl(String legalIdCardUrl) {
        this.legalIdCardUrl = legalIdCardUrl;
    }


    public String getReceptRemark() {
        return receptRemark;
    }

    public void setReceptRemark(String receptRemark) {
        this.receptRemark = receptRemark;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getRegisterSystem() {
        return registerSystem;
    }

    public void setRegisterSystem(String registerSystem) {
        this.registerSystem = registerSystem;
    }

    public String getRegisterChannel() {
        return registerChannel;
    }

    public void setRegisterChannel(String registerChannel) {
        this.registerChannel = registerChannel;
    }

    public String getUserNm() {
        return userNm;
    }

    public void setUserNm(String userNm) {
        this.userNm = userNm;
    }

    public String getIsEntrustRegister() {
        return isEntrustRegister;
    }

    /**
     * Accepts any string; only "0" and "1" change which photos hzUserPromote requires on its
     * request.
     */
    public void setIsEntrustRegister(String isEntrustRegister) {
        this.isEntrustRegister = isEntrustRegister;
    }

    public String getNonLegalIdCardUrl() {
        return nonLegalIdCardUrl;
    }

    public void setNonLegalIdCardUrl(String nonLegalIdCardUrl) {
        this.nonLegalIdCardUrl = nonLegalIdCardUrl;
    }

    public String getNonLegalAuthUrl() {
        return nonLegalAuthUrl;
    }

    public void setNonLegalAuthUrl(String nonLegalAuthUrl) {
        this.nonLegalAuthUrl = nonLegalAuthUrl;
    }

    public String getFrontIdCardUrl() {
        return frontIdCardUrl;
    }

    public void setFrontIdCardUrl(String frontIdCardUrl) {
        this.frontIdCardUrl = frontIdCardUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getRoadTransportPermitUrl() {
        return roadTransportPermitUrl;
    }

    public void setRoadTransportPermitUrl(String roadTransportPermitUrl) {
        this.roadTransportPermitUrl = roadTransportPermitUrl;
    }

    public String getBusiLicUrl() {
        return busiLicUrl;
    }

    public void setBusiLicUrl(String busiLicUrl) {
        this.busiLicUrl = busiLicUrl;
    }

    public String getVehicleHeight() {
        return vehicleHeight;
    }

    public void setVehicleHeight(String vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getTrailerNewUrl() {
        return trailerNewUrl;
    }

    public void setTrailerNewUrl(String trailerNewUrl) {
        this.trailerNewUrl = trailerNewUrl;
    }

    public String getRoadCertificateNum() {
        return roadCertificateNum;
    }

    public void setRoadCertificateNum(String roadCertificateNum) {
        this.roadCertificateNum = roadCertificateNum;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getNegativeIdCardUrl() {
        return negativeIdCardUrl;
    }

    public void setNegativeIdCardUrl(String negativeIdCardUrl) {
        this.negativeIdCardUrl = negativeIdCardUrl;
    }

    public String getTransportUrl() {
        return transportUrl;
    }

    public void setTransportUrl(String transportUrl) {
        this.transportUrl = transportUrl;
    }

    public String getTriverPermitUrl() {
        return triverPermitUrl;
    }

    public void setTriverPermitUrl(String triverPermitUrl) {
        this.triverPermitUrl = triverPermitUrl;
    }

    public String getPersonCarUrl() {
        return personCarUrl;
    }

    public void setPersonCarUrl(String personCarUrl) {
        this.personCarUrl = personCarUrl;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVehicleFlag() {
        return vehicleFlag;
    }

    public void setVehicleFlag(String vehicleFlag) {
        this.vehicleFlag = vehicleFlag;
    }

    /**
     * Returns 0 when the field was never set, and 0 is neither of the listed codes.
     */
    public int getExamineType() {
        return examineType;
    }

    public void setExamineType(int examineType) {
        this.examineType = examineType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoadTransportDate() {
        return roadTransportDate;
    }

    public void setRoadTransportDate(String roadTransportDate) {
        this.roadTransportDate = roadTransportDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getIdCardEffectDate() {
        return idCardEffectDate;
    }

    public void setIdCardEffectDate(String idCardEffectDate) {
        this.idCardEffectDate = idCardEffectDate;
    }

    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public String getQualificateNo() {
        return qualificateNo;
    }

    public void setQualificateNo(String qualificateNo) {
        this.qualificateNo = qualificateNo;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    /**
     * The same 0 default as getExamineType applies here when the field was never set.
     */
    public int getExamineNewType() {
        return examineNewType;
    }

    public void setExamineNewType(int examineNewType) {
        this.examineNewType = examineNewType;
    }

    public String getVehicleWidth() {
        return vehicleWidth;
    }

    public void setVehicleWidth(String vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
    }

    public String getContacterPhone() {
        return contacterPhone;
    }

    public void setContacterPhone(String contacterPhone) {
        this.contacterPhone = contacterPhone;
    }

    public String getBusinessPermit() {
        return businessPermit;
    }

    public void setBusinessPermit(String businessPermit) {
        this.businessPermit = businessPermit;
    }

    public String getPlantainUrl() {
        return plantainUrl;
    }

    public void setPlantainUrl(String plantainUrl) {
        this.plantainUrl = plantainUrl;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDriverLicUrl() {
        return driverLicUrl;
    }

    /**
     * This is the last accessor pair. Since every field is private, a new field becomes reachable
     * from other classes only once a getter and setter like these are added for it.
     */
    public void setDriverLicUrl(String driverLicUrl) {
        this.driverLicUrl = driverLicUrl;
    }
}
