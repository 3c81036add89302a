/*
 * Shows the screen for a failed certification. Its resubmit button restarts the flow at
 * HzCertificationStartActivity, and the toolbar's right button calls showLineServerPhone when a
 * plugin server is present. bindView must run before initData, which uses the toolbar that
 * bindView binds.
 */
package com.zalravo.zczy_hz_minsys.user.certification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.zczy_hz_minsys.R;

public class HzCertificationFailedActivity extends BaseActivity {

    private AppToolber mAppToolber;

    @Override
    protected int getLayout() {
        return R.layout.hz_certification_failed_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        mAppToolber = findViewById(R.id.appToolber);
        TextView mTvResubmit = findViewById(R.id.tv_resubmit);
        mTvResubmit.setOnClickListener(v -> HzCertificationStartActivity.start(this));
    }

    @Override
    protected void initData() {
        mAppToolber.setRightOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            // When getPluginServer returns null, the tap does nothing.
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
    }
}
