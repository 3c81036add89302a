/*
 * Shows the paged list of breach records. The layout requests pages through OnLoadingListener,
 * OrderViolateMainModel2 fetches them with the current searchOrderId, and onGetNetInfoSuccess
 * feeds each result back into the layout. Tapping a record opens the history detail screen by its
 * breach number. searchOrderId is preset by the host activity and then replaced by each search
 * event.
 */
package com.zalravo.zczy_hz_minsys.order.violate.fragment;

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
import com.zalravo.zczy_hz_minsys.order.violate.OrderViolateDetailHistoryActivity;
import com.zalravo.zczy_hz_minsys.order.violate.adapter.OrderViolateAdapter2History;
import com.zalravo.zczy_hz_minsys.order.violate.event.EventSearchViolate;
import com.zalravo.zczy_hz_minsys.order.violate.model.OrderViolateMainModel2;
import com.zalravo.zczy_hz_minsys.order.violate.req.RspBreachContractItem;

public class OrderViolateFragment_2_History extends BaseFragment<OrderViolateMainModel2> {

    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    /**
     * Starts empty and is sent with every page request until a search event replaces it.
     */
    public String searchOrderId = "";

    public OrderViolateFragment_2_History() {

    }

    @Override
    public int getLayout() {
        return R.layout.order_common_fragment;
    }

    @Override
    protected void bindView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        swipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh_more_layout);
        OrderViolateAdapter2History adapter = new OrderViolateAdapter2History();
        View emptyView = CommEmptyView.creatorDef(getContext());
        swipeRefreshMoreLayout.setAdapter(adapter, true);
        swipeRefreshMoreLayout.setEmptyView(emptyView);
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7f));
        swipeRefreshMoreLayout.addOnItemListener(onItemClickListener);
        swipeRefreshMoreLayout.setOnLoadListener(new OnLoadingListener() {
            // Both callbacks pass the page number the layout supplies along with the current id,
            // so loading more pages keeps the active filter.
            @Override
            public void onRefreshUI(int page) {
                getViewModel().breachContractList(page, searchOrderId);
            }

            @Override
            public void onLoadMoreUI(int page) {
                getViewModel().breachContractList(page, searchOrderId);
            }
        });
    }

    @Override
    protected void initData() {
        swipeRefreshMoreLayout.onAutoRefresh();
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Object object = adapter.getItem(position);
            // Only a RspBreachContractItem opens the detail screen, and only its breach number is
            // passed, not the whole item.
            if (object instanceof RspBreachContractItem) {
                OrderViolateDetailHistoryActivity.start(OrderViolateFragment_2_History.this, ((RspBreachContractItem) object).getBreachNumber());
            }
        }
    };

    @LiveDataMatch
    public void onGetNetInfoSuccess(PageList<RspBreachContractItem> responseData) {
        swipeRefreshMoreLayout.onRefreshCompale(responseData);
    }

    @RxBusEvent(from = "搜索 违约")
    public void onEventSearchViolate(EventSearchViolate eventSearchViolate) {
        // Takes only the order id from the event and ignores its tab index, then calls
        // onAutoRefresh so the list reloads with the new filter.
        searchOrderId = eventSearchViolate.getSearchOrderId();
        swipeRefreshMoreLayout.onAutoRefresh();
    }
}
