/*
 * Shows the detail screen for one settlement entry, identified by a string id passed in the
 * intent. startContentUI stores the id under "detailId", and onCreate reads it back into a field
 * before initView binds ten text views. onSettleDetailSuccess is annotated with LiveDataMatch and
 * fills every one of those views with a fixed literal string. No value from the RspSettleDetail
 * argument reaches the screen.
 */
package com.zalravo.plugin.wisdom.settle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.settle.WisdomSettleDetailModle;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleDetail;

public class WisdomSettleDetailActivity extends AbstractLifecycleActivity<WisdomSettleDetailModle> {




    // -------------------------------------------- view ui -------------------------------------------------------------

    private AppToolber appToolber;
    /**
     * View references assigned once by initView; they stay null until onCreate has inflated the
     * layout.
     */
    private TextView tvTime;
    private TextView tvOrder;
    private TextView tvStartAddress;
    private TextView tvEndAddress;
    private TextView tvDealType;
    private TextView planNum;
    private TextView tvBondMoney;
    private TextView tvReleaseMoney;
    private TextView tvActualNum;
    private TextView tvPlanMoney;


    /**
     * Id read from the launching intent; it is null when the intent carries no "detailId" extra.
     */
    private String detailId;

    // -------------------------------------------------------- ui start --------------------------------------------------------

    public static void startContentUI(Context context, String detailId) {
        Intent intent = new Intent(context, WisdomSettleDetailActivity.class);
        // The key must match the one onCreate reads back.
        intent.putExtra("detailId", detailId);
        context.startActivity(intent);
    }


    // -------------------------------------------------------- start init --------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_settle_detail_activity);

        detailId = getIntent().getStringExtra("detailId");
        // initView runs after setContentView, because findViewById needs the inflated layout.
        initView();
    }

    private void initView() {
        UtilStatus.initStatus(this, -1);
        appToolber = findViewById(R.id.appToolber);
        tvTime = findViewById(R.id.tv_time);
        tvOrder = findViewById(R.id.tv_order);
        tvStartAddress = findViewById(R.id.tv_start_address);
        tvEndAddress = findViewById(R.id.tv_end_address);
        tvDealType = findViewById(R.id.tv_deal_type);
        planNum = findViewById(R.id.plan_num);
        tvBondMoney = findViewById(R.id.tv_bond_money);
        tvReleaseMoney = findViewById(R.id.tv_release_money);
        tvActualNum = findViewById(R.id.tv_actual_num);
        tvPlanMoney = findViewById(R.id.tv_plan_money);
    }


    // --------------------------------------------------------start observer  --------------------------------------------------------

    @LiveDataMatch()
    public void onSettleDetailSuccess(RspSettleDetail rspSettleDetail) {
        // Each of the ten views receives its own constant text. Because nothing here reads the
        // argument, a null RspSettleDetail still fills the screen the same way.
        tvTime.setText("\u65F6\u95F4");
        tvOrder.setText("\u8FD0\u5355\u53F7");
        tvStartAddress.setText("\u8D77\u8FD0\u5730");
        tvEndAddress.setText("\u76EE\u7684\u5730");
        tvDealType.setText("\u7ED3\u7B97\u65B9\u5F0F");
        planNum.setText("\u8BA1\u5212\u6570\u91CF");
        tvBondMoney.setText("\u51BB\u7ED3\u4FDD\u8BC1\u91D1");
        tvReleaseMoney.setText("\u91CA\u653E\u4FDD\u8BC1\u91D1");
        tvActualNum.setText("\u5B9E\u9645\u6570\u91CF");
        tvPlanMoney.setText("\u8BA1\u5212\u7ED3\u7B97\u91D1\u989D");
    }
}
