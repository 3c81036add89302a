/* Plain stand-in for the AMap search services (answered by AMap's servers, not reachable here): the districts found. */
package com.amap.api.services.district;

import java.util.ArrayList;
import java.util.List;

public class DistrictResult {
    private final ArrayList<DistrictItem> district;

    public DistrictResult(List<DistrictItem> district) {
        this.district = district == null ? new ArrayList<>() : new ArrayList<>(district);
    }

    public ArrayList<DistrictItem> getDistrict() { return district; }
}
