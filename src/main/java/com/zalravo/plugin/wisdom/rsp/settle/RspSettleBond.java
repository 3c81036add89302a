/*
 * A deposit freeze or release record that Android can pass between components as a Parcelable. The
 * Parcel constructor reads the seven string fields in the same order writeToParcel writes them,
 * and Parcel uses CREATOR to rebuild instances. Only getters are declared, so outside code cannot
 * change a record after it is built.
 */
package com.zalravo.plugin.wisdom.rsp.settle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 冻结保证金记录
 */
public class RspSettleBond implements Parcelable {

    /**
     * Parcel uses this to rebuild records. newArray only allocates the array, leaving every slot
     * null.
     */
    public static final Creator<RspSettleBond> CREATOR = new Creator<RspSettleBond>() {
        @Override
        public RspSettleBond createFromParcel(Parcel in) {
            return new RspSettleBond(in);
        }

        @Override
        public RspSettleBond[] newArray(int size) {
            return new RspSettleBond[size];
        }
    };

    /** 流水号 */
    private String freezeImei;
    private String title;
    /** 摘要 */
    private String abstractRemark;
    private String createTime;
    private String remark;
    private String money;
    /** 1 冻结 2 释放 */
    private String financeType;

    public RspSettleBond() {
    }

    /**
     * The read order must match writeToParcel field for field. If a field is added to one side
     * only, or at a different position, every later value shifts into the wrong field.
     */
    protected RspSettleBond(Parcel in) {
        freezeImei = in.readString();
        title = in.readString();
        abstractRemark = in.readString();
        createTime = in.readString();
        remark = in.readString();
        money = in.readString();
        financeType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(freezeImei);
        dest.writeString(title);
        dest.writeString(abstractRemark);
        dest.writeString(createTime);
        dest.writeString(remark);
        dest.writeString(money);
        dest.writeString(financeType);
    }

    @Override
    public int describeContents() {
        // Returns 0 because every field is a plain string and none is a file descriptor.
        return 0;
    }

    public String getFreezeImei() {
        return freezeImei;
    }

    public String getTitle() {
        return title;
    }

    public String getAbstractRemark() {
        return abstractRemark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getMoney() {
        return money;
    }

    public String getFinanceType() {
        return financeType;
    }
}
