/*
 * Full points history screen with a white status bar and a paged list that starts loading once its
 * views are set up. Pull to refresh and load more both ask IntegralModel for a page by index. Each
 * result arrives in onPageData, which hands it to the refresh layout. The right toolbar button
 * opens the points rule page.
 */
package com.zalravo.zczy_hz_minsys.user.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;
import com.zalravo.zczy_hz_minsys.user.integral.modle.IntegralModel;

public class UserIntegralListActivity extends AbstractLifecycleActivity<IntegralModel>
        implements OnLoadingListener {

    /* 标题栏组件 */
    private AppToolber mAppToolber;
    /* 刷新组件 */
    private SwipeRefreshMoreLayout mSwipeRefreshMoreLayout;


    public static void start(Context context){
        Intent intent = new Intent(context, UserIntegralListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 页面初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_integral_list_activity);
        UtilStatus.initStatus(this, Color.WHITE);
        initView();
    }

    private void initView() {
        mAppToolber = (AppToolber) findViewById(R.id.appToolber);
        mSwipeRefreshMoreLayout = (SwipeRefreshMoreLayout) findViewById(R.id.swipe_refresh_more_layout);
        mAppToolber.setRightOnClickListener(v ->
                X5WebActivity.startContentUI(
                        UserIntegralListActivity.this,
                        HttpConfig.getWebUrl("mms-app/h5/memberPointRule")));
        // The flag is true here, unlike the false on the points home screen, and onLoadMoreUI
        // below queries further pages.
        mSwipeRefreshMoreLayout.setAdapter(new IntegralAdapter(), true);
        mSwipeRefreshMoreLayout.addItemDecorationSize(1);
        mSwipeRefreshMoreLayout.setOnLoadListener(this);
        // Starts the first load as soon as the views are set up.
        mSwipeRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onPageData(PageList<EIntegral> pageList) {
        // The same event carries both refresh and load-more results.
        mSwipeRefreshMoreLayout.onRefreshCompale(pageList);
    }

    @Override
    public void onRefreshUI(int page) {
        getViewModel().queryPage(page);
    }

    @Override
    public void onLoadMoreUI(int pageIndex) {
        // Same query as refresh; only the page index that the layout passes differs.
        getViewModel().queryPage(pageIndex);
    }

}
