/*
 * Shows the paged list of breach applications and opens a detail screen for a tapped item. The
 * list layout asks for pages through OnLoadingListener, and each request goes to
 * OrderViolateMainModel1 with the current searchOrderId. The model's result comes back through
 * onQueryAllBreachApply into the same layout. searchOrderId is first set by the host activity when
 * the fragment is built, and each search event then replaces it and calls onAutoRefresh.
 */
package com.zalravo.zczy_hz_minsys.order.violate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sfh.lib.event.RxBusEvent;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.BaseFragment;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.zczy_hz_minsys.order.R;
import com.zalravo.zczy_hz_minsys.order.violate.OrderViolateDetailApplyingActivity;
import com.zalravo.zczy_hz_minsys.order.violate.adapter.OrderViolateAdapter1Apply;
import com.zalravo.zczy_hz_minsys.order.violate.event.EventSearchViolate;
import com.zalravo.zczy_hz_minsys.order.violate.model.OrderViolateMainModel1;
import com.zalravo.zczy_hz_minsys.order.violate.req.RspBreachApplyItem;

public class OrderViolateFragment_1_Apply extends BaseFragment<OrderViolateMainModel1> {
    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    /**
     * Request code shared by the detail launch and onActivityResult; only results that carry it
     * together with RESULT_OK reload the list.
     */
    private static final int REQUEST_DETAIL = 0x32;

    /**
     * Public so the host activity can preset it before the fragment is attached; it starts as an
     * empty string, and the query receives that value until a search arrives.
     */
    public String searchOrderId = "";

    public OrderViolateFragment_1_Apply() {
    }

    @Override
    public int getLayout() {
        return R.layout.order_common_fragment;
    }

    @Override
    protected void bindView(@NonNull View view, @Nullable Bundle savedInstanceState) {

        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout);
        OrderViolateAdapter1Apply adapter = new OrderViolateAdapter1Apply();
        View emptyView = CommEmptyView.creatorDef(getContext());
        swipeRefreshMoreLayout.setAdapter(adapter, true);
        swipeRefreshMoreLayout.setEmptyView(emptyView);
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7f));
        swipeRefreshMoreLayout.addOnItemListener(onItemClickListener);
        swipeRefreshMoreLayout.setOnLoadListener(new OnLoadingListener() {
            // Refresh and load-more differ only in the page number the layout supplies. Both reuse
            // searchOrderId, so later pages stay filtered by the same id. The null check skips the
            // request when no view model is available.
            @Override
            public void onRefreshUI(int page) {
                OrderViolateMainModel1 viewModel = getViewModel();
                if (viewModel != null) {
                    viewModel.queryAllBreachApply(page, searchOrderId);
                }
            }

            @Override
            public void onLoadMoreUI(int page) {
                OrderViolateMainModel1 viewModel = getViewModel();
                if (viewModel != null) {
                    viewModel.queryAllBreachApply(page, searchOrderId);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Also rerun after a successful detail result, so the list reloads through the same auto
        // refresh path.
        swipeRefreshMoreLayout.onAutoRefresh();
    }


    private OnItemClickListener onItemClickListener = new OnItemClickListener() {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Object object = adapter.getItem(position);
            // Skips positions whose item is missing or of another type; only a RspBreachApplyItem
            // opens the detail screen.
            if (object instanceof RspBreachApplyItem) {
                OrderViolateDetailApplyingActivity.start(OrderViolateFragment_1_Apply.this, (RspBreachApplyItem) object, REQUEST_DETAIL);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DETAIL) {
            initData();
        }
    }

    /**
     * 查询所有的违约申请数据
     */
    @LiveDataMatch
    public void onQueryAllBreachApply(PageList<RspBreachApplyItem> pageList) {
        // Hands each returned page to the layout; first pages and later pages both end here.
        swipeRefreshMoreLayout.onRefreshCompale(pageList);

    }

    @RxBusEvent(from = "搜索 违约")
    public void onEventSearchViolate(EventSearchViolate eventSearchViolate) {
        // Reads only the order id from the event and ignores its tab index, then reloads the list
        // with that id.
        searchOrderId = eventSearchViolate.getSearchOrderId();
        swipeRefreshMoreLayout.onAutoRefresh();
    }


}
