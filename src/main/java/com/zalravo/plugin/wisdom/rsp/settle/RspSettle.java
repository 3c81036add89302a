/*
 * Carries one settlement row as a ResultData subclass: origin and destination place names, order
 * model, quantity, settled amount, settle time, an id and a vehicle text field. Every field is a
 * plain String with a getter and setter and no checks. Values therefore keep their unit suffixes,
 * as in the sample below ("60.0 吨", "5000.00 元"), and any caller that needs numbers or dates must
 * parse them itself.
 */
package com.zalravo.plugin.wisdom.rsp.settle;

import com.zalravo.comm.http.entity.ResultData;

public class RspSettle extends ResultData {


    /**
     * detailId : 1066930358564114432
     * despatchCity : 广东省
     * despatchDis : 广州市
     * deliverCity : 广东省
     * deliverDis : 东莞市
     * orderModel : 后台企业（标准版）
     * unit : 60.0 吨
     * settleMoney : 5000.00 元
     * settleTime : 2018-09-20 13:56:24
     */

    private String detailId;
    /**
     * In the sample above this holds a province name while despatchDis holds the city; the deliver
     * pair follows the same split.
     */
    private String despatchCity;
    private String despatchDis;
    private String deliverCity;
    private String deliverDis;
    private String orderModel;
    private String unit;
    private String settleMoney;
    private String settleTime;

    // 适运车型
    private String slipLoad;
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

    public String getDeliverCity() {
        return deliverCity;
    }

    public void setDeliverCity(String deliverCity) {
        this.deliverCity = deliverCity;
    }

    public String getDeliverDis() {
        return deliverDis;
    }

    public void setDeliverDis(String deliverDis) {
        this.deliverDis = deliverDis;
    }

    public String getOrderModel() {
        return orderModel;
    }

    public void setOrderModel(String orderModel) {
        this.orderModel = orderModel;
    }

    /**
     * Returned exactly as set, including any currency suffix; no numeric conversion happens here.
     */
    public String getSettleMoney() {
        return settleMoney;
    }

    public void setSettleMoney(String settleMoney) {
        this.settleMoney = settleMoney;
    }
    /**
     * slipLoad does not appear in the sample record and stays null unless setSlipLoad is called.
     */
    public String getSlipLoad() {
        return slipLoad;
    }

    public void setSlipLoad(String slipLoad) {
        this.slipLoad = slipLoad;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }
}
