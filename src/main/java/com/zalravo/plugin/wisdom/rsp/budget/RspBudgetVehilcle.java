/*
 * Carries one plate number for vehicle filtering and is Parcelable so it can go into an Intent or
 * Bundle. The parcel holds a single string.
 */
package com.zalravo.plugin.wisdom.rsp.budget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收支明细 车辆筛选
 */
public class RspBudgetVehilcle implements Parcelable {

    /**
     * Android uses this to rebuild the object from a parcel, through the protected Parcel
     * constructor.
     */
    public static final Creator<RspBudgetVehilcle> CREATOR = new Creator<RspBudgetVehilcle>() {
        @Override
        public RspBudgetVehilcle createFromParcel(Parcel in) {
            return new RspBudgetVehilcle(in);
        }

        @Override
        public RspBudgetVehilcle[] newArray(int size) {
            return new RspBudgetVehilcle[size];
        }
    };

    /** 车牌号 */
    private String plateNumber;

    public RspBudgetVehilcle() {
    }

    /**
     * The read order must match writeToParcel. It is a single string now, but any new field needs
     * the same position on both sides.
     */
    protected RspBudgetVehilcle(Parcel in) {
        plateNumber = in.readString();
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(plateNumber);
    }
}
