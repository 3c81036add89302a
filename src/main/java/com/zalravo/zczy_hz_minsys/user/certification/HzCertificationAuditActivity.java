/*
 * Shows the screen for a certification that is waiting for review. Its next button records an
 * analytics event and then opens the home screen. The toolbar's right button calls
 * showLineServerPhone. bindView must run before initData, because initData uses the toolbar that
 * bindView binds.
 */
package com.zalravo.zczy_hz_minsys.user.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.home.HomeActivity;

public class HzCertificationAuditActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, HzCertificationAuditActivity.class);
        context.startActivity(intent);
    }

    private AppToolber mAppToolber;

    @Override
    protected int getLayout() {
        return R.layout.hz_certification_audit_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        mAppToolber = findViewById(R.id.appToolber);
        TextView mTvNext = findViewById(R.id.tv_next);
        mTvNext.setOnClickListener(v -> {
            // Falls back to an empty string, so the event is still sent when no login is stored.
            String login = "";
            ELogin eLogin = CommServer.getUserServer().getLogin();
            if (eLogin != null) {
                login = eLogin.getUserId();
            }
            // The user id is passed as the event's value, so the same event name is logged for
            // every user.
            UmsAgent.onEvent(this, "certificationSuccessHz", login);

            HomeActivity.start(HzCertificationAuditActivity.this);
        });
    }

    @Override
    protected void initData() {
        mAppToolber.setRightOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            // When getPluginServer returns null, tapping the button does nothing.
            if (mainServer != null) {
                mainServer.showLineServerPhone(HzCertificationAuditActivity.this);
            }
        });
    }

}
