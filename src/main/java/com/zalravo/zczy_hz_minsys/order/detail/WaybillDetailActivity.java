/*
 * Shows the order id passed in the launch intent. Tapping the status label opens the status
 * timeline for that id.
 */
package com.zalravo.zczy_hz_minsys.order.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.zczy_hz_minsys.order.R;
import com.zalravo.zczy_hz_minsys.order.detail.model.OrderSourceModel;

/**
 * 运单详情：运单号 + 运单状态入口
 */
public class WaybillDetailActivity extends BaseActivity<OrderSourceModel> {

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, WaybillDetailActivity.class);
        // The extra key "orderId" must match the key bindView reads back.
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Holds the id read in bindView, so the click handler uses the same value that is displayed.
     */
    private final WaybillBean bean = new WaybillBean();

    @Override
    protected int getLayout() {
        return R.layout.order_waybill_detail_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle bundle) {
        bean.setOrderId(getIntent().getStringExtra("orderId"));
        ((TextView) findViewById(R.id.tv_order)).setText(bean.getOrderId());
        findViewById(R.id.tv_status).setOnClickListener(v -> WaybillDetailStatueActivity.start(this, bean.getOrderId()));
    }

    @Override
    protected void initData() {
    }
}
