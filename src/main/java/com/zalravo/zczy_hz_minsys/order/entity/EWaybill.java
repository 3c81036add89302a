/*
 * Carries one waybill's data as text fields and turns codes into display values for the order
 * screens. Most flag methods compare a field with a fixed code string through TextUtils.equals, so
 * a missing or null field reads as false rather than throwing. The address, price, pick and
 * advance methods build display strings from several fields. getButtons and getOrderCurrentState
 * replace a missing or early-state value with a default. All state lives in the object's own
 * fields, and no method reads anything outside them.
 */
package com.zalravo.zczy_hz_minsys.order.entity;

import android.text.TextUtils;

import com.zalravo.zczy_hz_minsys.order.R;

public class EWaybill {

    /**
     * 全部
     */
    public static final String TYPE_ALL = "1";
    /**
     * Query type codes are compared as strings; the values run from 1 to 8 but skip 5.
     */
    public static final String TYPE_DELIVERMINE = "2";
    public static final String TYPE_DELAYSHIPMENT = "3";
    public static final String TYPE_UNLOAD = "4";
    public static final String TYPE_COMPLETE = "6";
    /**
     * 草稿箱
     */
    public static final String TYPE_DRAFTS = "7";
    public static final String TYPE_RECYCLE_BIN = "8";


    /**
     * 货主id
     */
    String consignorUserId;
    String consignorCompany;
    /**
     * 下级业务线名称
     */
    String consignorChildName;
    /**
     * 下级业务线id
     */
    String consignorChildId;
    String yardId;
    /**
     * 运单id
     */
    String orderId;
    /**
     * 子单id
     */
    String detailId;
    /**
     * 下单模式
     */
    String orderModel;
    String cargoCategory;
    String backStatus;
    String minIntervalHour;
    String weight;
    /**
     * 当前时间
     */
    String currentTime;
    String orderQueryType;
    /**
     * 车牌号
     */
    String plateNumber;
    /**
     * 承运方
     */
    String carrierCustomerName;
    String carrierMobile;
    String driverMobile;
    String goodsDescription;
    /**
     * 运单状态
     */
    String orderCurrentState;
    /**
     * 运单状态Id
     */
    String orderCurrentStateId;
    String selfComment;
    /**
     * 有效期限
     */
    String validityTime;
    String expectTime;
    String totalAmount;
    /**
     * 运输方类型，非空表示已经接单
     */
    String carrierUserType;
    /**
     * 是否有油卡。1是，2否
     */
    String oilCardFlag;
    /**
     * 发票支持
     */
    String invoiceFlag;
    /**
     * 开票状态。1: 含税
     */
    String haveInvoice;
    /**
     * 是否定金订单。1：是
     */
    String advanceFlag;
    /**
     * 是否有回单
     */
    String receiptFlag;
    /**
     * 运费类型。1：单价，其他：包车价
     */
    String freightType;
    String queryType;
    /**
     * 业务主体简称
     */
    String upSubsidiaryShortName;
    /**
     * 专用车标示，1：是
     */
    String specifyFlag;
    String carrierUserId;
    /**
     * 运输方名字
     */
    String carrierUserName;

    /**
     * 起始地点
     */
    String despatchPro = "";
    String despatchCity = "";
    String despatchDis = "";
    /**
     * 目的地
     */
    String deliverPro = "";
    String deliverCity = "";
    String deliverDis = "";

    //整单信息（display_money）
    String displayMoney;
    //预设整单价（pb_consignor_preset_display_money）
    String pbConsignorPresetDisplayMoney;
    //预设单价(pb_consignor_preset_display_unit_money)
    String pbConsignorPresetDisplayUnitMoney;
    //单价  （pb_consignor_display_unit_money_records）
    String pbConsignorDisplayUnitMoneyRecords;
    //整单价  （pb_consignor_display_money_records）
    String pbConsignorDisplayMoneyRecords;


    String receiveDateStr;
    String endTimeStr;
    String createdTimeStr;
    /**
     * 期望到达
     */
    String expectPeriod;
    /**
     * 有效期
     */
    String validityPeriod;
    /**
     * 发货时间
     */
    String despatchStartPeriod;
    String despatchEndPeriod;
    String allCargoName;

    String consignorState;
    String despatchStart;
    String despatchEnd;

    /**
     * May be null; getButtons covers that by handing out a blank button set instead.
     */
    EWaybillButton buttonDto;//按钮

    /**
     * Unlike buttonDto, getExceptionInfo returns this field as it is, so callers must handle null.
     */
    WaybillExceptionInfo exceptionInfo;//异常信息
    String distance;//运距
    String estimatedArrivalTime;//到站时间
    String blockMoney;//运单冻结金额

    /**
     * Read only by risk(); a value of 1 means a risk deposit is needed.
     */
    private String riskReceiveFlag;

    /**
     * Puts a fixed label before the short name, so the caller gets a line ready for display.
     */
    public String getConsignorSubsidiaryName() {
        return "业务主体: " + upSubsidiaryShortName;
    }

    public WaybillExceptionInfo getExceptionInfo() {
        return exceptionInfo;
    }

