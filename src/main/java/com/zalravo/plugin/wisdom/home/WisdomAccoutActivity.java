/*
 * Shows a paged list of account records and the amount owed. On creation the pull-to-refresh
 * layout gets the adapter and a page listener that asks the view model for the requested page,
 * then starts an automatic refresh. Results come back through the two LiveDataMatch handlers: they
 * hand the page to the layout and, on success, copy the first record's fee to pay into the money
 * label.
 */
package com.zalravo.plugin.wisdom.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.home.adapter.WisdomAccountAdapter;
import com.zalravo.plugin.wisdom.modle.home.WisdomAccountModle;
import com.zalravo.plugin.wisdom.rsp.home.RspAccount;

import java.util.List;

/**
 * 账户记录列表界面
 */
public class WisdomAccoutActivity extends AbstractLifecycleActivity<WisdomAccountModle> {

    private AppToolber appToolber;
    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    /**
     * Created with the field, so it already exists when initView binds it to the layout.
     */
    private WisdomAccountAdapter adapter = new WisdomAccountAdapter();
    private TextView tvMoney;

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomAccoutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_account_activity);
        initView();
    }

    private void initView() {
        UtilStatus.initStatus(this, -1);
        appToolber = findViewById(R.id.appToolber);

        swipeRefreshMoreLayout = findViewById(R.id.swipeRefreshMoreLayout);
        swipeRefreshMoreLayout.setAdapter(adapter, true);

        swipeRefreshMoreLayout.addItemDecorationSize(15);
        // Each refresh or load-more passes the layout's page number to querySettle; the reply
        // arrives in onQuerySuccess or onQueryError.
        swipeRefreshMoreLayout.setOnLoadListener2(nowPage -> getViewModel().querySettle(nowPage));

        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this));
        swipeRefreshMoreLayout.onAutoRefresh();

        tvMoney = findViewById(R.id.tv_money);
    }


    /**
     * The money label shows only the first record's total fee to pay. With a null page or an empty
     * list it keeps its previous text, but the page is still passed to the layout, so the refresh
     * state ends in every case.
     */
    @LiveDataMatch
    public void onQuerySuccess(PageList<RspAccount> data) {
        if (data != null) {
            List<RspAccount> list = data.getRootArray();
            if (list != null && list.size() > 0) {
                RspAccount rspAccount = list.get(0);
                tvMoney.setText(rspAccount.getTotalFeeToPay());
            }
        }

        swipeRefreshMoreLayout.onRefreshCompale(data);
    }

    /**
     * Any failed query, first page or later, is reported to the layout as a failed load-more.
     */
    @LiveDataMatch
    public void onQueryError() {
        swipeRefreshMoreLayout.onLoadMoreFail();
    }
}
