/*
 * Carries a select-all flag together with a list of RspBudgetVehilcle items, and can be written to
 * an Android Parcel and rebuilt from one. writeToParcel and the Parcel constructor handle the same
 * fields in the same order, flag first and list second. Reordering either side alone makes the
 * rebuild read the wrong bytes.
 */
package com.zalravo.plugin.wisdom.postdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetVehilcle;

import java.util.List;

public class RxSelectVehicleData implements Parcelable {

    /**
     * Android finds the rebuild path through this field, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<RxSelectVehicleData> CREATOR = new Creator<RxSelectVehicleData>() {
        @Override
        public RxSelectVehicleData createFromParcel(Parcel in) {
            return new RxSelectVehicleData(in);
        }

        @Override
        public RxSelectVehicleData[] newArray(int size) {
            return new RxSelectVehicleData[size];
        }
    };
    public boolean selectAll;
    public List<RspBudgetVehilcle> data;

    public RxSelectVehicleData(boolean selectAll, List<RspBudgetVehilcle> data) {
        this.selectAll = selectAll;
        this.data = data;
    }

    protected RxSelectVehicleData(Parcel in) {
        // The flag travels as a single byte, 1 or 0, and any nonzero byte reads back as true.
        selectAll = in.readByte() != 0;
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        data = in.createTypedArrayList(RspBudgetVehilcle.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (selectAll ? 1 : 0));
        dest.writeTypedList(data);
    }
}
