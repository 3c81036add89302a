/*
 * Takes the verification amount the user types and submits it with the pending ReqAddBank so the
 * bank card can be added. startContentUI puts the request into the intent, and onCreate reads it
 * back and wires the commit button. commit copies the amount into the request and hands it to the
 * view model's addBank. The view model's results come back through the @LiveDataMatch methods:
 * success posts an RxAddBankSuccess event and closes the screen, and the other outcomes show a
 * dialog.
 */
package com.zalravo.plugin.wisdom.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.sfh.lib.event.RxBusEventManager;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.bank.WisdomCheckBankMoneyModle;
import com.zalravo.plugin.wisdom.postdata.RxAddBankSuccess;
import com.zalravo.plugin.wisdom.req.bank.ReqAddBank;

/**
 * 添加银行卡：填写平台向该卡打款的金额完成校验
 */
public class WisdomCheckBankMoneyActivity extends AbstractLifecycleActivity<WisdomCheckBankMoneyModle> {

    private ReqAddBank reqAddBank;
    private EditText etMoney;

    /**
     * The "reqAddBank" key must match the one onCreate passes to getParcelableExtra, or the
     * request arrives as null.
     */
    public static void startContentUI(Context context, ReqAddBank reqAddBank) {
        Intent intent = new Intent(context, WisdomCheckBankMoneyActivity.class);
        intent.putExtra("reqAddBank", reqAddBank);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_check_bank_money_activity);
        UtilStatus.initStatus(this, -1);
        reqAddBank = getIntent().getParcelableExtra("reqAddBank");
        etMoney = findViewById(R.id.et_money);
        findViewById(R.id.tv_commit).setOnClickListener(v -> commit());
    }

    private void commit() {
        // Trimming means input made only of spaces counts as empty and gets the prompt instead of
        // a request.
        String money = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showDialogToast("请输入打款金额");
            return;
        }
        // The amount is stored as typed text on the same request object read from the intent, and
        // then that object is sent to addBank.
        reqAddBank.setValidateAmt(money);
        getViewModel().addBank(reqAddBank);
    }

    @LiveDataMatch
    public void onAddBankSuccess(String msg) {
        // The event is posted before finish(), so any RxBus subscriber hears of the new card while
        // this screen is still closing.
        showToast(msg);
        RxAddBankSuccess rxAddBankSuccess = new RxAddBankSuccess();
        rxAddBankSuccess.setSuccess(true);
        RxBusEventManager.postEvent(rxAddBankSuccess);
        finish();
    }

    @LiveDataMatch
    public void onSendImg(ReqAddBank req) {
        // The request passed in is not used; the screen only asks the user to contact support and
        // stays open.
        showDialogToast("请联系客服补充开户资料后重新提交");
    }

    @LiveDataMatch
    public void onAddBankError(BaseRsp<ResultData> rsp) {
        showDialogToast(rsp.getMsg());
    }
}
