/*
 * Read-only holder for an in-transit order's id, carrier, plate number and state. It has no
 * setters or constructor arguments, so values are only read here.
 */
package com.zalravo.zczy_hz_minsys.order.transport.bean;

/**
 * 在途运单
 */
public class TransportWaybill {
    /**
     * 运单号
     */
    private String orderId;
    /**
     * 承运人
     */
    private String carrierName;
    /**
     * 车牌号
     */
    private String plateNum;
    /**
     * 1 异常 其他 运输中
     */
    private String state;

    public String getOrderId() {
        return orderId;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public String getState() {
        return state;
    }
}
