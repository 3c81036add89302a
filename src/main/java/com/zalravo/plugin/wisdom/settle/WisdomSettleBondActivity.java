/*
 * Screen that lists deposit freeze and release records, with pull-to-refresh and paging.
 * startContentUI opens it with a subsidiary id and business type. onCreate reads them back from
 * the intent and passes them to every page query on the view model. Results come back through the
 * two @LiveDataMatch methods: a page goes into the list, and an error ends loading in its failed
 * state. Tapping a row opens the detail screen for that record.
 */
package com.zalravo.plugin.wisdom.settle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.settle.WisdomSettleBondModle;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleBond;
import com.zalravo.plugin.wisdom.settle.adpater.WisdomSettleBondAdapter;

/**
 * 冻结金额(保证金)记录
 */
public class WisdomSettleBondActivity extends AbstractLifecycleActivity<WisdomSettleBondModle> {

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;

    /**
     * These extra keys must match the ones onCreate reads. Either value may be null, and a null
     * goes straight into the query.
     */
    public static void startContentUI(Context context, String subsidiaryId, String businessType) {
        Intent intent = new Intent(context, WisdomSettleBondActivity.class);
        intent.putExtra("subsidiaryId", subsidiaryId);
        intent.putExtra("businessType", businessType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_settle_bond_activity);
        UtilStatus.initStatus(this, -1);
        String subsidiaryId = getIntent().getStringExtra("subsidiaryId");
        String businessType = getIntent().getStringExtra("businessType");

        swipeRefreshMoreLayout = findViewById(R.id.swipeRefreshMoreLayout);
        swipeRefreshMoreLayout.setAdapter(new WisdomSettleBondAdapter(), true);
        swipeRefreshMoreLayout.addItemDecorationSize(15);
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this));
        // The lambda captures subsidiaryId and businessType, so every page request uses the same
        // filter.
        swipeRefreshMoreLayout.setOnLoadListener2(nowPage -> getViewModel().querySettle(nowPage, subsidiaryId, businessType));
        // The cast holds because the adapter set above binds RspSettleBond items.
        swipeRefreshMoreLayout.addOnItemListener((adapter, view, position) ->
                WisdomSettleBondDetailActivity.startContentUI(this, (RspSettleBond) adapter.getData().get(position)));
        // Starts the first load. It is called after setOnLoadListener2 so that the page query is
        // already registered.
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onSettleBondSuccess(PageList<RspSettleBond> data) {
        swipeRefreshMoreLayout.onRefreshCompale(data);
    }

    @LiveDataMatch
    public void onSettleBondError() {
        // A failure on any page, including the first, goes through this single load-more failure
        // call.
        swipeRefreshMoreLayout.onLoadMoreFail();
    }
}