    public void setExceptionInfo(WaybillExceptionInfo exceptionInfo) {
        this.exceptionInfo = exceptionInfo;
    }

    public String getMinIntervalHour() {
        return minIntervalHour;
    }

    /**
     * Returns presetPeriod, which is declared further down beside the other preset fields.
     */
    public String getPresetPeriod() {
        return presetPeriod;
    }

    public String getPbConsignorDisplayUnitMoneyRecords() {
        return pbConsignorDisplayUnitMoneyRecords;
    }

    public String getPbConsignorDisplayMoneyRecords() {
        return pbConsignorDisplayMoneyRecords;
    }

    /**
     * Setters exist only for the money, place, exception and blockMoney fields; the other fields
     * have only getters, so only same-package code or reflection can set them.
     */
    public void setDisplayMoney(String displayMoney) {
        this.displayMoney = displayMoney;
    }

    public void setPbConsignorPresetDisplayMoney(String pbConsignorPresetDisplayMoney) {
        this.pbConsignorPresetDisplayMoney = pbConsignorPresetDisplayMoney;
    }

    public void setPbConsignorPresetDisplayUnitMoney(String pbConsignorPresetDisplayUnitMoney) {
        this.pbConsignorPresetDisplayUnitMoney = pbConsignorPresetDisplayUnitMoney;
    }

    public void setPbConsignorDisplayMoneyRecords(String pbConsignorDisplayMoneyRecords) {
        this.pbConsignorDisplayMoneyRecords = pbConsignorDisplayMoneyRecords;
    }

    public void setPbConsignorDisplayUnitMoneyRecords(String pbConsignorDisplayUnitMoneyRecords) {
        this.pbConsignorDisplayUnitMoneyRecords = pbConsignorDisplayUnitMoneyRecords;
    }


    /**
     * A city of 市辖区 is replaced by the province, and then a space and the district follow. For
     * example, province 北京市, city 市辖区 and district 朝阳区 give 北京市 朝阳区. The space goes in only when
     * the first part is not empty, so an empty city gives just the district.
     */
    public String getAddressSatrt() {
        StringBuilder sb = new StringBuilder();
        if (!"市辖区".equals(despatchCity)) {
            sb.append(despatchCity);
        } else {
            sb.append(despatchPro);
        }
        if (sb.length() != 0) sb.append(" ");
        sb.append(despatchDis);
        return sb.toString();
    }

    /**
     * Same rule as getAddressSatrt, applied to the delivery province, city and district fields.
     */
    public String getAddressEnd() {
        StringBuilder sb = new StringBuilder();
        if (!"市辖区".equals(deliverCity)) {
            sb.append(deliverCity);
        } else {
            sb.append(deliverPro);
        }
        if (sb.length() != 0) sb.append(" ");
        sb.append(deliverDis);
        return sb.toString();
    }


    /**
     * 竞价
     */
    public boolean biddingType() {
        // True only when orderModel is exactly 1; any other value, null included, means not
        // bidding.
        return TextUtils.equals("1", orderModel);
    }

    /**
     * 油卡
     */
    public boolean oil() {
        return TextUtils.equals("1", oilCardFlag);
    }

    /**
     * 定金
     */
    public boolean advance() {
        return TextUtils.equals("1", advanceFlag);
    }

    /**
     * 是否需要风险保证金
     */
    public boolean risk() {
        return TextUtils.equals("1", riskReceiveFlag);
    }

    /**
     * 定金
     */
    public String advanceText() {
        // Builds the prepaid label from advanceRatio as it is stored; for example, a ratio of 30
        // gives 预付30%.
        return "预付" + advanceRatio + "%";
    }

    /**
     * Percentage text read only by advanceText.
     */
    String advanceRatio;
    String orderPresetFlag;//1:预设订单  2：临时订单
    String presetPeriod;

    public boolean orderPresetFlag() {
        return TextUtils.equals("1", orderPresetFlag);
    }

    public boolean orderPresetFlag2() {
        return TextUtils.equals("2", orderPresetFlag);
    }

    /**
     * True for either preset code 1 or temporary code 2, meaning that one of the two order type
     * labels applies.
     */
    public boolean orderPresetFlagIcon() {
        return orderPresetFlag() || TextUtils.equals("2", orderPresetFlag);
    }

    /**
     * Code 1 picks label 4, and every other value, null included, picks label 5. Call this only
     * after orderPresetFlagIcon() returns true, so that a missing flag does not show the temporary
     * label.
     */
    public int getOrderPresetFlagIcon() {
        return TextUtils.equals("1", orderPresetFlag) ? R.drawable.order_list_comm_item_label_4 : R.drawable.order_list_comm_item_label_5;
    }

    /**
     * 回单
     */
    public boolean receipt() {
        return TextUtils.equals("1", receiptFlag);
    }

    /**
     * Per the carrierUserType field note, any non-empty value means the order has been taken; null
     * and empty both give false.
     */
    public boolean isPick() {
        return !TextUtils.isEmpty(carrierUserType);
    }

