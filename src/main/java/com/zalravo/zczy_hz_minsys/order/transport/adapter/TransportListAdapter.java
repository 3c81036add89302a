/*
 * Binds each TransportWaybill into a transport_item card showing the order id, carrier name and
 * plate number, with a state badge whose text and background depend on the state code.
 */
package com.zalravo.zczy_hz_minsys.order.transport.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.zczy_hz_minsys.order.R;
import com.zalravo.zczy_hz_minsys.order.transport.bean.TransportWaybill;

public class TransportListAdapter extends BaseQuickAdapter<TransportWaybill, BaseViewHolder> {

    public TransportListAdapter() {
        super(R.layout.transport_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransportWaybill item) {
        // Registers the copy button as a child view, so taps reach the adapter's item-child click
        // listener rather than the row's item click.
        helper.addOnClickListener(R.id.tv_copy);
        helper.setText(R.id.tv_waybill_no,"运单号："+item.getOrderId());
        helper.setText(R.id.tv_carrier_name,"承运人："+item.getCarrierName());
        helper.setText(R.id.tv_plate_number, item.getPlateNum());
        TextView textView = helper.getView(R.id.tv_state);
        // Only state "1" shows the abnormal badge. Any other value, null included, shows the
        // in-transit badge.
        if (TextUtils.equals(item.getState(),"1")) {
            textView.setText("异常");
            textView.setBackgroundResource(R.drawable.base_view_eb8581_soild_10radius);
        } else {
            textView.setText("运输中");
            textView.setBackgroundResource(R.drawable.base_view_72a4ff_soild_10radius);
        }
    }
}
