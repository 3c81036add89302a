/*
 * Carries the tab code of a waybill list query; each factory builds a new instance, and
 * WaybillAdapter matches an item's query type against the tab strings "2", "3" and "4".
 */
package com.zalravo.zczy_hz_minsys.order;

public class TabWaybill {
    public String tab;

    public TabWaybill(String tab) {
        this.tab = tab;
    }

    /**
     * 全部
     */
    public static TabWaybill all() {
        return new TabWaybill("1");
    }

    /**
     * 待发货
     */
    public static TabWaybill delivermine() {
        return new TabWaybill("2");
    }

    /**
     * 待见面
     */
    public static TabWaybill delayshipment() {
        return new TabWaybill("3");
    }

    /**
     * 运输中
     */
    public static TabWaybill unload() {
        return new TabWaybill("4");
    }

    /**
     * 已完成
     */
    public static TabWaybill complete() {
        return new TabWaybill("6");
    }

}
