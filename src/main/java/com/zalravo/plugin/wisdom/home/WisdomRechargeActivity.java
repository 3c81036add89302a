/*
 * Recharge screen that takes an amount and one of three payment channels, then starts the matching
 * payment. The selected channel is held only as the enabled state of the three pay labels. isOK
 * decides from the amount and that selection whether submit is allowed. Submit builds a request
 * with the channel's code and the ids from the intent. The WX and ZFB channels continue through
 * the view model; the bank channel opens another screen with a recharge URL. The LiveDataMatch
 * handlers either finish on success or re-enable submit and show the message on error.
 */
package com.zalravo.plugin.wisdom.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBottomLayout;
import com.zalravo.plugin.wisdom.modle.home.WisdomRechargeModle;
import com.zalravo.plugin.wisdom.req.recharge.ReqBank;
import com.zalravo.plugin.wisdom.req.recharge.ReqWX;
import com.zalravo.plugin.wisdom.req.recharge.ReqZFB;
import com.zalravo.plugin.wisdom.rsp.home.RspBank;
import com.zalravo.plugin.wisdom.rsp.home.RspWX;
import com.zalravo.plugin.wisdom.rsp.home.RspZFB;

/**
 * 充值界面
 */
public class WisdomRechargeActivity extends AbstractLifecycleActivity<WisdomRechargeModle> implements View.OnClickListener {

    private AppToolber appToolber;
    private WisdomHomeBottomLayout customerLayout;
    /**
     * Set once in onCreate from the intent extras and copied into every recharge request.
     */
    private String subsidiaryId, businessType, transactionType;
    private RelativeLayout rlTips, rlBank, rlWx, rlZfb;
    private TextView tvMoneyTips, tvCommit, tvMoneySymbol;
    private ImageView tvBank, tvWx, tvZfb, tvCaution;
    private EditText etMoney;
    private TextView bankPayTv, wxPayTv, zfbPayTv;
    //微信支付
    private IWXAPI api;
    //微信充值交易号
    private String outTradeNo;
    /**
     * Amount from the last call to isOK that passed; the success screen shows this value, not the
     * text read at submit.
     */
    private String tempMoney;

    /**
     * All three ids are passed through unchanged; an extra that is not present reads back as null.
     */
    public static void startContentUI(Context context, String subsidiaryId,
                                      String businessType, String transactionType) {
        Intent intent = new Intent(context, WisdomRechargeActivity.class);
        intent.putExtra("subsidiaryId", subsidiaryId);
        intent.putExtra("businessType", businessType);
        intent.putExtra("transactionType", transactionType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_rechargel_activity);
        subsidiaryId = getIntent().getStringExtra("subsidiaryId");
        businessType = getIntent().getStringExtra("businessType");
        transactionType = getIntent().getStringExtra("transactionType");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        initView();
    }

