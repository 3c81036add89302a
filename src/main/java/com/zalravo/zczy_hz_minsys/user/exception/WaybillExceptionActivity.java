/*
 * Shows a paged list of exception waybills still to be filled in and opens the proof-submission
 * screen for a tapped row. Each page is loaded by ExceptionModel.queryExceptionOrderAuditList with
 * type "1", and the page comes back through queryExceptionListSuccess into the refresh layout. A
 * tapped row's id goes to WaybillProveInfoSubmitActivity under REQUEST_SUBMIT; when that screen
 * returns RESULT_OK after a submission, the list reloads.
 */
package com.zalravo.zczy_hz_minsys.user.exception;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.user.exception.bean.WaybillException;
import com.zalravo.zczy_hz_minsys.user.exception.model.ExceptionModel;
import com.zalravo.zczy_hz_minsys.user.exception.req.ReqWayBillList;

/**
 * 运单异常管理：待填写异常的运单列表，点击填写运输证明材料
 */
public class WaybillExceptionActivity extends BaseActivity<ExceptionModel> {

    /**
     * Ties the submit screen's result back to onActivityResult.
     */
    private static final int REQUEST_SUBMIT = 0x21;

    public static void startUI(Context context) {
        context.startActivity(new Intent(context, WaybillExceptionActivity.class));
    }

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;

    @Override
    protected int getLayout() {
        return R.layout.user_waybill_exception_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        swipeRefreshMoreLayout = findViewById(R.id.swipe_refresh_more_layout);
        swipeRefreshMoreLayout.setAdapter(new BaseQuickAdapter<WaybillException, BaseViewHolder>(R.layout.user_waybill_exception_item) {
            @Override
            protected void convert(BaseViewHolder helper, WaybillException item) {
                // Java string concatenation prints "null" for any missing driver, plate or place
                // field.
                helper.setText(R.id.tv_order, "运单号：" + item.getOrderId())
                        .setText(R.id.tv_state, item.getExamineStateName())
                        .setText(R.id.tv_driver, item.getDriverUserName() + " " + item.getPlateNumber())
                        .setText(R.id.tv_address, item.getDespatch() + " → " + item.getDeliver());
            }
        }, true);
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this));
        // Passes the row's id, not its order id; the submit screen uses it as monitorId to fetch
        // the details.
        swipeRefreshMoreLayout.addOnItemListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) ->
                WaybillProveInfoSubmitActivity.startUI(this, ((WaybillException) adapter.getItem(position)).getId(), REQUEST_SUBMIT));
        // Type "1" selects the to-be-filled list; page size comes from ReqWayBillList's fixed 10.
        swipeRefreshMoreLayout.setOnLoadListener2(nowPage -> getViewModel().queryExceptionOrderAuditList(new ReqWayBillList(nowPage, "1")));
    }

    @Override
    protected void initData() {
        // First load, once the layout is bound.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful submission refreshes; backing out of the submit screen leaves the list
        // unchanged.
        if (requestCode == REQUEST_SUBMIT && resultCode == RESULT_OK) {
            swipeRefreshMoreLayout.onAutoRefresh();
        }
    }

    @LiveDataMatch(tag = "异常运单列表")
    public void queryExceptionListSuccess(PageList<WaybillException> data) {
        swipeRefreshMoreLayout.onRefreshCompale(data);
    }
}
