/*
 * Shows the details of one recharge. startContentUI passes the order id and type as Intent extras.
 * onCreate reads them, binds the views and sends them to the view model in a ReqRechargeDetail.
 * onSettleBondDetailSuccess then writes the RspRechargeDetail into the TextViews. Its state
 * mapping is the same as on the withdrawal detail screen. It also shows an account type, and in
 * place of a bank name it shows the channel type.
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
import com.zalravo.plugin.wisdom.modle.budget.WisdomRechargeDetailModle;
import com.zalravo.plugin.wisdom.req.budget.ReqRechargeDetail;
import com.zalravo.plugin.wisdom.rsp.budget.RspRechargeDetail;

/**
 * 充值详情
 */
public class WisdomRechargeDetailActivity extends AbstractLifecycleActivity<WisdomRechargeDetailModle>{

    private AppToolber appToolber;      // 标题控件
    private TextView tvMoneyBill;       // 金额
    private TextView tvSerialNumber;    // 流水
    private TextView tvChanle;          // 充值渠道
    private TextView tvType;            // 账户类型
    private TextView tvState;           // 状态
    private TextView tvTime;            // 时间
    private TextView tvRemark;          // 备注
    /**
     * Taken from the "ordId" extra in onCreate; it stays null if the extra is missing and is
     * passed to the request unchanged.
     */
    private String ordId;
    private String ordType;

    /**
     * The keys "ordId" and "ordType" must stay in step with the getStringExtra calls in onCreate.
     */
    public static void startContentUI(Context context, String ordId, String ordType){
        Intent intent = new Intent(context, WisdomRechargeDetailActivity.class);
        intent.putExtra("ordId", ordId);
        intent.putExtra("ordType", ordType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initView, because the views are looked up in this layout.
        setContentView(R.layout.wisdom_recharge_detail_activity);
        ordId = getIntent().getStringExtra("ordId");
        ordType = getIntent().getStringExtra("ordType");
        initView();

        ReqRechargeDetail reqSettleBondDetail = new ReqRechargeDetail();
        reqSettleBondDetail.setOrdId(ordId);
        reqSettleBondDetail.setOrdType(ordType);
        // The screen stays empty until onSettleBondDetailSuccess is called with the matching
        // response.
        getViewModel().querySettleBondDetail(reqSettleBondDetail);
    }

    private void initView(){
        UtilStatus.initStatus(this,-1);
        appToolber = findViewById(R.id.appToolber);
        tvMoneyBill = findViewById(R.id.tv_money_bill);
        tvSerialNumber = findViewById(R.id.tv_serial_number);
        tvChanle = findViewById(R.id.tv_chanle);
        tvType = findViewById(R.id.tv_type);
        tvState = findViewById(R.id.tv_state);
        tvTime = findViewById(R.id.tv_time);
        tvRemark = findViewById(R.id.tv_remark);
    }

    @LiveDataMatch
    public void onSettleBondDetailSuccess(RspRechargeDetail data){
        // A null response leaves the layout's default text in place.
        if (data == null){
            return;
        }
        tvSerialNumber.setText(data.getTradeImei());    // 交易流水
        // Only accountType "1" shows 对公. Null, empty or any other code shows 个人.
        tvType.setText(TextUtils.equals("1", data.getAccountType()) ? "对公" : "个人"); // 账户类型

        // "1" shows pending review and "2" shows failed. Every other value, null included, shows
        // success.
        String state = data.getState();
        if (TextUtils.equals("1", state)) {
            tvState.setText("已提交待审核");
        } else if (TextUtils.equals("2", state)) {
            tvState.setText("失败");
        } else {
            tvState.setText("成功");
        }

        tvChanle.setText(data.getChannelType());// 充值渠道
        tvTime.setText(data.getCreateTime());// 时间
        tvRemark.setText(data.getRemark());// 备注
        // The amount is shown as the raw string from the response.
        tvMoneyBill.setText(data.getMoney());// 金额
    }

}
