/*
 * Shows a login error with a single button. onCreate puts the "error" extra set by startContentUI
 * into the dialog layout, hides the cancel button and makes OK close the screen.
 */
package com.zalravo.zczy_hz_minsys.user.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zalravo.zczy_hz_minsys.R;

/**
 * 登录失败：其他错误提示
 */
public class UserLoginOtherErrorDialogActivity extends Activity {

    public static void startContentUI(Activity activity, String error) {
        Intent intent = new Intent(activity, UserLoginOtherErrorDialogActivity.class);
        intent.putExtra("error", error);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shared with UserLoginErrorDialogActivity, so it includes a cancel view
        // that is hidden below rather than left out.
        setContentView(R.layout.user_login_error_dialog_activity);
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("error"));
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.tv_ok).setOnClickListener(v -> finish());
    }
}
