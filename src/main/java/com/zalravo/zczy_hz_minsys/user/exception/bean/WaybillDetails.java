/*
 * Models the data part of the waybill exception detail response as a plain bean tree: the
 * top-level object, which inherits ResultData, holds one examine record, one order record and a
 * list of id/url entries. Each nested type is a static class with private fields and a
 * getter/setter pair per field, so values are only placed and read, never checked, converted or
 * linked. ExamineDtoBean carries every field that OrderBean has plus eight review-related ones,
 * and nothing keeps the two copies in step. Fields that are never set stay null, or 0 for the int
 * ids.
 */
package com.zalravo.zczy_hz_minsys.user.exception.bean;

import com.zalravo.comm.http.entity.ResultData;

import java.io.Serializable;
import java.util.List;

/**
 * Used as the payload of BaseRsp<WaybillDetails> by ReqWayDetails and by the detail callback in
 * ExceptionModel, which passes the whole wrapper on to observers rather than this object alone.
 */
public class WaybillDetails extends ResultData implements Serializable {

    /**
     * Review-side view of the waybill: besides its own state, opinion and remark fields it repeats
     * the full order field set, so a value such as plateNumber can be read here or from order, and
     * the two may differ.
     */
    private ExamineDtoBean examineDto;

    /**
     * Plain order record; its seventeen fields match, by name and type, the last seventeen fields
     * of ExamineDtoBean.
     */
    private OrderBean order;
    /**
     * List of id/url pairs; the setter stores the caller's list reference as is, so later changes
     * to that list show through getRootArray, and the field stays null rather than empty when
     * never set.
     */
    private List<RootArrayBean> rootArray;

    public ExamineDtoBean getExamineDto() {
        return examineDto;
    }

