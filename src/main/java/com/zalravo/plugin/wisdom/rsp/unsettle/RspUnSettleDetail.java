/*
 * Carries the detail view of one order as a ResultData subclass. It holds every RspUnSettle field
 * plus a received weight, a delist amount, a vehicle text field and a freight type. Each of the
 * sixteen fields is a String with a plain getter and setter, so no amount, weight or time is
 * parsed or checked here. In the sample below both money fields are bare numbers without the "元"
 * suffix seen in RspUnSettle, and slipLoad and freightType are empty strings.
 */
package com.zalravo.plugin.wisdom.rsp.unsettle;

import com.zalravo.comm.http.entity.ResultData;

public class RspUnSettleDetail extends ResultData {

    /**
     * receiveWeight : 60.0
     * receiveTime : 2018-09-20 13:43:15
     * cargoName : 煤
     * cargoCategory : 煤块
     * weight : 30.0
     * orderId : 1066914662936092672
     * despatchCity : 广东省
     * despatchDis : 广州市
     * deliverCity : 广东省
     * deliverDis : 东莞市
     * receiveMoney : 5000.00
     * delistMoney : 5000.00
     * detailId : 1066930358564114432
     * orderModel : 后台企业（标准版）
     * slipLoad :
     * freightType :
     */

    private String receiveWeight;
    private String receiveTime;
    private String cargoName;
    private String cargoCategory;
    private String weight;
    /**
     * A 19-digit id in the sample, beyond what a double can hold exactly, so it should stay as
     * text.
     */
    private String orderId;
    private String despatchCity;
    private String despatchDis;
    private String deliverCity;
    private String deliverDis;
    /**
     * In the sample delistMoney equals receiveMoney at 5000.00, but the two are set independently
     * and nothing keeps them in step.
     */
    private String delistMoney;

    private String detailId;
    private String orderModel;
    private String slipLoad;
    /**
     * An empty string in the sample rather than absent, so callers should treat both "" and null
     * as no value.
     */
    private String freightType;
    private String receiveMoney;
    /**
     * receiveWeight (60.0 in the sample) is separate from weight (30.0); nothing here relates or
     * sums the two, so callers must pick the right one.
     */
    public String getReceiveWeight() {
        return receiveWeight;
    }

    public void setReceiveWeight(String receiveWeight) {
        this.receiveWeight = receiveWeight;
    }
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getDelistMoney() {
        return delistMoney;
    }

    public void setDelistMoney(String delistMoney) {
        this.delistMoney = delistMoney;
    }

    public String getSlipLoad() {
        return slipLoad;
    }

    public void setSlipLoad(String slipLoad) {
        this.slipLoad = slipLoad;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }



    public String getOrderModel() {
        return orderModel;
    }


    public void setOrderModel(String orderModel) {
        this.orderModel = orderModel;
    }
    public String getFreightType() {
        return freightType;
    }

    public void setFreightType(String freightType) {
        this.freightType = freightType;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getCargoCategory() {
        return cargoCategory;
    }

    public void setCargoCategory(String cargoCategory) {
        this.cargoCategory = cargoCategory;
    }



    public String getDeliverDis() {
        return deliverDis;
    }

    public void setDeliverDis(String deliverDis) {
        this.deliverDis = deliverDis;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }




    public String getDeliverCity() {
        return deliverCity;
    }

    public void setDeliverCity(String deliverCity) {
        this.deliverCity = deliverCity;
    }


    public String getDespatchCity() {
        return despatchCity;
    }

    public void setDespatchCity(String despatchCity) {
        this.despatchCity = despatchCity;
    }

    public String getDespatchDis() {
        return despatchDis;
    }

    public void setDespatchDis(String despatchDis) {
        this.despatchDis = despatchDis;
    }

    public String getReceiveMoney() {
        return receiveMoney;
    }

    public void setReceiveMoney(String receiveMoney) {
        this.receiveMoney = receiveMoney;
    }
}
