/*
 * Holds one step of a waybill's status timeline. A step is either filled from a server record,
 * where the no-argument constructor sets isOK to true, or created locally as a placeholder for a
 * stage not yet reached, where isOK is false. The stateType code, "1" to "9", selects which
 * timestamp getTime returns, which drawable getIcon returns and what label getLable builds.
 * Placeholders get an empty time, an empty label and the "_need" icon variant.
 */
package com.zalravo.zczy_hz_minsys.order.detail.bean;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.zalravo.zczy_hz_minsys.order.R;

public class EWaybillStatus {

    String createdTime;
    String stateType;
    String carrierCustomerName;
    String driverUserName;
    String plateNumber;
    String driverMobile;

    String delistTime;
    String startTime;
    String endTime; //确认卸货时间=完成卸货时间
    String backTime;
    String settleApplyTime;// 结算申请时间
    String finishTime;// 完成时间
    String rejectBackTime;// 打回时间
    String backRejectReason;// 打回原因
    /**
     * True marks a step the server reported; the adapter uses it to color the connecting line.
     */
    boolean isOK = true;
    String text;


    public EWaybillStatus() {
        isOK = true;
    }

    /**
     * Placeholder constructor: only the code and the display title are set, and every timestamp
     * and name field stays null.
     */
    public EWaybillStatus(String stateType, String text) {
        isOK = false;
        this.text = text;
        this.stateType = stateType;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getStateType() {
        return stateType;
    }

    /**
     * For a reported step, the code picks its timestamp; for example "4" returns endTime.
     * Placeholders and codes outside "1" to "9" return "".
     */
    public String getTime() {
        if (isOK) {
            switch (stateType) {
                case "1":
                    return createdTime;
                case "2":
                    return delistTime;
                case "3":
                    return startTime;
                case "4":
                    return endTime;
                case "5":
                    return backTime;
                case "6":
                    return settleApplyTime;
                case "7":
                    return finishTime;
                // Both rejection codes, "8" and "9", share rejectBackTime.
                case "8":
                    return rejectBackTime;
                case "9":
                    return rejectBackTime;
            }
        }
        return "";
    }

    @DrawableRes
    public int getIcon() {
        // Unlike getTime and getLable, the icon does not depend on isOK alone, because every code
        // needs an icon, including placeholders.
        switch (stateType) {
            case "1":
                return isOK ? R.drawable.order_waybill_status_1 : R.drawable.order_waybill_status_1_need;
            case "2":
                return isOK ? R.drawable.order_waybill_status_2 : R.drawable.order_waybill_status_2_need;
            case "3":
                return isOK ? R.drawable.order_waybill_status_3 : R.drawable.order_waybill_status_3_need;
            case "4":
                return isOK ? R.drawable.order_waybill_status_4 : R.drawable.order_waybill_status_4_need;
            case "5":
                return isOK ? R.drawable.order_waybill_status_5 : R.drawable.order_waybill_status_5_need;
            case "6":
                return isOK ? R.drawable.order_waybill_status_6 : R.drawable.order_waybill_status_6_need;
            case "7":
                return isOK ? R.drawable.order_waybill_status_7 : R.drawable.order_waybill_status_7_need;
            case "8":
            case "9":
                return isOK ? R.drawable.order_waybill_status_11 : R.drawable.order_waybill_status_11;
        }
        // Codes outside "1" to "9" fall back to the step-7 icon.
        return R.drawable.order_waybill_status_7;
    }

    /**
     * Only reported steps with code "2", "3", "4", "8" or "9" get a label; any other case returns
     * "". The adapter makes this label clickable.
     */
    public CharSequence getLable() {
        if (isOK) {
            if (TextUtils.equals("2", stateType)) {
                return "承运方：" + carrierCustomerName;
            } else if (TextUtils.equals("3", stateType)) {
                // Code "3" builds a two-line label, with the driver name first and the plate
                // number on the second line.
                return "司机：" + driverUserName + "  联系司机\n" + "车牌号：" + plateNumber;
            } else if (TextUtils.equals("4", stateType)) {
                return "去审核回单";
            } else if (TextUtils.equals("8", stateType)) {
                return "货主打回 打回原因：" + backRejectReason;
            } else if (TextUtils.equals("9", stateType)) {
                return "平台打回 打回原因：" + backRejectReason;
            }
        }
        return "";
    }

    public String getText() {
        return text;
    }

    public boolean isOK() {
        return isOK;
    }
}
