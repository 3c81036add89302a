/*
 * Holds a waybill tracking result: order details in OrderInfoBean and the driver's reported
 * positions in a list of DriverDataArrayBean. It extends ResultData, so it carries whatever that
 * base type holds alongside these two fields. The nested types are plain getter-setter holders
 * with no logic. The order type keeps its start and end coordinates as doubles, while the driver
 * points keep theirs as Strings.
 */
package com.zalravo.zczy_hz_minsys.order.transport.bean;

import com.zalravo.comm.http.entity.ResultData;

import java.util.List;

public class WayBillTracking extends ResultData {

    /**
     * Null until setOrderInfo is called. The getter returns it without a check.
     */
    private OrderInfoBean orderInfo;
    /**
     * The getter returns the same list reference that was set, so changes made through it affect
     * this object.
     */
    private List<DriverDataArrayBean> driverDataArray;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public List<DriverDataArrayBean> getDriverDataArray() {
        return driverDataArray;
    }

    public void setDriverDataArray(List<DriverDataArrayBean> driverDataArray) {
        this.driverDataArray = driverDataArray;
    }

    /**
     * Fields mix camelCase and underscore names. Each getter and setter keeps the field's
     * spelling, as in getEnd_longitude.
     */
    public static class OrderInfoBean {

        private String carrierName;
        private String consignorName;
        private String startAddress;
        private String endAddress;
        private String carrierPhone;
        private String consignorPhone;
        private String company_name;
        private String company_mobile;
        /**
         * Stored as a String, with no check on its value.
         */
        private String view_type;
        /**
         * Primitive doubles default to 0.0, so an unset coordinate reads as 0.0 rather than null
         * and cannot be told apart from a real zero.
         */
        private double start_latitude;
        private double start_longitude;
        private double end_latitude;
        private double end_longitude;

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public double getEnd_longitude() {
            return end_longitude;
        }

        public void setEnd_longitude(double end_longitude) {
            this.end_longitude = end_longitude;
        }

        public String getView_type() {
            return view_type;
        }

        public void setView_type(String view_type) {
            this.view_type = view_type;
        }

        public String getCarrierPhone() {
            return carrierPhone;
        }

        public void setCarrierPhone(String carrierPhone) {
            this.carrierPhone = carrierPhone;
        }

        public double getEnd_latitude() {
            return end_latitude;
        }

        public void setEnd_latitude(double end_latitude) {
            this.end_latitude = end_latitude;
        }

        public String getCompany_mobile() {
            return company_mobile;
        }

        public void setCompany_mobile(String company_mobile) {
            this.company_mobile = company_mobile;
        }

        public String getConsignorName() {
            return consignorName;
        }

        public void setConsignorName(String consignorName) {
            this.consignorName = consignorName;
        }

        public String getConsignorPhone() {
            return consignorPhone;
        }

        public void setConsignorPhone(String consignorPhone) {
            this.consignorPhone = consignorPhone;
        }

        public double getStart_longitude() {
            return start_longitude;
        }

        public void setStart_longitude(double start_longitude) {
            this.start_longitude = start_longitude;
        }

        public String getCarrierName() {
            return carrierName;
        }

        public void setCarrierName(String carrierName) {
            this.carrierName = carrierName;
        }

        public double getStart_latitude() {
            return start_latitude;
        }

        public void setStart_latitude(double start_latitude) {
            this.start_latitude = start_latitude;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }
    }

    /**
     * One driver position. Both values are Strings, so a caller must parse them before using them
     * as numbers, and unset values are null.
     */
    public static class DriverDataArrayBean {

        private String longitude;
        private String latitude;

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
    }
}
