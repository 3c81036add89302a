/*
 * Plain Serializable holder for one province's vehicle count together with a time and a location.
 * All four fields are Strings, so the count reaches VehicleAdapter as text and is never parsed
 * here.
 */
package com.zalravo.zczy_hz_minsys.order.transport.bean;

import java.io.Serializable;

public class ProviceVehicle implements Serializable {

    private String time;
    private String location;
    /**
     * Kept as text. Any field that is never set stays null.
     */
    private String vehicleNum;
    private String province;

    public void setTime(String time) {
        this.time = time;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }

    public String getVehicleNum() {
        return vehicleNum;
    }

    public String getProvince() {
        return province;
    }
}
