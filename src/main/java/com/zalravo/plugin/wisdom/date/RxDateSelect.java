/*
 * Carries a date choice as four nullable strings, so that it can travel inside an Intent or Bundle
 * through Android's Parcelable mechanism. writeToParcel and the Parcel constructor must handle the
 * fields in the same order (type, selectMonth, selectDayStart, selectDayEnd), because a Parcel is
 * read back in sequence with no field names. CREATOR is the hook the framework uses to rebuild
 * instances and arrays.
 */
package com.zalravo.plugin.wisdom.date;

import android.os.Parcel;
import android.os.Parcelable;

public class RxDateSelect implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in RxDateSelect(Parcel). writeString accepts
        // null, so unset fields come back as null after the round trip.
        dest.writeString(this.type);
        dest.writeString(this.selectMonth);
        dest.writeString(this.selectDayStart);
        dest.writeString(this.selectDayEnd);
    }

    private String type;

    private String selectMonth;

    private String selectDayStart;

    private String selectDayEnd;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSelectMonth() {
        return selectMonth;
    }

    public void setSelectMonth(String selectMonth) {
        this.selectMonth = selectMonth;
    }

    public String getSelectDayStart() {
        return selectDayStart;
    }

    public void setSelectDayStart(String selectDayStart) {
        this.selectDayStart = selectDayStart;
    }

    public String getSelectDayEnd() {
        return selectDayEnd;
    }

    public void setSelectDayEnd(String selectDayEnd) {
        this.selectDayEnd = selectDayEnd;
    }

    public RxDateSelect() {
    }


    /**
     * Reads the four strings in exactly the order writeToParcel wrote them; any reordering on one
     * side shifts every value into the wrong field.
     */
    protected RxDateSelect(Parcel in) {
        this.type = in.readString();
        this.selectMonth = in.readString();
        this.selectDayStart = in.readString();
        this.selectDayEnd = in.readString();
    }

    public static final Creator<RxDateSelect> CREATOR = new Creator<RxDateSelect>() {
        @Override
        public RxDateSelect createFromParcel(Parcel source) {
            return new RxDateSelect(source);
        }

        @Override
        public RxDateSelect[] newArray(int size) {
            return new RxDateSelect[size];
        }
    };
}
