/*
 * Password-management menu that shows either a "set password" row or an "edit password" row,
 * chosen by the havePwd flag passed when launching. The forgot-password row is always wired up.
 * Clicks route to the mobile-check screen with mode "2" for forgot or "1" for set, or to the
 * edit-password screen.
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
public class WisdomManagePwdActivity extends AbstractLifecycleActivity<WisdomSetPassWordModle> implements View.OnClickListener {
    private AppToolber appToolber;
    private RelativeLayout rlEditPwd;
    private RelativeLayout rlForgetPwd;
    private RelativeLayout rlSetPwd;
    /**
     * Taken from the "havePwd" extra; it decides once, in initView, which of the set and edit rows
     * is visible.
     */
    private boolean havePwd;

    public static void startContentUI(Context context, boolean havePwd) {
        Intent intent = new Intent(context, WisdomManagePwdActivity.class);
        intent.putExtra("havePwd", havePwd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_manage_pwd_activity);
        // A missing extra defaults to false, which shows the set-password row.
        havePwd = getIntent().getBooleanExtra("havePwd", false);
        initView();
    }

    private void initView() {
        UtilStatus.initStatus(this, Color.WHITE);
        appToolber = findViewById(R.id.appToolber);
        appToolber.setOnClickListener(this);
        rlEditPwd = findViewById(R.id.rl_edit_pwd);
        rlEditPwd.setOnClickListener(this);
        rlForgetPwd = findViewById(R.id.rl_forget_pwd);
        rlForgetPwd.setOnClickListener(this);
        rlSetPwd = findViewById(R.id.rl_set_pwd);
        rlSetPwd.setOnClickListener(this);
        // Exactly one of the set and edit rows is visible, so only one of those two routes is
        // reachable at a time.
        if (havePwd) {//有密码
            rlSetPwd.setVisibility(View.GONE);
            rlEditPwd.setVisibility(View.VISIBLE);
        } else {
            rlSetPwd.setVisibility(View.VISIBLE);
            rlEditPwd.setVisibility(View.GONE);
        }
    }

    /**
     * The ids are distinct, so at most one branch runs per click; a toolbar click matches none and
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_forget_pwd)
            WisdomCheckMobileActivity.startContentUI(this, "2");
        if (view.getId() == R.id.rl_edit_pwd)
            WisdomEditPwdActivity.startContentUI(this);
        if (view.getId() == R.id.rl_set_pwd)
            WisdomCheckMobileActivity.startContentUI(this, "1");


    }
}
