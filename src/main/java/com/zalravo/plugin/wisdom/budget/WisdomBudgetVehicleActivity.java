/*
 * Presents vehicles in a three-column grid, loaded 20 per page through the view model. Results and
 * failures reach the @LiveDataMatch methods. Tapping an item toggles its selection in the adapter,
 * and the toolbar's right action asks the adapter to select all. Tapping submit packs either an
 * all-selected flag or the individually chosen vehicles into a RxSelectVehicleData, stores it
 * under "selectVehicle", sets RESULT_OK and closes the screen.
 */
package com.zalravo.plugin.wisdom.budget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.budget.adapter.WisdomBudgetVehicleAdapter;
import com.zalravo.plugin.wisdom.modle.budget.WisdomBudgetVehicleModle;
import com.zalravo.plugin.wisdom.postdata.RxSelectVehicleData;
import com.zalravo.plugin.wisdom.req.budget.ReqQueryVehicle;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetVehilcle;

import java.util.ArrayList;

public class WisdomBudgetVehicleActivity extends AbstractLifecycleActivity<WisdomBudgetVehicleModle> implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private AppToolber appToolber;
    private TextView tvSubmit;
    private SwipeRefreshMoreLayout swipeRefreshMoreLayout;
    private WisdomBudgetVehicleAdapter mAdapter;

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomBudgetVehicleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_budget_vehicle_activity);
        initView();
    }

    private void initView() {
        UtilStatus.initStatus(this, -1);
        appToolber = findViewById(R.id.appToolber);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        swipeRefreshMoreLayout = findViewById(R.id.swipeRefreshMoreLayout);
        // The click handler reads mAdapter only when tapped; by then the assignment a few lines
        // below has already run.
        appToolber.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.selectAll();
            }
        });
        mAdapter = new WisdomBudgetVehicleAdapter();
        swipeRefreshMoreLayout.setAdapter(mAdapter, true);
        mAdapter.setOnItemClickListener(this);
        // Each requested page builds a fresh ReqQueryVehicle carrying only the page number and a
        // page size of 20.
        swipeRefreshMoreLayout.setOnLoadListener2(new OnLoadingListener2() {
            @Override
            public void onLoadUI(int nowPage) {
                ReqQueryVehicle reqQueryVehicle = new ReqQueryVehicle();
                reqQueryVehicle.setNowPage(nowPage);
                reqQueryVehicle.setPageSize(20);
                getViewModel().queryVehicle(reqQueryVehicle);

            }
        });
        // Lays the items out three per row; the grid manager is set before the first refresh
        // starts.
        swipeRefreshMoreLayout.setLayoutManager(new GridLayoutManager(this, 3));
        swipeRefreshMoreLayout.onAutoRefresh();

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter itself tracks which positions are selected; the activity only forwards the
        // tapped position.
        mAdapter.setSelect(position);
    }


    @LiveDataMatch
    public void onQueryVehicleSuccess(PageList<RspBudgetVehilcle> data) {
        swipeRefreshMoreLayout.onRefreshCompale(data);
    }

    @LiveDataMatch
    public void onQueryVehicleError() {
        swipeRefreshMoreLayout.onLoadMoreFail();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            Intent intent = new Intent();
            // When everything is selected, an empty list is sent with the flag, so the receiver
            // must check the flag rather than the list.
            if (mAdapter.isSelectAll()) {
                RxSelectVehicleData rxSelectVehicle = new RxSelectVehicleData(mAdapter.isSelectAll(), new ArrayList<>());
                intent.putExtra("selectVehicle", rxSelectVehicle);
            } else {
                ArrayList<RspBudgetVehilcle> vehilcleList = new ArrayList<>();
                // Copies the adapter's selections into a plain list, in the SparseArray's
                // ascending key order, because the result object takes an ArrayList.
                SparseArray<RspBudgetVehilcle> rspBudgetVehilcles = mAdapter.getTempData();
                for (int i = 0; i < rspBudgetVehilcles.size(); i++) {
                    RspBudgetVehilcle rspBudgetVehilcle = rspBudgetVehilcles.valueAt(i);
                    vehilcleList.add(rspBudgetVehilcle);
                }
                RxSelectVehicleData rxSelectVehicle = new RxSelectVehicleData(mAdapter.isSelectAll(), vehilcleList);
                intent.putExtra("selectVehicle", rxSelectVehicle);
            }
            // The result is set before finish, so the caller receives it when this screen closes.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
