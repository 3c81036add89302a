/*
 * Lists waybills in five tabs, each mapped by position to a TabWaybill code that becomes queryType
 * for the paged query. Switching or reselecting a tab stores the new code and starts an automatic
 * refresh. Refresh and load-more both call queryPageWaybill with that code and the supplied page,
 * and the result returns through onWaybillPageList. Row buttons are told apart by their displayed
 * text and dispatch to view-model calls or other screens. Deletes, cancellations and a RESULT_OK
 * from the repost or carrier screens all refresh the list.
 */
package com.zalravo.zczy_hz_minsys.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sfh.lib.event.RxBusEventManager;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.BaseFragment;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.comm.widget.tablayout.CommonTabEntity;
import com.zalravo.zczy_hz_minsys.libcomm.DeliverProvider;
import com.zalravo.zczy_hz_minsys.libcomm.event.order.EventWaybillException;
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.OrderChangeDeliverInfoActivity;
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailActivity;
import com.zalravo.zczy_hz_minsys.order.entity.EWaybill;
import com.zalravo.zczy_hz_minsys.order.model.WaybillModel;
import com.zalravo.zczy_hz_minsys.order.transport.WaybillTrackingActivity;
import com.zalravo.zczy_hz_minsys.order.violate.OrderViolateListActivity;

import java.util.ArrayList;

/**
 * 首页运单tab：全部/待发货/待见面/运输中/已完成
 */
public class WaybillMainListFragment extends BaseFragment<WaybillModel> {

    /**
     * Passed to the screens opened through DeliverProvider. Only this code with RESULT_OK triggers
     * a refresh.
     */
    private static final int REQUEST_REFRESH = 0x31;
    /**
     * Must keep the same order and length as titles, since one tab position indexes both arrays.
     * Example: position 2 shows "待见面" and queries the delayshipment code.
     */
    private final TabWaybill[] tabs = {TabWaybill.all(), TabWaybill.delivermine(), TabWaybill.delayshipment(), TabWaybill.unload(), TabWaybill.complete()};
    private final String[] titles = {"全部", "待发货", "待见面", "运输中", "已完成"};
    private final WaybillAdapter mAdapter = new WaybillAdapter();
    /**
     * Starts on the all code, so the first automatic refresh in initData queries every waybill.
     */
    private String queryType = TabWaybill.all().tab;
    /**
     * Assigned in bindView. initData and every response callback use it and so depend on bindView
     * having run.
     */
    private SwipeRefreshMoreLayout refreshLayout;

    @Override
    protected int getLayout() {
        return R.layout.order_waybill_main_list_fragment;
    }

