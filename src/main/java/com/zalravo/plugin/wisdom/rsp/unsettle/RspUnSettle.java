/*
 * Carries one order row as a ResultData subclass: receive time, cargo name and category, weight,
 * order and detail ids, origin and destination places, order model and received amount. Each of
 * the twelve fields is a String with a plain getter and setter and no other logic. Values stay in
 * the text form of the sample below, with weight as "30.0" and receiveMoney as "5000.00 元", so
 * nothing here can be used for arithmetic without parsing.
 */
package com.zalravo.plugin.wisdom.rsp.unsettle;

import com.zalravo.comm.http.entity.ResultData;

public class RspUnSettle extends ResultData {


    /**
     * receiveTime : 2018-10-12 12:14:04
     * cargoName : 零散货
     * cargoCategory : 整车
     * weight : 30.0
     * orderId : 1050524842454607872
     * despatchCity : 安徽省
     * despatchDis : 宿州市 泗县
     * deliverCity : 安徽省
     * deliverDis : 合肥市 蜀山区
     * receiveMoney : 5000.00 元
     * detailId : 1050907911683813376
     * orderModel : 后台企业（标准版）
     */

    private String receiveTime;
    private String cargoName;
    private String cargoCategory;
    /**
     * A bare number with no unit, while RspSettle.unit includes "吨"; it must be parsed before any
     * arithmetic.
     */
    private String weight;
    /**
     * Both ids in the sample have 19 digits, more than a double can hold exactly, so they must not
     * pass through floating-point parsing.
     */
    private String orderId;
    private String despatchCity;
    /**
     * In the sample this holds a city and a district separated by a space, such as "宿州市 泗县",
     * whereas in RspSettle it holds only a city.
     */
    private String despatchDis;
    private String deliverCity;
    private String deliverDis;
    private String receiveMoney;


    private String detailId;
    private String orderModel;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCargoCategory() {
        return cargoCategory;
    }

    public void setCargoCategory(String cargoCategory) {
        this.cargoCategory = cargoCategory;
    }

    public String getReceiveTime() {
        return receiveTime;
    }



    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDeliverCity() {
        return deliverCity;
    }


    public void setDeliverCity(String deliverCity) {
        this.deliverCity = deliverCity;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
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




    public String getOrderModel() {
        return orderModel;
    }

    public void setOrderModel(String orderModel) {
        this.orderModel = orderModel;
    }

    public String getReceiveMoney() {
        return receiveMoney;
    }

    public void setReceiveMoney(String receiveMoney) {
        this.receiveMoney = receiveMoney;
    }
}
