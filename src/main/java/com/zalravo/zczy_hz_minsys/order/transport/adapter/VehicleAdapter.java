/*
 * Binds ProviceVehicle counts into province_vehicle_item rows, appending the vehicle unit to the
 * count and shortening five autonomous-region names to their short forms.
 */
package com.zalravo.zczy_hz_minsys.order.transport.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.zczy_hz_minsys.order.R;
import com.zalravo.zczy_hz_minsys.order.transport.bean.ProviceVehicle;

public class VehicleAdapter extends BaseQuickAdapter<ProviceVehicle, BaseViewHolder> {

    public VehicleAdapter() {
        super(R.layout.province_vehicle_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProviceVehicle item) {
        // vehicleNum is a String, so a null count is shown as "null" followed by the unit.
        helper.setText(R.id.tv_vehicle_num,item.getVehicleNum()+"辆");
        // The literal is on the left of equals, so a null province falls through to the last
        // branch. Any name not listed here is shown unchanged.
        if ("内蒙古自治区".equals(item.getProvince())) {
            helper.setText(R.id.tv_province,"内蒙古");
        } else if ("新疆维吾尔自治区".equals(item.getProvince())) {
            helper.setText(R.id.tv_province,"新疆");
        } else if ("广西壮族自治区".equals(item.getProvince())) {
            helper.setText(R.id.tv_province,"广西");
        } else if ("宁夏回族自治区".equals(item.getProvince())) {
            helper.setText(R.id.tv_province,"宁夏");
        } else if ("西藏自治区".equals(item.getProvince())) {
            helper.setText(R.id.tv_province,"西藏");
        } else {
            helper.setText(R.id.tv_province,item.getProvince());
        }

    }
}