    public String getPickInfo() {
        // Joins the carrier name with the plate and drops the plate when it is empty, so that with
        // no plate the text ends in the two spaces after the name.
        return "承运方：" + carrierCustomerName + "  " + (TextUtils.isEmpty(plateNumber) ? "" : plateNumber);
    }

    public String getDisplayMoney() {
        return displayMoney;
    }

    public String getPriceTypeContent() {
        // Chooses the price kind from freightType and the tax note from haveInvoice. For example,
        // 1 and 2 give 单价(不含税), while null and 1 give 包车价(含税).
        return (TextUtils.equals("1", freightType) ? "单价" : "包车价") + (TextUtils.equals("1", haveInvoice) ? "(含税)" : "(不含税)");
    }

    public String getPbConsignorPresetDisplayMoney() {
        return pbConsignorPresetDisplayMoney;
    }

    public String getPbConsignorPresetDisplayUnitMoney() {
        return pbConsignorPresetDisplayUnitMoney;
    }

    public boolean haveSpecify() {
        return TextUtils.equals("1", specifyFlag);
    }

    public String getReceiveDateStr() {
        return receiveDateStr;
    }

    /**
     * True for state ids 15 and 16 only.
     */
    public boolean ownerBack() {
        return TextUtils.equals("15", orderCurrentStateId) || TextUtils.equals("16", orderCurrentStateId);
    }

    /**
     * True only for the four state ids 19, 20, 21 and 22.
     */
    public boolean isShowBargainingFlag() {
        return TextUtils.equals("19", orderCurrentStateId) || TextUtils.equals("20", orderCurrentStateId)
                || TextUtils.equals("21", orderCurrentStateId) || TextUtils.equals("22", orderCurrentStateId);
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    /**
     * Never returns null. Without buttonDto it returns a new EWaybillButton with every flag false,
     * and that instance is not stored, so each call makes a fresh one.
     */
    public EWaybillButton getButtons() {
        return buttonDto == null ? new EWaybillButton() : buttonDto;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getYardId() {
        return yardId;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getConsignorUserId() {
        return consignorUserId;
    }

    public String getConsignorCompany() {
        return consignorCompany;
    }

    public String getConsignorChildId() {
        return consignorChildId;
    }

    public String getConsignorChildName() {
        return consignorChildName;
    }

    public String getOrderModel() {
        return orderModel;
    }

    public String getFreightType() {
        return freightType;
    }

    public String getSpecifyFlag() {
        return specifyFlag;
    }

    public String getHaveInvoice() {
        return haveInvoice;
    }

    public String getSelfComment() {
        return selfComment;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public String getExpectTime() {
        return expectTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getCargoCategory() {
        return cargoCategory;
    }

    public String getWeight() {
        return weight;
    }

    public String getAdvanceFlag() {
        return advanceFlag;
    }

    public String getReceiptFlag() {
        return receiptFlag;
    }

    public String getCarrierUserId() {
        return carrierUserId;
    }

    public String getCarrierUserName() {
        return carrierUserName;
    }

    public String getCarrierCustomerName() {
        return carrierCustomerName;
    }

    public String getCarrierMobile() {
        return carrierMobile;
    }

    public String getCarrierUserType() {
        return carrierUserType;
    }

    public String getDespatchCity() {
        return despatchCity;
    }

    public String getDeliverCity() {
        return deliverCity;
    }

    public String getOilCardFlag() {
        return oilCardFlag;
    }

    public String getInvoiceFlag() {
        return invoiceFlag;
    }

    public String getOrderCurrentStateId() {
        return orderCurrentStateId;
    }

    /**
     * State ids 1 and 2 both show the fixed text 发布中 in place of the server's state name; every
     * other id returns orderCurrentState unchanged.
     */
    public String getOrderCurrentState() {
        return TextUtils.equals("1", orderCurrentStateId) || TextUtils.equals("2", orderCurrentStateId) ? "发布中" : orderCurrentState;
    }

    public String getOrderQueryType() {
        return orderQueryType;
    }

    public String getCreatedTimeStr() {
        return createdTimeStr;
    }

    public String getExpectPeriod() {
        return expectPeriod;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public String getDespatchStartPeriod() {
        return despatchStartPeriod;
    }

    public String getDespatchEndPeriod() {
        return despatchEndPeriod;
    }

    public String getAllCargoName() {
        return allCargoName;
    }

    public String getConsignorState() {
        return consignorState;
    }

    public String getDespatchStart() {
        return despatchStart;
    }

    public String getDespatchEnd() {
        return despatchEnd;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getBackStatus() {
        return backStatus;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getDistance() {
        return distance;
    }

    public String getEstimatedArrivalTime() {
        return estimatedArrivalTime;
    }

    public String getDespatchPro() {
        return despatchPro;
    }

    public void setDespatchPro(String despatchPro) {
        this.despatchPro = despatchPro;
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

    public String getDeliverPro() {
        return deliverPro;
    }

    public void setDeliverPro(String deliverPro) {
        this.deliverPro = deliverPro;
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

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getBlockMoney() {
        return blockMoney;
    }

    public void setBlockMoney(String blockMoney) {
        this.blockMoney = blockMoney;
    }
}
