/*
 * Shows the details of one withdrawal. startContentUI puts the order id and type into the Intent.
 * onCreate reads them back, inflates the layout, looks up the views and passes both values to the
 * view model in a ReqCashDetail. The screen is filled only when onSettleBondDetailSuccess receives
 * an RspCashDetail. Because that handler writes straight into the TextViews, initView has to run
 * before any response can arrive.
 */
package com.zalravo.plugin.wisdom.budget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.budget.WisdomCashDetailModle;
import com.zalravo.plugin.wisdom.req.budget.ReqCashDetail;
import com.zalravo.plugin.wisdom.rsp.budget.RspCashDetail;

/**
 * 提现详情
 */
public class WisdomCashDetailActivity extends AbstractLifecycleActivity<WisdomCashDetailModle>{

    private AppToolber appToolber;// 标题控件
    private TextView tvMoneyBill;// 金额
    private TextView tvSerialNumber;// 流水
    private TextView tvChanle;// 提现渠道
    private TextView tvBank;// 银行
    private TextView tvState;// 状态
    private TextView tvTime;// 时间
    private TextView tvRemark;// 备注
    /**
     * Read from the "ordId" extra in onCreate; it is null if the screen was started without that
     * extra, and it is forwarded as is.
     */
    private String ordId;
    private String ordType;

    /**
     * The extra keys "ordId" and "ordType" must match the keys read in onCreate, or the request
     * goes out with null values.
     */
    public static void startContentUI(Context context, String ordId, String ordType){
        Intent intent = new Intent(context, WisdomCashDetailActivity.class);
        intent.putExtra("ordId", ordId);
        intent.putExtra("ordType", ordType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before initView, because findViewById searches this
        // layout.
        setContentView(R.layout.wisdom_cash_detail_activity);
        ordId = getIntent().getStringExtra("ordId");
        ordType = getIntent().getStringExtra("ordType");
        initView();

        ReqCashDetail reqCashDetail = new ReqCashDetail();
        reqCashDetail.setOrdId(ordId);
        reqCashDetail.setOrdType(ordType);
        // Nothing is shown until onSettleBondDetailSuccess is called with the response to this
        // request.
        getViewModel().querySettleBondDetail(reqCashDetail);
    }

    private void initView(){
        UtilStatus.initStatus(this,-1);
        appToolber = findViewById(R.id.appToolber);
        tvMoneyBill = findViewById(R.id.tv_money_bill);
        tvSerialNumber = findViewById(R.id.tv_serial_number);
        tvChanle = findViewById(R.id.tv_chanle);
        tvBank = findViewById(R.id.tv_bank);
        tvState = findViewById(R.id.tv_state);
        tvTime = findViewById(R.id.tv_time);
        tvRemark = findViewById(R.id.tv_remark);
    }

    /**
     * A null response returns early and leaves every view as the layout defines it. State "1"
     * shows pending review and "2" shows failed. Any other value, including null or an unknown
     * code such as "3", falls through and shows success.
     */
    @LiveDataMatch
    public void onSettleBondDetailSuccess(RspCashDetail data){
        if (data == null){
            return;
        }
        tvSerialNumber.setText(data.getTradeImei());// 交易流水

        String state = data.getState();
        if (TextUtils.equals("1", state)) {
            tvState.setText("已提交待审核");
        } else if (TextUtils.equals("2", state)) {
            tvState.setText("失败");
        } else {
            tvState.setText("成功");
        }

        tvChanle.setText(data.getDepositName());// 提现渠道
        tvBank.setText(data.getDepositBankName());// 银行
        tvTime.setText(data.getCreateTime());// 提现时间
        tvRemark.setText(data.getRemark());// 备注
        // The amount string is displayed exactly as the response gives it, with no formatting.
        tvMoneyBill.setText(data.getMoney());// 金额
    }

}
