/*
 * Shows a paged list of waybills, filtered either by a search text passed in at launch or by a
 * dispatch province and city picked from a popup. bindView reads the launch extras and starts the
 * first refresh. Every refresh or load-more builds a ten-row ReqTransPortWaybill from the three
 * filter fields and sends it through the TransportModel view model, and the returned page goes
 * back into the refresh layout. initData loads province data for the popup from the city cache;
 * that subscription is disposed in onDestroy. Tapping a row opens tracking for its order id, and
 * the copy button copies that id.
 */
package com.zalravo.zczy_hz_minsys.order.transport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.CommUtils;
import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.zczy_hz_minsys.order.R;
import com.zalravo.zczy_hz_minsys.order.transport.adapter.TransportListAdapter;
import com.zalravo.zczy_hz_minsys.order.transport.bean.TransportWaybill;
import com.zalravo.zczy_hz_minsys.order.transport.model.TransportModel;
import com.zalravo.zczy_hz_minsys.order.transport.req.ReqTransPortWaybill;
import com.zalravo.zczy_hz_minsys.order.transport.wight.CustomPopupWindow;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 小包运单列表
 */
public class TransportsListActivity extends BaseActivity<TransportModel> implements OnLoadingListener {

    /**
     * Both extras are read back in bindView; a null or empty despatchPro becomes an empty string
     * there.
     */
    public static void startUI(Context context, String searchContent,String despatchPro) {
        Intent intent = new Intent(context, TransportsListActivity.class);
        intent.putExtra("searchContent", searchContent);
        intent.putExtra("despatchPro", despatchPro);
        context.startActivity(intent);
    }

    private AppToolber appToolber;
    private SwipeRefreshMoreLayout refreshMoreLayout;
    private TransportListAdapter waybillAdapter;
    private CustomPopupWindow customPopupWindow;
    /**
     * Holds the city-cache subscription from initData so onDestroy can dispose it.
     */
    private Disposable disposable;

    @Override
    protected int getLayout() {
        return R.layout.transport_list_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        appToolber = findViewById(R.id.appToolber);
        refreshMoreLayout = findViewById(R.id.refresh_more_layout);

        waybillAdapter = new TransportListAdapter();
        // The adapter is attached before this activity registers as load listener, so the
        // automatic refresh below has a list to fill.
        refreshMoreLayout.setAdapter(waybillAdapter, true);
        refreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7));
        refreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(TransportsListActivity.this));
        refreshMoreLayout.setOnLoadListener(this);

        customPopupWindow = new CustomPopupWindow(TransportsListActivity.this);

        // These assignments replace the field initializers, which have already run by the time
        // bindView is called.
        searchContent = getIntent().getStringExtra("searchContent");
        despatchPro = getIntent().getStringExtra("despatchPro");

        if (TextUtils.isEmpty(despatchPro)) {
            despatchPro = "";
        }
        // Starts the first query from the launch filters; this goes through onRefreshUI.
        refreshMoreLayout.onAutoRefresh();
    }

    @Override
    protected void initData() {
        // Fills the popup's province list from the cached city data. A failure is ignored, so the
        // popup then has no provinces to offer.
        disposable = CommServer.getCacheServer().getCity(new IResult<List<ECity>>() {
            @Override
            public void onSuccess(List<ECity> data) {
                customPopupWindow.setProvinceData(data);
            }

            @Override
            public void onFail(HandleException e) {

            }
        });

        // Listeners use appToolber, customPopupWindow and waybillAdapter, so they must be
        // registered after bindView has created them.
        initListener();
    }

    private void initListener() {
        //右上角被点击
        appToolber.setRightOnClickListener(v -> customPopupWindow.show(appToolber));
        //pop点击回调
        customPopupWindow.setCustomPopWindowsListener(new CustomPopupWindow.OnPopWindowClickListener() {
            @Override
            public void selectCity(ECity cityBean) {
                despatchCity = cityBean.getAreaName();
                refreshMoreLayout.onAutoRefresh();
            }

            @Override
            public void selectProvince(ECity cityBean) {
                despatchPro = cityBean.getAreaName();
                customPopupWindow.setCityData(cityBean.getChildList());
            }
        });

        //复制
        waybillAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is looked up only to get its order id, which is copied under the label
            // passed with it.
            TransportWaybill transportWaybill = waybillAdapter.getItem(position);
            if (view.getId() == R.id.tv_copy){
                boolean isCopy = CommUtils.copyText(TransportsListActivity.this,"运单号",transportWaybill.getOrderId());
                if (isCopy){
                    showToast("复制成功");
                }else {
                    showToast("复制失败");
                }
            }
        });

        //监听点击事件
        waybillAdapter.setOnItemClickListener((adapter, view, position) -> {
            TransportWaybill  transportWaybill = waybillAdapter.getItem(position);
            WaybillTrackingActivity.startUI(TransportsListActivity.this,transportWaybill.getOrderId());
        });
    }


    private String searchContent = "";
    private String despatchPro = "";
    private String despatchCity = "";

    @Override
    public void onRefreshUI(int nowPage) {
        // Once both a province and a city are set, the launch search text is cleared and stays
        // cleared. From then on the popup filter alone drives every query. For example, province A
        // and city B give searchStr "", despatchPro A and despatchCity B.
        if (!TextUtils.isEmpty(despatchCity) && !TextUtils.isEmpty(despatchPro)) {
            searchContent = "";
        }
        ReqTransPortWaybill reqTransPortWaybill = new ReqTransPortWaybill();
        reqTransPortWaybill.setNowPage(nowPage);
        // Ten rows per page. The page number comes from the refresh layout.
        reqTransPortWaybill.setPageSize(10);
        reqTransPortWaybill.setSearchStr(searchContent);
        reqTransPortWaybill.setDespatchCity(despatchCity);
        reqTransPortWaybill.setDespatchPro(despatchPro);

        getViewModel().queryTransPortWaybill(reqTransPortWaybill);
    }

    @Override
    public void onLoadMoreUI(int nowPage) {
        // Same filter rule and request as onRefreshUI; only the page number differs.
        if (!TextUtils.isEmpty(despatchCity) && !TextUtils.isEmpty(despatchPro)) {
            searchContent = "";
        }
        ReqTransPortWaybill reqTransPortWaybill = new ReqTransPortWaybill();
        reqTransPortWaybill.setNowPage(nowPage);
        reqTransPortWaybill.setPageSize(10);
        reqTransPortWaybill.setSearchStr(searchContent);
        reqTransPortWaybill.setDespatchCity(despatchCity);
        reqTransPortWaybill.setDespatchPro(despatchPro);

        getViewModel().queryTransPortWaybill(reqTransPortWaybill);
    }

    /**
     * Hands the result page to the refresh layout, which completes whichever refresh or load-more
     * is pending.
     */
    public void onQueryTransPortWaybillSuccess(PageList<TransportWaybill> pageList) {
        refreshMoreLayout.onRefreshCompale(pageList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) disposable.dispose();
    }
}
