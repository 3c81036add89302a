/*
 * Describes a promotion/certification request aimed at the "userPromote" path, whose generic
 * parameter declares a BaseRsp wrapping ResultData as the expected response. Callers fill a flat
 * set of string fields through setters before sending. Nothing here validates, defaults or
 * cross-checks them, so any field left unset stays null. The document URL fields and the entrust
 * flag are independent values. This class does not enforce which identity fields must accompany a
 * given isEntrustRegister value.
 */
package com.zalravo.zczy_hz_minsys.user.certification.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 专线营销人员升级
 */

public class ReqHzCertification extends BaseNewRequest<BaseRsp<ResultData>> {

    private String promoteType;
    private String receiptTemplateUrl;
    private String receptRemark;
    private String contacter;
    private String contacterPhone;
    private String companyName;

    private String busiLicUrl;      //营业执照

    /**
     * Kept as a String rather than a boolean, and the accepted values are not defined in this
     * class.
     */
    private String isEntrustRegister;//注册公司主体人，是否委托他人提交

    private String legalIdCardUrl;     //注册公司主体人 身份证
    /**
     * Together with nonLegalAuthUrl below, this field belongs to the entrusted case, but no code
     * here requires either to be set when the entrust flag is set.
     */
    private String nonLegalIdCardUrl;  //被委托人 身份证
    private String nonLegalAuthUrl;    //被委托人 授权书



    public ReqHzCertification() {
        // The only thing the constructor fixes is the endpoint path handed to the base request.
        // Every body value comes from the setters.
        super("mms-app/platform/authentication/userPromote");
    }

    public String getPromoteType() {
        return promoteType;
    }

    public void setPromoteType(String promoteType) {
        this.promoteType = promoteType;
    }

    public String getReceiptTemplateUrl() {
        return receiptTemplateUrl;
    }

    public void setReceiptTemplateUrl(String receiptTemplateUrl) {
        this.receiptTemplateUrl = receiptTemplateUrl;
    }

    public String getReceptRemark() {
        return receptRemark;
    }

    public void setReceptRemark(String receptRemark) {
        this.receptRemark = receptRemark;
    }

    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public String getContacterPhone() {
        return contacterPhone;
    }

    public void setContacterPhone(String contacterPhone) {
        this.contacterPhone = contacterPhone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusiLicUrl() {
        return busiLicUrl;
    }

    public void setBusiLicUrl(String busiLicUrl) {
        this.busiLicUrl = busiLicUrl;
    }

    public String getIsEntrustRegister() {
        return isEntrustRegister;
    }

    public void setIsEntrustRegister(String isEntrustRegister) {
        this.isEntrustRegister = isEntrustRegister;
    }

    public String getLegalIdCardUrl() {
        return legalIdCardUrl;
    }

    public void setLegalIdCardUrl(String legalIdCardUrl) {
        this.legalIdCardUrl = legalIdCardUrl;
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
}