    @Override
    protected void bindView(@NonNull View view, @Nullable Bundle bundle) {
        // One tab entity per title, so the tab layout shows exactly the titles array.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : titles) {
            CommonTabEntity entity = new CommonTabEntity();
            entity.title = title;
            tabEntities.add(entity);
        }
        CommonTabLayout tabLayout = view.findViewById(R.id.common_tab_layout);
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The code is stored before the refresh starts, so the refresh queries the new
                // tab.
                queryType = tabs[position].tab;
                refreshLayout.onAutoRefresh();
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the current tab reloads it the same way.
                onTabSelect(position);
            }
        });
        refreshLayout = view.findViewById(R.id.swipe_refresh_more_layout);
        refreshLayout.setAdapter(mAdapter, true);
        refreshLayout.setOnLoadListener(new OnLoadingListener() {
            @Override
            public void onRefreshUI(int nowPage) {
                // Refresh and load-more send identical arguments apart from the page number
                // supplied by the layout.
                getViewModel().queryPageWaybill(queryType, nowPage, "", "");
            }

            @Override
            public void onLoadMoreUI(int nowPage) {
                getViewModel().queryPageWaybill(queryType, nowPage, "", "");
            }
        });
        refreshLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the detail page by order id.
                EWaybill item = (EWaybill) adapter.getItem(position);
                WaybillDetailActivity.start(getContext(), item.getOrderId());
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EWaybill item = (EWaybill) adapter.getItem(position);
                // The exception button is matched by id, not text, and posts an
                // EventWaybillException with the order id for bus subscribers.
                if (view.getId() == R.id.tv_handle_exception) {
                    RxBusEventManager.postEvent(new EventWaybillException(item.getOrderId()));
                } else if (view instanceof TextView) {
                    // 按钮按显示的文字区分操作
                    onButtonClick(((TextView) view).getText().toString(), item);
                }
            }
        });
    }

    private void onButtonClick(String text, EWaybill item) {
        // Matching is by exact label text. A label that no case names falls to the default branch,
        // which opens the detail page.
        switch (text) {
            case "删除":
                getViewModel().deleteConsignorOrder(item.getOrderId());
                break;
            case "取消发布":
                getViewModel().cancelConsignorOrder(item.getOrderId());
                break;
            case "违约申请":
                // checkNospecify receives the whole waybill. Its result arrives in
                // onViolateSuccess.
                getViewModel().checkNospecify(item);
                break;
            case "在途跟踪":
                WaybillTrackingActivity.startUI(getContext(), item.getOrderId());
                break;
            case "重新发布":
                if (DeliverProvider.deliver != null) {
                    // A null specifyFlag is sent as "0". When DeliverProvider.deliver is null,
                    // nothing opens.
                    DeliverProvider.deliver.openDeliverDraftsEditActivity(this, item.getOrderId(), item.getSpecifyFlag() == null ? "0" : item.getSpecifyFlag(), REQUEST_REFRESH);
                }
                break;
            case "选择承运方":
                if (DeliverProvider.deliver != null) {
                    // The whole waybill is serialised to JSON for the carrier-choice screen.
                    DeliverProvider.deliver.openDeliverNormalChooseActivity(this, JsonUtil.toJson(item), REQUEST_REFRESH);
                }
                break;
            case "变更信息":
                // 按运单所处状态（待发货/待见面/运输中/已完成）进入对应的变更页
                OrderChangeDeliverInfoActivity.start(getContext(), item.getOrderId(), item.getOrderQueryType());
                break;
            case "评价":
                AMainServer.getPluginServer().jumpEvaluate(getContext(), item.getOrderId());
                break;
            case "查看评价":
                AMainServer.getPluginServer().jumpEvaluateDetails(getContext(), item.getOrderId());
                break;
            case "联系司机":
                // Dials whatever mobile number the row carries.
                PhoneUtil.callPhone(getContext(), item.getDriverMobile());
                break;
            default:
                // Any other label, including unlabelled text views, opens the detail page, the
                // same as a row tap.
                WaybillDetailActivity.start(getContext(), item.getOrderId());
        }
    }

    @Override
    protected void initData() {
        refreshLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onWaybillPageList(PageList<EWaybill> data) {
        // Each page, from refresh or load-more, goes to the same layout method.
        refreshLayout.onRefreshCompale(data);
    }

    @LiveDataMatch
    public void onWaybillPageList() {
        // The no-argument overload ends the layout's load-more state without new data.
        refreshLayout.onLoadMoreFail();
    }

    @LiveDataMatch
    public void onDeleteSuccess() {
        // A successful delete reloads the current tab rather than removing the row locally.
        refreshLayout.onAutoRefresh();
    }

    @LiveDataMatch
    public void onCancelConsignorOrder() {
        // A successful cancellation reloads the current tab the same way.
        refreshLayout.onAutoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other codes or other result values leave the list as it is.
        if (requestCode == REQUEST_REFRESH && resultCode == Activity.RESULT_OK) {
            refreshLayout.onAutoRefresh();
        }
    }

    /**
     * 运单已派车(1001)仍要取消：去违约申请
     */
    @LiveDataMatch
    public void onCancelViolateSuccess(String orderId) {
        OrderViolateListActivity.startContentUI(getActivity(), orderId);
    }

    @LiveDataMatch
    public void onViolateSuccess(boolean isExitSize, EWaybill data) {
        // Opens the violation list for this order, the same screen onCancelViolateSuccess opens.
        OrderViolateListActivity.startContentUI(getActivity(), data.getOrderId());
    }
}
