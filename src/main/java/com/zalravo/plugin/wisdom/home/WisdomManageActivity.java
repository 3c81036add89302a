/*
 * Settings screen with two rows. The bank row opens the bank card list directly. The password row
 * first asks the view model whether a password is already set. The reply, delivered to
 * onCheckSetPassWordSuccess, chooses between the mobile check screen, which leads to setting a
 * password, and the screen for changing it.
 */
package com.zalravo.plugin.wisdom.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.bank.WisdomBankListActivity;
import com.zalravo.plugin.wisdom.modle.password.WisdomManageModle;
import com.zalravo.plugin.wisdom.password.WisdomCheckMobileActivity;
import com.zalravo.plugin.wisdom.password.WisdomManagePwdActivity;
import com.zalravo.plugin.wisdom.rsp.home.RspCheckSetPassWord;

/**
 * 账户管理页面
 */
public class WisdomManageActivity extends AbstractLifecycleActivity<WisdomManageModle> implements View.OnClickListener {

    private AppToolber appToolber;
    private RelativeLayout rlManageBank, rlSetPwd;

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_manage_activity);
        initView();
    }

    private void initView() {
        UtilStatus.initStatus(this, -1);
        appToolber = findViewById(R.id.appToolber);
        appToolber.setTitle("智运宝设置");
        rlManageBank = findViewById(R.id.rl_manage_bank);
        rlManageBank.setOnClickListener(this);
        rlSetPwd = findViewById(R.id.rl_set_pwd);
        rlSetPwd.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // These are two separate checks rather than else-if; a view has one id, so at most one
        // branch runs.
        if(v.getId() == R.id.rl_manage_bank){
            WisdomBankListActivity.startContentUI(this);
        }
        if(v.getId() == R.id.rl_set_pwd){
            // Nothing opens yet; the screen to open is chosen when the check reply arrives.
            getViewModel().checkCashOptEnable();
        }
    }


    /**
     * A flag of "0" goes to mobile verification with argument "1"; any other value goes to
     * password change with true. TextUtils.equals returns false for a null flag, so a missing flag
     * is treated as already set.
     */
    @LiveDataMatch
    public void onCheckSetPassWordSuccess(RspCheckSetPassWord data) {
        if (TextUtils.equals(data.getSetPwdFlag(), "0")) {
            //需要设置密码
            WisdomCheckMobileActivity.startContentUI(this, "1");
        } else {
            //修改密码
            WisdomManagePwdActivity.startContentUI(this, true);
        }
    }
}
