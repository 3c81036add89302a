/*
 * Displays a recharge page in a WebView, loading the URL passed under "rechargeUrl". JavaScript is
 * enabled on the view before anything loads.
 */
package com.zalravo.plugin.wisdom.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.plugin.wisdom.R;

/**
 * 银行转账充值(展示平台返回的充值页面)
 */
public class WisdomRechargeBankActivity extends AbstractLifecycleActivity<BaseViewModel> {

    public static void startContentUI(Context context, String rechargeUrl) {
        Intent intent = new Intent(context, WisdomRechargeBankActivity.class);
        intent.putExtra("rechargeUrl", rechargeUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_recharge_bank_activity);
        UtilStatus.initStatus(this, -1);
        String rechargeUrl = getIntent().getStringExtra("rechargeUrl");
        WebView webView = findViewById(R.id.web_view);
        // Turning this on before loadUrl lets page scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        // A null or empty URL leaves the WebView blank with no error shown.
        if (!TextUtils.isEmpty(rechargeUrl)) {
            webView.loadUrl(rechargeUrl);
        }
    }
}