    private void initView() {
        UtilStatus.initStatus(this, -1);
        appToolber = findViewById(R.id.appToolber);
        rlTips = findViewById(R.id.rl_tips);
        tvMoneyTips = findViewById(R.id.tv_money_tips);
        tvBank = findViewById(R.id.tv_bank);
        bankPayTv = findViewById(R.id.bank_pay_tv);
        tvWx = findViewById(R.id.tv_wx);
        wxPayTv = findViewById(R.id.wx_pay_tv);
        tvZfb = findViewById(R.id.tv_zfb);
        zfbPayTv = findViewById(R.id.zfb_pay_tv);
        tvCaution = findViewById(R.id.tv_caution);
        tvCommit = findViewById(R.id.tv_commit);
        customerLayout = findViewById(R.id.customer_layout);
        tvMoneySymbol = findViewById(R.id.tv_money_symbol);
        tvCommit.setOnClickListener(this);
        etMoney = findViewById(R.id.et_money);
        rlBank = findViewById(R.id.rl_bank);
        rlBank.setOnClickListener(this);
        rlWx = findViewById(R.id.rl_wx);
        rlWx.setOnClickListener(this);
        rlZfb = findViewById(R.id.rl_zfb);
        rlZfb.setOnClickListener(this);
        // Every edit re-runs isOK, which updates the submit button and the tip row itself; its
        // return value is unused here.
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isOK();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // The row clicks keep at most one pay label enabled, so at most one branch below runs.
            // With none enabled, a toast asks for a choice and nothing is sent.
            String paynum = etMoney.getText().toString().trim();
            boolean wx = wxPayTv.isEnabled();
            boolean zfb = zfbPayTv.isEnabled();
            boolean bank = bankPayTv.isEnabled();

            if (wx) {
                // The channel codes "9", "8" and "1" go with the WX, ZFB and bank requests
                // respectively. The amount is the trimmed text, not tempMoney.
                ReqWX reqWX = new ReqWX();
                reqWX.setChannelType("9");
                reqWX.setPayment(paynum);
                reqWX.setBusinessType(businessType);
                reqWX.setSubsidiaryId(subsidiaryId);
                reqWX.setTransactionType(transactionType);
                getViewModel().selectWX(reqWX);
                // Submit stays disabled until an error handler re-enables it, which blocks a
                // second order while this one is pending; the bank branch leaves submit enabled.
                tvCommit.setEnabled(false);
            } else if (zfb) {
                ReqZFB reqZFB = new ReqZFB();
                reqZFB.setChannelType("8");
                reqZFB.setPayment(paynum);
                reqZFB.setBusinessType(businessType);
                reqZFB.setSubsidiaryId(subsidiaryId);
                reqZFB.setTransactionType(transactionType);
                getViewModel().selectZFB(reqZFB);
                tvCommit.setEnabled(false);
            } else if (bank) {
                ReqBank reqBank = new ReqBank();
                reqBank.setChannelType("1");
                reqBank.setPayment(paynum);
                reqBank.setBusinessType(businessType);
                reqBank.setSubsidiaryId(subsidiaryId);
                reqBank.setTransactionType(transactionType);
                getViewModel().selectBank(reqBank);
            } else {
                showDialogToast("请选择一种支付方式");
                return;
            }
        } else if (v.getId() == R.id.rl_bank) {
            // Tapping a row toggles its own label and clears the other two. The three labels act
            // as a radio group that can also be all off, and submit is then recomputed.
            bankPayTv.setEnabled(!bankPayTv.isEnabled());
            wxPayTv.setEnabled(false);
            zfbPayTv.setEnabled(false);
            tvCommit.setEnabled(isOK());
        } else if (v.getId() == R.id.rl_wx) {
            wxPayTv.setEnabled(!wxPayTv.isEnabled());
            zfbPayTv.setEnabled(false);
            bankPayTv.setEnabled(false);
            tvCommit.setEnabled(isOK());
        } else if (v.getId() == R.id.rl_zfb) {
            zfbPayTv.setEnabled(!zfbPayTv.isEnabled());
            wxPayTv.setEnabled(false);
            bankPayTv.setEnabled(false);
            tvCommit.setEnabled(isOK());
        }
    }

    /**
     * 判断是否可以点击充值
     */
    private boolean isOK() {
        // The amount must parse to more than 0 and at most 50000. For example, "", "abc" (treated
        // as 0), "0" and "50001" all show the tip row and return false, while "100" moves on to
        // the channel check.
        String paynum = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(paynum)) {
            tvCommit.setEnabled(false);
            rlTips.setVisibility(View.VISIBLE);
            return false;
        }
        double temp = 0d;
        try {
            // Any parse failure is caught and treated as 0, so the next check rejects it.
            temp = Double.valueOf(paynum);
        } catch (Exception e) {
            temp = 0;
        }
        if (temp <= 0) {
            tvCommit.setEnabled(false);
            rlTips.setVisibility(View.VISIBLE);
            return false;
        }
        if (temp > 50000) {
            tvCommit.setEnabled(false);
            rlTips.setVisibility(View.VISIBLE);
            return false;
        }
        rlTips.setVisibility(View.GONE);
        boolean wx = wxPayTv.isEnabled();
        boolean zfb = zfbPayTv.isEnabled();
        boolean bank = bankPayTv.isEnabled();
        // A valid amount with no channel hides the tip but still keeps submit off.
        if (!wx && !zfb && !bank) {
            tvCommit.setEnabled(false);
            return false;
        }
        tempMoney = paynum;
        tvCommit.setEnabled(true);
        rlTips.setVisibility(View.GONE);
        return true;
    }

    @LiveDataMatch
    public void onSelectZFBSuccess(RspZFB data) {
        // A null reply or an empty recharge URL means no order was created; only a non-empty URL
        // goes on to initAliPay.
        if (data == null) {
            showDialogToast("订单创建不成功!");
            return;
        }
        if (TextUtils.isEmpty(data.getRechargeUrl())) {
            showDialogToast("订单创建不成功!");
            return;
        }
        getViewModel().initAliPay(data.getRechargeUrl(), this);
    }

    /**
     * Each error handler re-enables submit so the user can try again, then shows the message.
     */
    @LiveDataMatch
    public void onSelectZFBError(String msg) {
        tvCommit.setEnabled(true);
        showDialogToast(msg);
    }

    @LiveDataMatch
    public void onSelectWXSuccess(RspWX data) {
        // outTradeNo is stored before the WX payment starts, because onWxPayActionSuccess uses it
        // to query the result.
        outTradeNo = data.getOutTradeNo();
        getViewModel().weChatPay(data, this, api);
    }

    @LiveDataMatch
    public void onSelectWXError(String msg) {
        tvCommit.setEnabled(true);
        showDialogToast(msg);
    }

    @LiveDataMatch
    public void onSelectBankSuccess(RspBank data) {
        // The bank channel continues in another screen opened with the recharge URL, so this
        // screen closes.
        WisdomRechargeBankActivity.startContentUI(this, data.getRechargeUrl());
        finish();
    }

    @LiveDataMatch
    public void onSelectBankError(String msg) {
        tvCommit.setEnabled(true);
        showDialogToast(msg);
    }

    @LiveDataMatch
    public void onWXPaySuccess(ResultData data) {
        // The success screen gets the channel label and tempMoney, then this screen closes.
        WisdomRechargeSuccessActivity.startContentUI(this, "微信支付", tempMoney);
        finish();
    }

    @LiveDataMatch
    public void onWXPayError(String msg) {
        tvCommit.setEnabled(true);
        showDialogToast(msg);
    }

    /**
     * Runs when the WX payment action returns; the payment is then queried by the stored trade
     * number.
     */
    @LiveDataMatch
    public void onWxPayActionSuccess() {
        getViewModel().queryWXPayInfo(outTradeNo);
    }

    @LiveDataMatch
    public void onZFBPaySuccess() {
        WisdomRechargeSuccessActivity.startContentUI(this, "支付宝支付", tempMoney);
        finish();
    }

    @LiveDataMatch
    public void onZFBPayError(String msg) {
        tvCommit.setEnabled(true);
        showDialogToast(msg);
    }
}
