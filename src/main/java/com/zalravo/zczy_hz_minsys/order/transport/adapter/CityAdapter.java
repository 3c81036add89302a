/*
 * Binds each ECity into the shared province_item row, showing its area name as the title and
 * always hiding the row's indicator view, so city rows never look selected.
 */
package com.zalravo.zczy_hz_minsys.order.transport.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.zczy_hz_minsys.order.R;

public class CityAdapter extends BaseQuickAdapter<ECity, BaseViewHolder> {
    public CityAdapter() {
        super(R.layout.province_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ECity item) {
        helper.setText(R.id.tv_title, item.getAreaName());
        helper.setVisible(R.id.view, false);
    }
}
