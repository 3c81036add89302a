/*
 * Carries the fields of a new breach application, which the view fills through the setters and
 * reads back through the helper checks before sending. buildParam copies the applicant's id, type
 * and name from the current login just before the parent builds the parameters. If no one is
 * logged in, those three fields stay as they were.
 */
package com.zalravo.zczy_hz_minsys.order.violate.req;

import android.text.TextUtils;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqAddBreach extends BaseNewRequest<BaseRsp<ResultData>> {
    String orderId;
    String applyUserId;
    String breachUserId;
    String breachUserName;
    String breachUserType;
    String applyUserType;
    String applyUserName;
    String breachType;
    /**
     * Defaults to "-1" unless setWorkType replaces it.
     */
    String workType = "-1";
    String isStop;
    String breachPolicyMoney;
    String breachTypeName;
    String breachTypeId;
    String breachMoney;
    String remark;
    String fileIds;

    public ReqAddBreach() {
        super("mms-app/order/breach/addBreach");
    }

    @Override
    public Object buildParam() {
        // The applicant fields are filled here, before super.buildParam, so the values the parent
        // builds from are the ones from the current login.
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            applyUserId = login.getUserId();
            applyUserType = login.getUserType();
            applyUserName = login.getMemberName();
        }
        return super.buildParam();
    }

    public String getBreachMoney() {
        return breachMoney;
    }

    public String getIsStop() {
        return isStop;
    }

    /**
     * True for both null and "", so an unset breached party and a cleared one count the same.
     */
    public boolean breachUserEmpty() {
        return TextUtils.isEmpty(breachUserId);
    }

    public boolean isStopEmpty() {
        return TextUtils.isEmpty(isStop);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setBreachUserId(String breachUserId) {
        this.breachUserId = breachUserId;
    }

    public void setBreachUserName(String breachUserName) {
        this.breachUserName = breachUserName;
    }

    public void setBreachUserType(String breachUserType) {
        this.breachUserType = breachUserType;
    }

    public void setBreachType(String breachType) {
        this.breachType = breachType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }

    public void setBreachTypeName(String breachTypeName) {
        this.breachTypeName = breachTypeName;
    }

    public void setBreachTypeId(String breachTypeId) {
        this.breachTypeId = breachTypeId;
    }

    public void setBreachMoney(String breachMoney) {
        this.breachMoney = breachMoney;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    public void setBreachPolicyMoney(String breachPolicyMoney) {
        this.breachPolicyMoney = breachPolicyMoney;
    }

    public boolean isStop() {
        //是否终止运输（是:1）
        return TextUtils.equals("1", isStop);
    }

    public String getBreachPolicyMoney() {
        // Gives "0" when the amount is null or "", so callers always get a string they can show.
        return TextUtils.isEmpty(breachPolicyMoney) ? "0" : breachPolicyMoney;
    }

    public boolean isNoEmptyBreachPolicyMoney() {
        // False for null, "" and exactly "0". A value such as "0.00" is not equal to "0", so it
        // returns true.
        return !TextUtils.isEmpty(breachPolicyMoney) && !TextUtils.equals("0", breachPolicyMoney);
    }
}
