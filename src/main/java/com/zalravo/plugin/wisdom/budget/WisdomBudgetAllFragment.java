/*
 * Lists budget records for one subsidiary and business type, ten per page, filtered by a plate
 * number and by a month or date range. A separate date-picker activity returns its choice through
 * onActivityResult; the choice is stored in mRxDateSelect and changes both the on-screen label and
 * later requests. Each page load builds a ReqQueryBudget from the current fields, so any filter
 * change just triggers onAutoRefresh. Tapping a record opens one of three detail screens, chosen
 * by its ordType.
 */
package com.zalravo.plugin.wisdom.budget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.budget.adapter.WisdomBudgetAllAdapter;
import com.zalravo.plugin.wisdom.date.RxDateSelect;
import com.zalravo.plugin.wisdom.date.WisdomSelectDateActivity;
import com.zalravo.plugin.wisdom.home.view.WisdomSelectDateLayout;
import com.zalravo.plugin.wisdom.modle.budget.WisdomBudgetListModle;
import com.zalravo.plugin.wisdom.req.budget.ReqQueryBudget;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetIncome;
import com.zalravo.plugin.wisdom.util.WisdomUtils;

public class WisdomBudgetAllFragment extends AbstractLifecycleFragment<WisdomBudgetListModle> implements WisdomSelectDateLayout.OnDateSelectListener {

