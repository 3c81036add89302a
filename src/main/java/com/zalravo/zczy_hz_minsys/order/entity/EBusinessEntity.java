/*
 * Holds a consignor subsidiary's id and short name with plain getters and setters. Its text form
 * is the short name alone, so any view that prints the object shows just that name.
 */
package com.zalravo.zczy_hz_minsys.order.entity;

import android.support.annotation.NonNull;

public class EBusinessEntity {
    public String consignorSubsidiaryId;
    public String upSubsidiaryShortName;

    @NonNull
    @Override
    public String toString() {
        return upSubsidiaryShortName;
    }

    public String getConsignorSubsidiaryId() {
        return consignorSubsidiaryId;
    }

    public void setConsignorSubsidiaryId(String consignorSubsidiaryId) {
        this.consignorSubsidiaryId = consignorSubsidiaryId;
    }

    public String getUpSubsidiaryShortName() {
        return upSubsidiaryShortName;
    }

    public void setUpSubsidiaryShortName(String upSubsidiaryShortName) {
        this.upSubsidiaryShortName = upSubsidiaryShortName;
    }
}
