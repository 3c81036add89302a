/*
 * Shows a recharge result using the payment type and amount passed as string extras.
 * startContentUI and onCreate must agree on the "payType" and "money" keys. The finish button only
 * closes the screen.
 */
package com.zalravo.plugin.wisdom.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.plugin.wisdom.R;

/**
 * 充值成功
 */
public class WisdomRechargeSuccessActivity extends AbstractLifecycleActivity<BaseViewModel> {

    public static void startContentUI(Context context, String payType, String money) {
        Intent intent = new Intent(context, WisdomRechargeSuccessActivity.class);
        intent.putExtra("payType", payType);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_recharge_success_activity);
        UtilStatus.initStatus(this, -1);
        TextView tvPayType = findViewById(R.id.tv_pay_type);
        TextView tvMoney = findViewById(R.id.tv_money);
        // A null payType clears the text, because setText(null) shows nothing.
        tvPayType.setText(getIntent().getStringExtra("payType"));
        // Java string concatenation turns a null amount into "null元".
        tvMoney.setText(getIntent().getStringExtra("money") + "元");
        findViewById(R.id.tv_finish).setOnClickListener(v -> finish());
    }
}