    /**
     * Creating the fragment through this method matters because initData reads both arguments
     * without a null check on the bundle.
     */
    public static WisdomBudgetAllFragment newFragmnet(String subsidiaryId, String businessType) {
        WisdomBudgetAllFragment fragment = new WisdomBudgetAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subsidiaryId", subsidiaryId);
        bundle.putString("businessType", businessType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private WisdomSelectDateLayout selectDate;
    private SwipeRefreshMoreLayout oilRecordListRefreshMoreLayout;
    private String subsidiaryId;
    private String businessType;
    /**
     * 当前时间
     */
    private String currentDate;

    /**
     * Empty until setPlateNumber is called, and sent unchanged in every request.
     */
    private String plateNumber = "";
    private WisdomBudgetAllAdapter mAdapter;
    /**
     * Null until the date picker returns a choice; while null, requests fall back to currentDate
     * with no day range.
     */
    private RxDateSelect mRxDateSelect;

    @Override
    public int getLayout() {
        return R.layout.wisdom_budget_income_fragment;
    }

    @Override
    public void initData(View view) {
        subsidiaryId = getArguments().getString("subsidiaryId");
        businessType = getArguments().getString("businessType");
        currentDate = WisdomUtils.INSTANCE.getCurrentMonth();
        oilRecordListRefreshMoreLayout = view.findViewById(R.id.lvContent);
        selectDate = view.findViewById(R.id.select_date);
        selectDate.setTvSelectDate(currentDate);
        selectDate.setOnDateSelectListener(this);

        mAdapter = new WisdomBudgetAllAdapter();
        oilRecordListRefreshMoreLayout.setAdapter(mAdapter, true);
        // Each page is loaded by the listener below using the filter fields, and the default empty
        // view appears when there are no records.
        oilRecordListRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(getActivity()));
        oilRecordListRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                RspBudgetIncome rspBudgetIncome = (RspBudgetIncome) adapter.getData().get(position);
                if (rspBudgetIncome == null) {
                    return;
                }
                String ordType = rspBudgetIncome.getOrdType();
                String recordId = rspBudgetIncome.getRecordId();

                // ordType "1" opens the recharge detail and "2" the cash detail; any other value,
                // including null, opens the generic detail. Each screen receives recordId and
                // ordType.
                if (TextUtils.equals("1", ordType)) {
                    WisdomRechargeDetailActivity.startContentUI(getActivity(), recordId, ordType);
                } else if (TextUtils.equals("2", ordType)) {
                    WisdomCashDetailActivity.startContentUI(getActivity(), recordId, ordType);
                } else {
                    WisdomBudgetDetailActivity.startContentUI(getActivity(), recordId, ordType);
                }

            }
        });

        oilRecordListRefreshMoreLayout.setOnLoadListener2(nowPage -> {
            ReqQueryBudget reqQueryBudget = new ReqQueryBudget();
            reqQueryBudget.setNowPage(nowPage);
            // The page size is fixed at 10 and financeType is always sent as an empty string.
            reqQueryBudget.setPageSize(10);
            reqQueryBudget.setSubsidiaryId(subsidiaryId);
            reqQueryBudget.setBusinessType(businessType);
            reqQueryBudget.setFinanceType("");
            if (mRxDateSelect != null) {
                // TextUtils.isEmpty also accepts null, so a missing month or day is sent as ""
                // rather than null.
                reqQueryBudget.setFinanceMonth(TextUtils.isEmpty(mRxDateSelect.getSelectMonth()) ? "" : mRxDateSelect.getSelectMonth());
                reqQueryBudget.setFinanceDateS(TextUtils.isEmpty(mRxDateSelect.getSelectDayStart()) ? "" : mRxDateSelect.getSelectDayStart());
                reqQueryBudget.setFinanceDateE(TextUtils.isEmpty(mRxDateSelect.getSelectDayEnd()) ? "" : mRxDateSelect.getSelectDayEnd());
                reqQueryBudget.setPlateNumber(plateNumber);
            } else {
                reqQueryBudget.setFinanceMonth(currentDate);
                reqQueryBudget.setPlateNumber(plateNumber);
                reqQueryBudget.setFinanceDateS("");
                reqQueryBudget.setFinanceDateE("");
            }
            getViewModel().queryBudget(reqQueryBudget);
        });
        // Starts the first load as soon as the views are bound.
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }


    @LiveDataMatch
    public void getBudgetRecordListError(String error) {
        // Shows the error text and ends the loading state so the user can retry.
        showToast(error);
        oilRecordListRefreshMoreLayout.onLoadMoreFail();
    }

    @LiveDataMatch
    public void getBudgetRecordListSuccess(PageList<RspBudgetIncome> data) {
        // The layout uses the PageList to decide how to show the page and whether more pages
        // exist.
        oilRecordListRefreshMoreLayout.onRefreshCompale(data);
    }

    @Override
    public void onDateSelectListener() {
        Intent intent = new Intent(getActivity(), WisdomSelectDateActivity.class);
        // The same request code is checked in onActivityResult to recognise the picker's reply.
        startActivityForResult(intent, 0x1011);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x1011) {
            if (resultCode == Activity.RESULT_OK) {
                // The stored selection is replaced before the null check, so a reply without the
                // extra clears it and later loads go back to currentDate. No refresh is triggered
                // in that case.
                mRxDateSelect = (RxDateSelect) data.getParcelableExtra("selectDate");
                if (mRxDateSelect == null) {
                    return;
                }

                String selectMonth = mRxDateSelect.getSelectMonth();
                String selectDayStart = mRxDateSelect.getSelectDayStart();
                String selectDayEnd = mRxDateSelect.getSelectDayEnd();

                //显示时间
                if (!TextUtils.isEmpty(selectMonth)) {
                    selectDate.setTvSelectDate(selectMonth);
                } else {
                    if (!TextUtils.isEmpty(selectDayStart) && !TextUtils.isEmpty(selectDayEnd)) {
                        selectDate.setTvSelectDate(selectDayStart + "  至  " + selectDayEnd);
                    } else {
                        if (!TextUtils.isEmpty(selectDayStart)) {
                            selectDate.setTvSelectDate(selectDayStart);
                        } else if (!TextUtils.isEmpty(selectDayEnd)) {
                            selectDate.setTvSelectDate(selectDayEnd);
                        }else {
                            selectDate.setTvSelectDate(currentDate);
                        }
                    }
                }

                // The refresh rebuilds the request from the new mRxDateSelect.
                oilRecordListRefreshMoreLayout.onAutoRefresh();
            }
        }
    }

    /**
     * Must be called only after initData has run, since it refreshes through the layout bound
     * there.
     */
    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }


}
