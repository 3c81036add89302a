/*
 * Binds each waybill status step to one timeline row: time, title, label and icon come from the
 * step's getters, and the label is registered as a clickable child. The connecting line is blue
 * for steps the server reported and grey for placeholder steps.
 */
package com.zalravo.zczy_hz_minsys.order.detail.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.zczy_hz_minsys.order.R;
import com.zalravo.zczy_hz_minsys.order.detail.bean.EWaybillStatus;

public class WaybillStatusAdapter extends BaseQuickAdapter<EWaybillStatus, BaseViewHolder> {

    public WaybillStatusAdapter() {
        super(R.layout.order_waybill_status_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, EWaybillStatus item) {
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_title, item.getText());
        helper.setText(R.id.tv_lable, item.getLable());
        helper.setImageResource(R.id.iv_icon, item.getIcon());
        helper.addOnClickListener(R.id.tv_lable);
        TextView tv_line = helper.getView(R.id.tv_line);
        int position = helper.getAdapterPosition();
        // The line links a row to the one below it, so the last row (position equal to item count
        // minus one) hides it.
        tv_line.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        tv_line.setBackgroundColor(Color.parseColor(item.isOK() ? "#5086FC" : "#ffe3e3e3"));
    }
}
