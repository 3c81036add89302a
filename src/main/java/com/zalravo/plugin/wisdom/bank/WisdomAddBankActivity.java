/*
 * Screen for adding a bank card. It collects the account name, the card number and a bank chosen
 * from a list, asks the view model to check the card, and on success opens
 * WisdomCheckBankMoneyActivity with a ReqAddBank and closes itself. onCreate starts three loads:
 * user info, protocol status and the bank list. Their results arrive through the @LiveDataMatch
 * methods, which fill the name field, signAgreement and bankList. next validates the input before
 * the check, and the success handler builds the request from the fields as they are at that
 * moment.
 */
package com.zalravo.plugin.wisdom.bank;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.bank.WisdomAddPublicBankModle;
import com.zalravo.plugin.wisdom.req.bank.ReqAddBank;
import com.zalravo.plugin.wisdom.req.bank.ReqCheckBankInfo;
import com.zalravo.plugin.wisdom.req.bank.RspCheckBankInfo;
import com.zalravo.plugin.wisdom.rsp.bank.RspAddPublicBankChanleList;
import com.zalravo.plugin.wisdom.rsp.bank.RspCheckProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加银行卡：填写卡号、选择开户银行 -> 平台打款校验 -> 填写打款金额
 */
public class WisdomAddBankActivity extends AbstractLifecycleActivity<WisdomAddPublicBankModle> {

    private EditText etRealName;
    private EditText etCardNumber;
    private TextView tvBankName;
    /**
     * Starts empty and is replaced when the bank list query succeeds; selectBank stays null until
     * the user picks an entry from the dialog.
     */
    private List<RspAddPublicBankChanleList> bankList = new ArrayList<>();
    private RspAddPublicBankChanleList selectBank;
    /**
     * Stays an empty string until the protocol result arrives, and is sent as is to both the card
     * check and the add request.
     */
    private String signAgreement = "";

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomAddBankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_add_bank_activity);
        UtilStatus.initStatus(this, -1);
        etRealName = findViewById(R.id.et_real_name);
        etCardNumber = findViewById(R.id.et_card_number);
        tvBankName = findViewById(R.id.tv_bank_name);
        tvBankName.setOnClickListener(v -> selectBank());
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
        // The results of these three calls come back through the @LiveDataMatch handlers below.
        getViewModel().getUserInfo();
        getViewModel().checkProtocol();
        getViewModel().queryCardBank();
    }

    private void selectBank() {
        // With no banks loaded yet, a tap retries the query instead of opening an empty dialog, so
        // the user has to tap again once the list has arrived.
        if (bankList.isEmpty()) {
            getViewModel().queryCardBank();
            return;
        }
        // Dialog items keep bankList's indices, so which maps straight back to the chosen bank.
        String[] names = new String[bankList.size()];
        for (int i = 0; i < bankList.size(); i++) {
            names[i] = bankList.get(i).getBankName();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            dialog.dismiss();
            selectBank = bankList.get(which);
            tvBankName.setText(selectBank.getBankName());
        }).show();
    }

    private void next() {
        String realName = etRealName.getText().toString().trim();
        String cardNumber = etCardNumber.getText().toString().trim();
        // Checks the name, then the card number, then the bank, and shows only the first failure.
        if (TextUtils.isEmpty(realName)) {
            showDialogToast("请输入开户名称");
            return;
        }
        if (TextUtils.isEmpty(cardNumber)) {
            showDialogToast("请输入银行卡号");
            return;
        }
        if (selectBank == null) {
            showDialogToast("请选择开户银行");
            return;
        }
        getViewModel().checkBankInfo(new ReqCheckBankInfo(cardNumber, selectBank.getBankno(), signAgreement, realName));
    }

    @LiveDataMatch
    public void onQueryUserSuccess(EUser data) {
        // Fills the name only while the field is empty, so text the user has already typed is
        // kept.
        if (data != null && TextUtils.isEmpty(etRealName.getText())) {
            etRealName.setText(data.getMemberName());
        }
    }

    @LiveDataMatch
    public void onCheckProtocolSuccess(RspCheckProtocol data) {
        if (data != null) {
            signAgreement = data.isSignAgreement();
        }
    }

    @LiveDataMatch
    public void onQueryCardBankSuccess(PageList<RspAddPublicBankChanleList> data) {
        // A failed or empty reply keeps the previous list.
        if (data != null && data.getRootArray() != null) {
            bankList = data.getRootArray();
        }
    }

    @LiveDataMatch
    public void onCheckBankInfoSuccess(RspCheckBankInfo data) {
        // Built from the current field values rather than the ones checked in next, so edits made
        // while the check was running go into the request.
        ReqAddBank req = new ReqAddBank();
        req.setCardNumber(etCardNumber.getText().toString().trim());
        req.setRealName(etRealName.getText().toString().trim());
        req.setBankno(selectBank.getBankno());
        // A null reply still proceeds, with an empty bizImei.
        req.setBizImei(data == null ? "" : data.getBizImei());
        req.setSignAgreement(signAgreement);
        WisdomCheckBankMoneyActivity.startContentUI(this, req);
        // finish closes this screen, so going back from the amount screen does not return here.
        finish();
    }
}
