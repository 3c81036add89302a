/*
 * Carries an order summary reply with city, cargo, vehicle and fee fields, all Strings with getter
 * and setter pairs. It extends ResultData and adds no logic, so each getter returns whatever its
 * setter last stored, or null.
 */
package com.zalravo.plugin.wisdom.rsp.home;

import com.zalravo.comm.http.entity.ResultData;

public class RspAccount extends ResultData {
    /**
     * Thirteen String fields, each null until set and none checked for format or range.
     */
    private String cargoCategory;
    private String vehicleLength;
    private String deliverDis;
    private String cargoName;
    private String orderId;
    /**
     * despatchCity and deliverCity sit beside despatchDis and deliverDis, and each is set on its
     * own, so one of a pair may be filled while the other is still null.
     */
    private String deliverCity;
    /**
     * weight and vehicleLength are text with no unit attached in this class, so callers that
     * compare or sum them must parse the values and supply any unit themselves.
     */
    private String weight;
    private String despatchCity;
    private String despatchDis;
    private String vehicleType;
    private String orderModel;
    /**
     * totalFeeToPay and pbconsignorDisplayMoney are two separate amounts kept as text, and neither
     * is derived from the other here.
     */
    private String totalFeeToPay;
    private String pbconsignorDisplayMoney;

    public String getTotalFeeToPay() {
        return totalFeeToPay;
    }

    public void setTotalFeeToPay(String totalFeeToPay) {
        this.totalFeeToPay = totalFeeToPay;
    }

    public String getPbconsignorDisplayMoney() {
        return pbconsignorDisplayMoney;
    }

    public void setPbconsignorDisplayMoney(String pbconsignorDisplayMoney) {
        this.pbconsignorDisplayMoney = pbconsignorDisplayMoney;
    }

    public String getCargoCategory() {
        return cargoCategory;
    }

    public void setCargoCategory(String cargoCategory) {
        this.cargoCategory = cargoCategory;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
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

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getOrderModel() {
        return orderModel;
    }

    public void setOrderModel(String orderModel) {
        this.orderModel = orderModel;
    }
}
