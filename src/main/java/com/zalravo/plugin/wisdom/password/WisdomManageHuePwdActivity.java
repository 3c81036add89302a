/*
 * Password-management menu screen that inflates its layout, tints the status bar white, and
 * registers itself as the click listener for the toolbar and the edit-password and forgot-password
 * rows; its onClick has no branches, so those clicks currently lead nowhere.
 */
package com.zalravo.plugin.wisdom.password;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.password.WisdomSetPassWordModle;

/**
 * 管理智慧支付密码
 */
public class WisdomManageHuePwdActivity extends AbstractLifecycleActivity<WisdomSetPassWordModle> implements View.OnClickListener {
    private AppToolber appToolber;
    private RelativeLayout rlEditPwd;
    private RelativeLayout rlForgetPwd;


    /**
     * Takes no extras, unlike the other password screens, so onCreate reads nothing from the
     * Intent.
     */
    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomManageHuePwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_manage_hue_pwd_activity);
        initView();
    }

    /**
     * Each view is looked up and given this activity as its listener in one step, so the layout
     * must contain every one of these ids or the setOnClickListener call fails on null.
     */
    private void initView() {
        UtilStatus.initStatus(this, Color.WHITE);
        appToolber = findViewById(R.id.appToolber);
        appToolber.setOnClickListener(this);
        rlEditPwd = findViewById(R.id.rl_edit_pwd);
        rlEditPwd.setOnClickListener(this);
        rlForgetPwd = findViewById(R.id.rl_forget_pwd);
        rlForgetPwd.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
    }
}
