/*
 * Shows the details of a single budget record. The activity reads ordId and ordType from its
 * intent, asks the view model for the record, and fills its text views when onBudgetDetailSuccess
 * is delivered.
 */
package com.zalravo.plugin.wisdom.budget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.budget.WisdomBudgetDetailModle;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetDetail;

public class WisdomBudgetDetailActivity extends AbstractLifecycleActivity<WisdomBudgetDetailModle> {

    /**
     * Both values are passed on unchanged to querySettleDetail; the caller picks this screen for
     * ordType values other than "1" and "2".
     */
    public static void startContentUI(Context context, String ordId, String ordType) {
        Intent intent = new Intent(context, WisdomBudgetDetailActivity.class);
        intent.putExtra("ordId", ordId);
        intent.putExtra("ordType", ordType);
        context.startActivity(intent);
    }

    private AppToolber appToolber;
    private TextView tvSerialNumber, tvType, tvAbstract, tvMoney, tvTime, tvRemark, tvMoneyBill;
    private String ordId, ordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_budget_detail_activity);
        // getStringExtra returns null for a missing key, and that null is passed on to the query
        // as it is.
        ordId = getIntent().getStringExtra("ordId");
        ordType = getIntent().getStringExtra("ordType");
        // The views must be bound before the query starts, because the success callback writes
        // straight into them.
        initView();
        initData();
    }

    private void initData() {
        getViewModel().querySettleDetail(ordId, ordType);
    }

    private void initView() {
        UtilStatus.initStatus(this, -1);
        appToolber = findViewById(R.id.appToolber);
        tvSerialNumber = findViewById(R.id.tv_serial_number);
        tvType = findViewById(R.id.tv_type);
        tvAbstract = findViewById(R.id.tv_abstract);
        tvMoney = findViewById(R.id.tv_money);
        tvTime = findViewById(R.id.tv_time);
        tvRemark = findViewById(R.id.tv_remark);
        tvMoneyBill = findViewById(R.id.tv_money_bill);
    }

    @LiveDataMatch
    public void onBudgetDetailSuccess(RspBudgetDetail data){
        // A null result leaves every field showing its layout default.
        if(data == null){
            return;
        }
        tvSerialNumber.setText(data.getTradeImei());
        tvType.setText(data.getOrdTypeDesc());
        tvAbstract.setText(data.getAbstractRemark());
        tvMoney.setText(data.getSumMoney());
        tvTime.setText(data.getCreateTime());
        tvRemark.setText(data.getRemark());
        tvMoneyBill.setText(data.getMoney());
        // The toolbar title is the record's type description followed by a fixed suffix.
        appToolber.setTitle(data.getOrdTypeDesc()+"详情");
    }
}
