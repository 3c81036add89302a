/*
 * Dialog-style screen for a login that failed because the account is not registered.
 * startContentUI passes the error text and phone number as extras, and onCreate shows the error
 * and relabels the OK button. Tapping OK opens RegisterStep1Activity with the same phone and
 * closes this screen; cancel just closes it.
 */
package com.zalravo.zczy_hz_minsys.user.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.zalravo.zczy_hz_minsys.R;

/**
 * 登录失败：账号未注册，提示去注册
 */
public class UserLoginErrorDialogActivity extends Activity {

    public static void startContentUI(Activity activity, String error, String phone) {
        // The extra keys "error" and "phone" must match the ones onCreate reads.
        Intent intent = new Intent(activity, UserLoginErrorDialogActivity.class);
        intent.putExtra("error", error);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_error_dialog_activity);
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("error"));
        TextView tvOk = findViewById(R.id.tv_ok);
        tvOk.setText("去注册");
        tvOk.setOnClickListener(v -> {
            RegisterStep1Activity.start(this, getIntent().getStringExtra("phone"));
            finish();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
    }
}
