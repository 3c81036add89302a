/*
 * Shows a paged list of budget records whose finance type is "2", filtered by subsidiary, business
 * type, a date choice and a plate number. initData reads the two arguments, labels the date bar
 * with the current month, wires the list, and then calls onAutoRefresh. The load listener builds a
 * ReqQueryBudget for the requested page from the fragment's current filter fields and passes it to
 * the view model. Results arrive at the two methods marked @LiveDataMatch, which complete or fail
 * the load on the list. A date picked in WisdomSelectDateActivity is kept in mRxDateSelect, and
 * both that and setPlateNumber start a new load so the next request carries the new filter.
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
import com.zalravo.plugin.wisdom.budget.adapter.WisdomBudgetExpenditureAdapter;
import com.zalravo.plugin.wisdom.date.RxDateSelect;
import com.zalravo.plugin.wisdom.date.WisdomSelectDateActivity;
import com.zalravo.plugin.wisdom.home.view.WisdomSelectDateLayout;
import com.zalravo.plugin.wisdom.modle.budget.WisdomBudgetListModle;
import com.zalravo.plugin.wisdom.req.budget.ReqQueryBudget;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetIncome;
import com.zalravo.plugin.wisdom.util.WisdomUtils;

public class WisdomBudgetExpenditureFragment extends AbstractLifecycleFragment<WisdomBudgetListModle> implements WisdomSelectDateLayout.OnDateSelectListener {
    private String subsidiaryId;
    private String businessType;
    private SwipeRefreshMoreLayout oilRecordListRefreshMoreLayout;
    private WisdomBudgetExpenditureAdapter mAdapter;
    private WisdomSelectDateLayout selectDate;
    /**
     * Stays null until a date comes back from the picker; while null, every request falls back to
     * currentDate as the finance month.
     */
    private RxDateSelect mRxDateSelect;
    private String currentDate;
    /**
     * Starts empty, so requests carry an empty plate number until setPlateNumber is called.
     */
    private String plateNumber = "";

    /**
     * Stores both values in the arguments under the same keys that initData reads back, so the
     * keys in the two places must stay identical.
     */
    public static WisdomBudgetExpenditureFragment newFragmnet(String subsidiaryId, String businessType) {
        WisdomBudgetExpenditureFragment wisdomBudgetExpenditureFragment = new WisdomBudgetExpenditureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subsidiaryId", subsidiaryId);
        bundle.putString("businessType", businessType);
        wisdomBudgetExpenditureFragment.setArguments(bundle);
        return wisdomBudgetExpenditureFragment;
    }

    @Override
    public int getLayout() {
        // Shares the income fragment's layout, so that layout must keep both R.id.select_date and
        // R.id.lvContent for this fragment to work.
        return R.layout.wisdom_budget_income_fragment;
    }

    @Override
    public void initData(View view) {
        // getArguments() is dereferenced directly, so this fragment must be created through
        // newFragmnet or with equivalent arguments.
        subsidiaryId = getArguments().getString("subsidiaryId");
        businessType = getArguments().getString("businessType");
        // currentDate serves twice: as the first label on the date bar and as the fallback month
        // when no date has been picked.
        currentDate = WisdomUtils.INSTANCE.getCurrentMonth();
        selectDate = view.findViewById(R.id.select_date);
        selectDate.setTvSelectDate(currentDate);
        selectDate.setOnDateSelectListener(this);
        oilRecordListRefreshMoreLayout = view.findViewById(R.id.lvContent);
        mAdapter = new WisdomBudgetExpenditureAdapter();
        oilRecordListRefreshMoreLayout.setAdapter(mAdapter, true);
        oilRecordListRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(getActivity()));
        // Each refresh or load-more passes its page number here; the page size is fixed at 10 and
        // the finance type at "2".
        oilRecordListRefreshMoreLayout.setOnLoadListener2(nowPage -> {
            ReqQueryBudget reqQueryBudget = new ReqQueryBudget();
            reqQueryBudget.setNowPage(nowPage);
            reqQueryBudget.setPageSize(10);
            reqQueryBudget.setSubsidiaryId(subsidiaryId);
            reqQueryBudget.setBusinessType(businessType);
            reqQueryBudget.setFinanceType("2");
            // Once a date has been picked, its three values are sent with nulls turned into empty
            // strings. For example, a month-only pick sends that month with empty start and end
            // dates. A pick with all three empty sends an empty month, not currentDate, even
            // though the label then shows currentDate.
            if (mRxDateSelect != null) {
                String monthDate = TextUtils.isEmpty(mRxDateSelect.getSelectMonth()) ? "" : mRxDateSelect.getSelectMonth();
                String startDate = TextUtils.isEmpty(mRxDateSelect.getSelectDayStart()) ? "" : mRxDateSelect.getSelectDayStart();
                String endDate = TextUtils.isEmpty(mRxDateSelect.getSelectDayEnd()) ? "" : mRxDateSelect.getSelectDayEnd();
                reqQueryBudget.setFinanceMonth(monthDate);
                reqQueryBudget.setFinanceDateS(startDate);
                reqQueryBudget.setFinanceDateE(endDate);
                reqQueryBudget.setPlateNumber(plateNumber);
            } else {
                reqQueryBudget.setFinanceMonth(currentDate);
                reqQueryBudget.setFinanceDateS("");
                reqQueryBudget.setFinanceDateE("");
                reqQueryBudget.setPlateNumber(plateNumber);
            }
            getViewModel().queryBudget(reqQueryBudget);
        });
        oilRecordListRefreshMoreLayout.addOnItemListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding only RspBudgetIncome items.
                RspBudgetIncome rspBudgetIncome = (RspBudgetIncome) adapter.getData().get(position);
                if (rspBudgetIncome == null) return;
                String ordType = rspBudgetIncome.getOrdType();
                String recordId = rspBudgetIncome.getRecordId();
                // TextUtils.equals accepts null, so a record with a null ordType falls through to
                // the general detail screen.
                if (TextUtils.equals("1", ordType)) {// 充值
                    WisdomRechargeDetailActivity.startContentUI(getActivity(), recordId, ordType);
                } else if (TextUtils.equals("2", ordType)) {// 提现
                    WisdomCashDetailActivity.startContentUI(getActivity(), recordId, ordType);
                } else {
                    WisdomBudgetDetailActivity.startContentUI(getActivity(), recordId, ordType);
                }

            }
        });
        // Called only after the load listener and the item handler are in place, so the first page
        // is requested with the full setup.
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }

    @LiveDataMatch()
    public void getBudgetRecordListError(String error) {
        // Unlike the income fragment, the error text is shown to the user before the load is
        // marked as failed.
        showToast(error);
        oilRecordListRefreshMoreLayout.onLoadMoreFail();
    }

    @LiveDataMatch()
    public void getBudgetRecordListSuccess(PageList<RspBudgetIncome> data) {
        oilRecordListRefreshMoreLayout.onRefreshCompale(data);
    }

    @Override
    public void onDateSelectListener() {
        Intent intent = new Intent(getActivity(), WisdomSelectDateActivity.class);
        // Request code 4115 must match the check in onActivityResult; the income fragment uses
        // 4114 for the same picker.
        startActivityForResult(intent, 4115);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4115 && resultCode == Activity.RESULT_OK) {
            // A missing extra leaves mRxDateSelect null and returns before the label or the list
            // is refreshed, so later loads go back to currentDate.
            mRxDateSelect = data.getParcelableExtra("selectDate");
            if (mRxDateSelect == null) return;
            String monthDate = mRxDateSelect.getSelectMonth();
            String startDate = mRxDateSelect.getSelectDayStart();
            String endDate = mRxDateSelect.getSelectDayEnd();
            // The label prefers the month, then a full range, then a lone start or end date, and
            // finally currentDate. For example, a start S and an end E with no month produce "S  至
            // E".
            if (!TextUtils.isEmpty(monthDate)) {
                selectDate.setTvSelectDate(monthDate);
            } else if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                selectDate.setTvSelectDate(startDate + "  至  " + endDate);
            } else if (!TextUtils.isEmpty(startDate)) {
                selectDate.setTvSelectDate(startDate);
            } else if (!TextUtils.isEmpty(endDate)) {
                selectDate.setTvSelectDate(endDate);
            } else {
                selectDate.setTvSelectDate(currentDate);
            }
            // Reloads from the first page so the list matches the new date filter.
            oilRecordListRefreshMoreLayout.onAutoRefresh();
        }
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
        // Needs initData to have run first, because the list view is assigned there.
        oilRecordListRefreshMoreLayout.onAutoRefresh();
    }
}
