/*
 * Shows a paged list of settlement records filtered by a month or a day range, with a date bar
 * that opens a picker to change the filter. initView wires a SwipeRefreshMoreLayout whose load
 * callback builds one ReqSettle per page, taking its dates from mRxDateSelect once a picker result
 * exists and from currentDate before that, and passes it to the view model's querySettle. Page
 * results come back through onSettleSuccess and onSettleError. Tapping the date bar launches
 * WisdomSelectDateActivity with request code 4121. onActivityResult stores the returned selection,
 * relabels the bar and starts an auto refresh, so the list reloads under the new filter.
 */
package com.zalravo.plugin.wisdom.settle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.date.RxDateSelect;
import com.zalravo.plugin.wisdom.date.WisdomSelectDateActivity;
import com.zalravo.plugin.wisdom.home.view.WisdomSelectDateLayout;
import com.zalravo.plugin.wisdom.modle.settle.WisdomSettleModle;
import com.zalravo.plugin.wisdom.req.settle.ReqSettle;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettle;
import com.zalravo.plugin.wisdom.settle.adpater.WisdomSettleAdapter;
import com.zalravo.plugin.wisdom.util.WisdomUtils;

public class WisdomSettleActivity extends AbstractLifecycleActivity<WisdomSettleModle> implements WisdomSelectDateLayout.OnDateSelectListener {


    // -------------------------------------------- view ui -------------------------------------------------------------

    private WisdomSettleAdapter adapter;


    /**
     * Label that shows the active filter; this activity registers itself as its click listener so
     * taps reach onDateSelectListener.
     */
    private WisdomSelectDateLayout selectDate;

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;


    /**
     * Null until the first accepted picker result. Each accepted result replaces it, and a result
     * without the extra sets it back to null, which sends later loads to the currentDate fallback.
     */
    private RxDateSelect mRxDateSelect;
    /**
     * Month taken from WisdomUtils once at start; it is both the default label and the default
     * filter month.
     */
    private String currentDate;

    // -------------------------------------------------------- ui start --------------------------------------------------------

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomSettleActivity.class);
        context.startActivity(intent);
    }


    // -------------------------------------------------------- start init --------------------------------------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_settle_activity);
        initView();
    }

    private void initView() {
        UtilStatus.initStatus(this, -1);

        // Must be set before the label is filled and before the first auto refresh, because the
        // load callback reads it when no picker result exists.
        currentDate = WisdomUtils.INSTANCE.getCurrentMonth();

        selectDate = findViewById(R.id.select_date);
        selectDate.setTvSelectDate(currentDate);
        selectDate.setOnDateSelectListener(this);

        swipeRefreshMoreLayout = findViewById(R.id.swipeRefreshMoreLayout);
        adapter = new WisdomSettleAdapter();
        swipeRefreshMoreLayout.setAdapter(adapter, true);
        swipeRefreshMoreLayout.addItemDecorationSize(15);
        // The layout passes in the page number to load. A fresh request is built on every call, so
        // the latest filter applies even to later pages.
        swipeRefreshMoreLayout.setOnLoadListener2((nowPage)->{
            ReqSettle reqSettle = new ReqSettle();
            reqSettle.setNowPage(nowPage);

            if (mRxDateSelect != null) {
                // Each picker value that is empty or null is sent as "". For example, a month with
                // no day range sends the month plus two empty day bounds.
                reqSettle.setSettleMonth(TextUtils.isEmpty(mRxDateSelect.getSelectMonth())?"":mRxDateSelect.getSelectMonth());
                reqSettle.setSettleDateS(TextUtils.isEmpty(mRxDateSelect.getSelectDayStart())?"":mRxDateSelect.getSelectDayStart());
                reqSettle.setSettleDateE(TextUtils.isEmpty(mRxDateSelect.getSelectDayEnd())?"":mRxDateSelect.getSelectDayEnd());
            }else {
                // No picker result yet, so the request filters by the current month only, with
                // both day bounds empty.
                reqSettle.setSettleMonth(currentDate);
                reqSettle.setSettleDateS("");
                reqSettle.setSettleDateE("");
            }

            // The query is delegated to the view model, and its outcome is handled by the observer
            // methods below.
            getViewModel().querySettle(reqSettle);
        });

        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this));

        swipeRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                WisdomSettleDetailActivity.startContentUI(WisdomSettleActivity.this,"");
            }
        });

        // Starts the first load without a user pull. It runs after setOnLoadListener2 so that the
        // callback is already in place.
        swipeRefreshMoreLayout.onAutoRefresh();
    }
    

    // --------------------------------------------------------start observer  --------------------------------------------------------


    @LiveDataMatch()
    public void onSettleSuccess(PageList<RspSettle> data) {
        // Hands the returned page of records to the layout, which displays it and ends its loading
        // state.
        swipeRefreshMoreLayout.onRefreshCompale(data);
    }

    @LiveDataMatch()
    public void onSettleError() {
        // A failed query is reported to the layout as a failed load.
        swipeRefreshMoreLayout.onLoadMoreFail();
    }


    @Override
    public void onDateSelectListener() {
        Intent intent = new Intent(this, WisdomSelectDateActivity.class);
        // The request code 4121 must match the check in onActivityResult, or the picker's result
        // is ignored.
        startActivityForResult(intent, 4121);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and other request codes leave the previous filter and list untouched.
        if (requestCode == 4121 && resultCode == RESULT_OK) {
            mRxDateSelect = data.getParcelableExtra("selectDate");
            if (mRxDateSelect == null) {
                return;
            }
            String selectMonth = mRxDateSelect.getSelectMonth();
            String selectDayStart = mRxDateSelect.getSelectDayStart();
            String selectDayEnd = mRxDateSelect.getSelectDayEnd();
            // The label is chosen in order: the month if present, then both days joined by a
            // separator, then whichever single day is set, and otherwise currentDate. For example,
            // a start day with no month and no end day shows only the start day.
            if (!TextUtils.isEmpty(selectMonth)) {
                selectDate.setTvSelectDate(selectMonth);
            } else if (!TextUtils.isEmpty(selectDayStart) && !TextUtils.isEmpty(selectDayEnd)) {
                selectDate.setTvSelectDate(selectDayStart + "  \u81F3  " + selectDayEnd);
            } else if (!TextUtils.isEmpty(selectDayStart)) {
                selectDate.setTvSelectDate(selectDayStart);
            } else if (!TextUtils.isEmpty(selectDayEnd)) {
                selectDate.setTvSelectDate(selectDayEnd);
            } else {
                selectDate.setTvSelectDate(currentDate);
            }

            // Runs the load callback again, so the list reflects the selection just stored.
            swipeRefreshMoreLayout.onAutoRefresh();

        }
    }

}
