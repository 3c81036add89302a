/*
 * Changes the payment password through three stages on one PIN field and keypad, tagged by a
 * shared input type. The empty tag is the old password, "1" the new one and "2" its confirmation.
 * A finished old-password entry goes through Md5Util.mmd5 and is checked. onCheckPwdSuccess stores
 * the token and moves to stage "1", while onCheckPwdError repeats the old-password stage. Only a
 * matching confirmation enables submit, which sends the processed new password with the token. The
 * result handlers show a closing dialog on success, or a dialog offering restart or resubmit on
 * error.
 */
package com.zalravo.plugin.wisdom.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.home.view.WisdomKeyboard;
import com.zalravo.plugin.wisdom.home.view.WisdomPayEditText;
import com.zalravo.plugin.wisdom.modle.password.WisdomEditPassWordModle;
import com.zalravo.plugin.wisdom.req.password.ReqCheckPwd;
import com.zalravo.plugin.wisdom.req.password.ReqSetPwd;
import com.zalravo.plugin.wisdom.rsp.home.RspCheckToken;
import com.zalravo.plugin.wisdom.util.Md5Util;

/**
 * Description: 编辑支付密码
 */
public class WisdomEditPwdActivity extends AbstractLifecycleActivity<WisdomEditPassWordModle> implements View.OnClickListener, WisdomKeyboard.OnClickKeyboardListener, WisdomPayEditText.OnInputFinishedListener {
    private AppToolber appToolber;
    private TextView tvTopTitle;
    private WisdomPayEditText wisdomEt;
    private TextView tvBottomTitle;
    private WisdomKeyboard wisdomKb;
    private Button btSuccess;
    /**
     * firstPwd and twoPwd hold the raw digits of the two new-password entries until a mismatch, a
     * delete or a restart clears them.
     */
    private String firstPwd;
    private String twoPwd;
    /**
     * Set only by onCheckPwdSuccess, so it is null whenever a submit happens before the old
     * password has been accepted.
     */
    private String token;

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomEditPwdActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_edit_pwd_activity);
        initView();
        initListener();
    }

    private void initListener() {
        btSuccess.setOnClickListener(this);
        wisdomKb.setOnClickKeyboardListener(this);
        wisdomEt.setOnInputFinishedListener(this);
    }

    private void initView() {
        UtilStatus.initStatus(this,-1);
        appToolber = findViewById(R.id.appToolber);
        tvTopTitle = findViewById(R.id.tv_top_title);
        wisdomEt = findViewById(R.id.wisdom_et);
        tvBottomTitle = findViewById(R.id.tv_bottom_title);
        wisdomKb = findViewById(R.id.wisdom_kb);
        btSuccess = findViewById(R.id.bt_success);
    }

    @Override
    public void onClick(View view) {
        // Submit is enabled only in the matching branch of stage "2", so firstPwd here equals the
        // confirmed entry.
        if (view.getId()==R.id.bt_success){
            ReqSetPwd reqSetPwd = new ReqSetPwd();
            reqSetPwd.setUserPwd(Md5Util.mmd5(firstPwd));
            reqSetPwd.setToken(token);
            getViewModel().setPassWord(reqSetPwd);
        }
    }

    @Override
    public void onKeyClick(String number) {
        wisdomEt.add(number);
    }

    @Override
    public void onKeyDeleteClick(String inputType) {
        // Delete clears the whole entry rather than one digit and disables submit. Only the stored
        // value for the current tag is reset, and with the empty tag neither stored value changes.
        wisdomEt.removeAll();
        btSuccess.setEnabled(false);
        if (TextUtils.equals("1",inputType)){
            firstPwd = "";
        }
        if (TextUtils.equals("2",inputType)){
            twoPwd = "";
        }
    }

    @Override
    public void onInputFinished(String inputNumber, String inputType) {
        // The tag reported by the field picks the stage; any other value falls through with no
        // effect.
        if (TextUtils.isEmpty(inputType)){
//            校验原始密码
            ReqCheckPwd reqCash = new ReqCheckPwd();
            reqCash.setPassword(Md5Util.mmd5(inputNumber));
            getViewModel().checkPwd(reqCash);
        }else if (TextUtils.equals("1",inputType)){
            // Keeps the first entry and shows submit, still disabled. It then switches both field
            // and keypad to tag "2" so the next finished entry is treated as the confirmation.
            firstPwd = inputNumber;
            btSuccess.setVisibility(View.VISIBLE);
            btSuccess.setEnabled(false);
            wisdomEt.removeAll();
            tvTopTitle.setText("再次输入资金密码");
            tvBottomTitle.setVisibility(View.GONE);
            wisdomEt.setInputType("2");
            wisdomKb.setInputType("2");
        }else if (TextUtils.equals("2",inputType)){
            twoPwd = inputNumber;
            // A mismatch discards both entries and returns to stage "1" with an error line. For
            // example, 123456 followed by 123465 restarts the new-password entry.
            if (TextUtils.equals(firstPwd,twoPwd)){
                btSuccess.setEnabled(true);
            }else {
                btSuccess.setEnabled(false);
                tvTopTitle.setText("请输入新的资金密码，用于金融交易转出");
                tvBottomTitle.setVisibility(View.VISIBLE);
                tvBottomTitle.setText("两次输入的资金密码不一致，请重新输入");
                firstPwd = "";
                twoPwd = "";
                wisdomEt.removeAll();
                wisdomEt.setInputType("1");
                wisdomKb.setInputType("1");
            }
        }

    }

    @LiveDataMatch
    public void onSetPassWordSuccess(String rsp){
        // The dialog is non-cancelable, so the user must press its button, which dismisses it and
        // closes the screen.
        DialogBuilder dialogBuilder = new DialogBuilder().setMessage(rsp)
                .setTitle("提示")
                .setCancelable(false)
                .setOKTextColor("我知道了", R.color.color_5086fc)
                .setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogBuilder.DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        WisdomEditPwdActivity.this.finish();
                    }
                });
        showDialog(dialogBuilder);
    }
    @LiveDataMatch
    public void onCheckPwdSuccess(RspCheckToken data){
        // A null result leaves the tag untouched, so the flow stays on the old-password stage.
        if (data == null){
            showDialogToast("获取token失败！");
            return;
        }
        token = data.getToken();
        wisdomEt.setInputType("1");
        wisdomKb.setInputType("1");
        wisdomEt.removeAll();
        tvTopTitle.setText("请输入新的资金密码，用于金融交易转出");
        tvBottomTitle.setVisibility(View.GONE);
    }

    @LiveDataMatch
    public void onCheckPwdError(){
        // Resetting to the empty tag sends the next finished entry back to the old-password check.
        wisdomEt.setInputType("");
        wisdomKb.setInputType("");
        wisdomEt.removeAll();
        tvBottomTitle.setVisibility(View.VISIBLE);
        tvBottomTitle.setText("原支付密码输入错误，请重新输入");
    }

    @LiveDataMatch
    public void onSetPassWordError(String errorMsg){
        commitPwdErrorAlert(errorMsg);
    }
    /**
     * Cancel restarts at stage "1", hides submit and clears both entries. OK resubmits the kept
     * firstPwd with the same token without re-entry.
     */
    public void commitPwdErrorAlert(String errorMsg) {
        DialogBuilder dialogBuilder = new DialogBuilder().setTitle("提示")
                .setMessage(errorMsg)
                .setCancelTextColor("重新设置",R.color.color_5086fc)
                .setOKTextColor("重新提交",R.color.color_5086fc)
                .setCancelListener(new DialogBuilder.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogBuilder.DialogInterface dialogInterface, int i) {
                        btSuccess.setVisibility(View.GONE);
                        btSuccess.setEnabled(false);
                        wisdomEt.setInputType("1");
                        wisdomKb.setInputType("1");
                        firstPwd = "";
                        twoPwd = "";
                        wisdomEt.removeAll();
                        tvTopTitle.setText("请输入新的资金密码，用于金融交易转出");
                        tvBottomTitle.setVisibility(View.GONE);
                        dialogInterface.dismiss();
                    }
                })
                .setOkListener(new DialogBuilder.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogBuilder.DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        ReqSetPwd reqSetPwd = new ReqSetPwd();
                        reqSetPwd.setUserPwd(Md5Util.mmd5(firstPwd));
                        reqSetPwd.setToken(token);
                        getViewModel().setPassWord(reqSetPwd);
                    }
                });
        showDialog(dialogBuilder);
    }
}
