/*
 * Shows one order's status timeline. The id comes from the launch intent, initData asks the view
 * model for that order, and onWaybillStatusSuccess puts the returned rows into the adapter. A
 * child-view tap on a row dials that row's driver mobile number.
 */
package com.zalravo.zczy_hz_minsys.order.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.zczy_hz_minsys.order.R;
import com.zalravo.zczy_hz_minsys.order.detail.adapter.WaybillStatusAdapter;
import com.zalravo.zczy_hz_minsys.order.detail.bean.EWaybillStatus;
import com.zalravo.zczy_hz_minsys.order.detail.model.WaybillStatusModel;

/**
 * 运单状态（节点时间轴）
 */
public class WaybillDetailStatueActivity extends BaseActivity<WaybillStatusModel> {

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, WaybillDetailStatueActivity.class);
        // This extra is read twice: by bindView for the header and by initData for the query.
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    private final WaybillStatusAdapter mAdapter = new WaybillStatusAdapter();

    @Override
    protected int getLayout() {
        return R.layout.order_waybill_status_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle bundle) {
        ((TextView) findViewById(R.id.tv_order)).setText(getIntent().getStringExtra("orderId"));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Any child click on a row dials, because the tapped view's id is not checked.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // 联系司机
            EWaybillStatus item = mAdapter.getItem(position);
            // A position with no item does nothing.
            if (item != null) {
                PhoneUtil.callPhone(this, item.getDriverMobile());
            }
        });
    }

    @Override
    protected void initData() {
        // The order id is sent with a fixed "1" as the second argument.
        getViewModel().queryStatus(getIntent().getStringExtra("orderId"), "1");
    }

    @LiveDataMatch
    public void onWaybillStatusSuccess(PageList<EWaybillStatus> data) {
        // Replaces the whole list with the page's rootArray rather than appending to it.
        mAdapter.setNewData(data.getRootArray());
    }

    @LiveDataMatch
    public void onWaybillStatusSuccess() {
    }
}
