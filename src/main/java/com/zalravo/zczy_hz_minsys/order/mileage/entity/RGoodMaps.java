/*
 * Holds the despatch and delivery place text and the coordinates for both ends of a route, all
 * kept as strings. It extends ResultData so it can be carried as the data of a response. It has no
 * logic of its own: each getter returns the field as stored and each setter overwrites it.
 */
package com.zalravo.zczy_hz_minsys.order.mileage.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * Coordinates stay strings with no parsing or range check, so any code that draws a map with them
 * must turn them into numbers itself and handle null or non-numeric text.
 */
public class RGoodMaps extends ResultData {
    /**
     * 发货地省市区
     */
    private String despatchProCityDisPlace;
    /**
     * 收货地省市区
     */
    private String deliverProCityDisPlace;

    /**
     * 发货地 经度坐标
     */
    private String despatchCoordinateX;
    /**
     * 发货地 纬度坐标
     */
    private String despatchCoordinateY;
    /**
     * 收货地 经度坐标
     */
    private String deliverCoordinateX;
    /**
     * 收货地 纬度坐标
     */
    private String deliverCoordinateY;

    public String getDespatchProCityDisPlace() {
        return despatchProCityDisPlace;
    }

    public void setDespatchProCityDisPlace(String despatchProCityDisPlace) {
        this.despatchProCityDisPlace = despatchProCityDisPlace;
    }

    public String getDeliverProCityDisPlace() {
        return deliverProCityDisPlace;
    }

    public void setDeliverProCityDisPlace(String deliverProCityDisPlace) {
        this.deliverProCityDisPlace = deliverProCityDisPlace;
    }

    /**
     * The value is returned exactly as set or deserialised, with no conversion.
     */
    public String getDespatchCoordinateX() {
        return despatchCoordinateX;
    }

    public void setDespatchCoordinateX(String despatchCoordinateX) {
        this.despatchCoordinateX = despatchCoordinateX;
    }

    public String getDespatchCoordinateY() {
        return despatchCoordinateY;
    }

    public void setDespatchCoordinateY(String despatchCoordinateY) {
        this.despatchCoordinateY = despatchCoordinateY;
    }

    public String getDeliverCoordinateX() {
        return deliverCoordinateX;
    }

    public void setDeliverCoordinateX(String deliverCoordinateX) {
        this.deliverCoordinateX = deliverCoordinateX;
    }

    public String getDeliverCoordinateY() {
        return deliverCoordinateY;
    }

    public void setDeliverCoordinateY(String deliverCoordinateY) {
        this.deliverCoordinateY = deliverCoordinateY;
    }
}