    /**
     * Passing null clears the record; getExamineDto then returns null, with no fallback to the
     * order record.
     */
    public void setExamineDto(ExamineDtoBean examineDto) {
        this.examineDto = examineDto;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public List<RootArrayBean> getRootArray() {
        return rootArray;
    }

    /**
     * Replaces the list wholesale; there is no add method, so callers build the full list before
     * setting it.
     */
    public void setRootArray(List<RootArrayBean> rootArray) {
        this.rootArray = rootArray;
    }

    /**
     * One id/url entry of rootArray; being static, it can be created on its own with the
     * no-argument constructor, without a WaybillDetails instance.
     */
    public static class RootArrayBean {
        /**
         * Primitive int, so an absent id reads as 0 and cannot be told apart from a real id of 0.
         */
        private int id;
        /**
         * Kept as an unparsed string; no URL format is checked here.
         */
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Order record of sixteen strings and one int id; every text value, orderId included, is kept
     * as a String, so any numeric meaning is left to callers.
     */
    public static class OrderBean {
        private String exceptionType;
        /**
         * despatch, despatchPlace, despatchPro, despatchCity and despatchDis line up one to one
         * with the five deliver-prefixed fields, giving both ends of the order the same shape.
         */
        private String despatchPlace;
        /**
         * Text identifier held separately from the int id below; the class sets neither from the
         * other.
         */
        private String orderId;
        private String deliver;
        private String deliverPlace;
        private String message;
        private String plateNumber;
        private String deliverDis;
        private String despatchPro;
        private String deliverPro;
        private String driverUserName;
        private String despatch;
        private String deliverCity;
        private String driverMobile;
        private String despatchCity;
        private String despatchDis;
        /**
         * As with RootArrayBean.id, an unset value reads as 0.
         */
        private int id;

        public String getExceptionType() {
            return exceptionType;
        }

        public void setExceptionType(String exceptionType) {
            this.exceptionType = exceptionType;
        }

        public String getDespatchPlace() {
            return despatchPlace;
        }

        public void setDespatchPlace(String despatchPlace) {
            this.despatchPlace = despatchPlace;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getDeliver() {
            return deliver;
        }

        public void setDeliver(String deliver) {
            this.deliver = deliver;
        }

        public String getDeliverPlace() {
            return deliverPlace;
        }

        public void setDeliverPlace(String deliverPlace) {
            this.deliverPlace = deliverPlace;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getDeliverDis() {
            return deliverDis;
        }

        public void setDeliverDis(String deliverDis) {
            this.deliverDis = deliverDis;
        }

        public String getDespatchPro() {
            return despatchPro;
        }

        public void setDespatchPro(String despatchPro) {
            this.despatchPro = despatchPro;
        }

        public String getDeliverPro() {
            return deliverPro;
        }

        public void setDeliverPro(String deliverPro) {
            this.deliverPro = deliverPro;
        }

        public String getDriverUserName() {
            return driverUserName;
        }

        public void setDriverUserName(String driverUserName) {
            this.driverUserName = driverUserName;
        }

        public String getDespatch() {
            return despatch;
        }

        public void setDespatch(String despatch) {
            this.despatch = despatch;
        }

        public String getDeliverCity() {
            return deliverCity;
        }

        public void setDeliverCity(String deliverCity) {
            this.deliverCity = deliverCity;
        }

        public String getDriverMobile() {
            return driverMobile;
        }

        public void setDriverMobile(String driverMobile) {
            this.driverMobile = driverMobile;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Examine record: eight fields of its own (consignor company, despatch name and mobile, state,
     * state name, submitter type, opinion, remarks) followed by a field-for-field copy of
     * OrderBean's set.
     */
    public static class ExamineDtoBean {
        private String consignorCompany;
        private String despatchName;
        private String despatchMobile;
        /**
         * examineState and examineStateName are two separate strings; nothing here derives the
         * name from the state, so both must be set for a reader to get both.
         */
        private String examineState;
        /**
         * Free text; no allowed values are enforced.
         */
        private String submitterType;
        private String examineOpinion;
        private String remarks;
        private String examineStateName;
        /**
         * From here down the fields repeat OrderBean one for one; adding a field to one class does
         * not add it to the other.
         */
        private String exceptionType;
        private String despatchPlace;
        private String orderId;
        private String deliver;
        private String deliverPlace;
        private String message;
        private String plateNumber;
        private String deliverDis;
        private String despatchPro;
        private String deliverPro;
        private String driverUserName;
        private String despatch;
        private String deliverCity;
        private String driverMobile;
        private String despatchCity;
        private String despatchDis;
        /**
         * Primitive, so an absent value reads as 0, like the other ids.
         */
        private int id;

        public String getConsignorCompany() {
            return consignorCompany;
        }

        public void setConsignorCompany(String consignorCompany) {
            this.consignorCompany = consignorCompany;
        }

        public String getDespatchName() {
            return despatchName;
        }

        public void setDespatchName(String despatchName) {
            this.despatchName = despatchName;
        }

        public String getDespatchMobile() {
            return despatchMobile;
        }

        public void setDespatchMobile(String despatchMobile) {
            this.despatchMobile = despatchMobile;
        }

        public String getExamineState() {
            return examineState;
        }

        public void setExamineState(String examineState) {
            this.examineState = examineState;
        }

        public String getSubmitterType() {
            return submitterType;
        }

        public void setSubmitterType(String submitterType) {
            this.submitterType = submitterType;
        }

        public String getExamineOpinion() {
            return examineOpinion;
        }

        public void setExamineOpinion(String examineOpinion) {
            this.examineOpinion = examineOpinion;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getExamineStateName() {
            return examineStateName;
        }

        public void setExamineStateName(String examineStateName) {
            this.examineStateName = examineStateName;
        }

        public String getExceptionType() {
            return exceptionType;
        }

        public void setExceptionType(String exceptionType) {
            this.exceptionType = exceptionType;
        }

        public String getDespatchPlace() {
            return despatchPlace;
        }

        public void setDespatchPlace(String despatchPlace) {
            this.despatchPlace = despatchPlace;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getDeliver() {
            return deliver;
        }

        public void setDeliver(String deliver) {
            this.deliver = deliver;
        }

        public String getDeliverPlace() {
            return deliverPlace;
        }

        public void setDeliverPlace(String deliverPlace) {
            this.deliverPlace = deliverPlace;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getDeliverDis() {
            return deliverDis;
        }

        public void setDeliverDis(String deliverDis) {
            this.deliverDis = deliverDis;
        }

        public String getDespatchPro() {
            return despatchPro;
        }

        public void setDespatchPro(String despatchPro) {
            this.despatchPro = despatchPro;
        }

        public String getDeliverPro() {
            return deliverPro;
        }

        public void setDeliverPro(String deliverPro) {
            this.deliverPro = deliverPro;
        }

        public String getDriverUserName() {
            return driverUserName;
        }

        public void setDriverUserName(String driverUserName) {
            this.driverUserName = driverUserName;
        }

        public String getDespatch() {
            return despatch;
        }

        public void setDespatch(String despatch) {
            this.despatch = despatch;
        }

        public String getDeliverCity() {
            return deliverCity;
        }

        public void setDeliverCity(String deliverCity) {
            this.deliverCity = deliverCity;
        }

        public String getDriverMobile() {
            return driverMobile;
        }

        public void setDriverMobile(String driverMobile) {
            this.driverMobile = driverMobile;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
