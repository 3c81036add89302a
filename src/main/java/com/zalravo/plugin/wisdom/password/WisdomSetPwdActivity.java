/*
 * A two-step form for setting a new payment password, using a token received through the Intent.
 * Keyboard presses append digits to the pay field. A finished entry at step "1" is stored and the
 * form switches to step "2" for confirmation, and submit is enabled only if both entries are
 * equal. Submitting sends the first entry through Md5Util.mmd5 along with the token to the view
 * model. The @LiveDataMatch success or error callback then shows a dialog, either to finish the
 * flow or to retry.
 */
package com.zalravo.plugin.wisdom.password;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sfh.lib.event.RxBusEventManager;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.home.view.WisdomKeyboard;
import com.zalravo.plugin.wisdom.home.view.WisdomPayEditText;
import com.zalravo.plugin.wisdom.modle.password.WisdomSetPassWordModle;
import com.zalravo.plugin.wisdom.postdata.RxCloseMessageActivity;
import com.zalravo.plugin.wisdom.req.password.ReqSetPwd;
import com.zalravo.plugin.wisdom.util.Md5Util;

/**
 * 设置智慧支付密码
 */
public class WisdomSetPwdActivity extends AbstractLifecycleActivity<WisdomSetPassWordModle> implements View.OnClickListener, WisdomKeyboard.OnClickKeyboardListener, WisdomPayEditText.OnInputFinishedListener {
    private AppToolber appToolber;
    private TextView tvTopTitle;
    private WisdomPayEditText wisdomEt;
    private TextView tvBottomTitle;
    private WisdomKeyboard wisdomKb;
    private Button btSuccess;
    /**
     * Comes from the "token" extra and accompanies every submit and resubmit.
     */
    private String token;//校验的token
    private String firstPwd;//第一次输入的支付密码
    private String twoPwd;//第二次输入的支付密码

    public static void startContentUI(Context context, String token) {
        Intent intent = new Intent(context, WisdomSetPwdActivity.class);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_set_pwd_activity);
        token = getIntent().getStringExtra("token");
        initView();
        initListener();
    }

    /**
     * The listeners are attached here and the starting step is set to "1" for both the field and
     * the keyboard, so the first finished entry lands in firstPwd.
     */
    private void initListener() {
        btSuccess.setOnClickListener(this);
        wisdomKb.setOnClickKeyboardListener(this);
        wisdomEt.setOnInputFinishedListener(this);

        wisdomEt.setInputType("1");
        wisdomKb.setInputType("1");
    }

    private void initView() {
        UtilStatus.initStatus(this, Color.WHITE);
        appToolber = findViewById(R.id.appToolber);
        tvTopTitle = findViewById(R.id.tv_top_title);
        wisdomEt = findViewById(R.id.wisdom_et);
        tvBottomTitle = findViewById(R.id.tv_bottom_title);
        wisdomKb = findViewById(R.id.wisdom_kb);
        btSuccess = findViewById(R.id.bt_success);
    }


    /**
     * Sends firstPwd, not twoPwd; submit is enabled only after they matched.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_success) {
            ReqSetPwd req = new ReqSetPwd();
            req.setUserPwd(Md5Util.mmd5(firstPwd));
            req.setToken(token);
            getViewModel().setPassWord(req);
        }

    }

    @Override
    public void onKeyClick(String num) {
        wisdomEt.add(num);
    }

    /**
     * The inputType argument is the keyboard's current step. Only that step's stored value is
     * cleared, and submit is disabled until a matching confirmation is finished again.
     */
    @Override
    public void onKeyDeleteClick(String inputType) {
        wisdomEt.removeAll();
        btSuccess.setEnabled(false);
        if (TextUtils.equals("1", inputType))
            firstPwd = "";
        if (TextUtils.equals("2", inputType))
            twoPwd = "";
    }

    /**
     * If the confirmation differs, for example 111111 followed by 222222, both values are wiped,
     * the button is hidden and both views go back to step "1" with the original prompt and bottom
     * hint.
     */
    @Override
    public void onInputFinished(String num, String inputType) {
        if (TextUtils.equals("1", inputType)) {//第一次输入
            firstPwd = num;
            btSuccess.setVisibility(View.VISIBLE);
            btSuccess.setEnabled(false);
            wisdomEt.removeAll();
            tvTopTitle.setText("再次输入资金密码");
            tvBottomTitle.setVisibility(View.GONE);
            wisdomEt.setInputType("2");
            wisdomKb.setInputType("2");
        } else if (TextUtils.equals("2", inputType)) {//第二次输入
            twoPwd = num;
            if (TextUtils.equals(firstPwd, twoPwd)) {
                btSuccess.setEnabled(true);
            } else {
                btSuccess.setVisibility(View.GONE);
                tvTopTitle.setText("请设置资金密码，用于金融交易转出");
                tvBottomTitle.setVisibility(View.VISIBLE);
                firstPwd = "";
                twoPwd = "";
                wisdomEt.setInputType("1");
                wisdomKb.setInputType("1");
                wisdomEt.removeAll();
            }
        }
    }

    /**
     * setCancelable(false) keeps the dialog open until its button is pressed. That button posts a
     * close event on the RxBus and then finishes this activity.
     */
    @LiveDataMatch
    public void onSetPassWordSuccess(String msg) {
        DialogBuilder builder = new DialogBuilder().setMessage(msg)
                .setTitle("提示")
                .setCancelable(false)
                .setOKTextColor("我知道了", R.color.color_5086fc)
                .setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    RxCloseMessageActivity rxCloseMessageActivity=new RxCloseMessageActivity();
                        rxCloseMessageActivity.setClose(true);
                    RxBusEventManager.postEvent(rxCloseMessageActivity);
                    finish();
                })
                .setHideCancel(true);
        showDialog(builder);

    }

    @LiveDataMatch
    public void onSetPassWordError(String msg){
        commitPwdErrorAlert(msg);
    }

    //设置密码失败提示框
    public void commitPwdErrorAlert(String txt) {
        DialogBuilder builder = new DialogBuilder().setTitle("提示")
                .setMessage(txt)
                .setCancelTextColor("重新设置", R.color.color_5086fc)
                .setOKTextColor("重新提交", R.color.color_5086fc)
                .setCancelListener((dialog, which) -> {
                    btSuccess.setEnabled(false);
                    wisdomEt.setInputType("1");
                    wisdomKb.setInputType("1");
                    firstPwd = "";
                    twoPwd = "";
                    wisdomEt.removeAll();
                    tvTopTitle.setText("请输入新的资金密码，用于金融交易转出");
                    tvBottomTitle.setVisibility(View.GONE);
                    dialog.dismiss();
                })
                .setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    ReqSetPwd req = new ReqSetPwd();
                    req.setUserPwd(Md5Util.mmd5(firstPwd));
                    req.setToken(token);
                    getViewModel().setPassWord(req);
                });
        showDialog(builder);
    }
}
