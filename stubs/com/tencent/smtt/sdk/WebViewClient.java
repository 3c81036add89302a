/* Plain stand-in for the Tencent X5/TBS browser core (downloaded native engine, not runnable here): page-loading callbacks of the X5 WebView
 * (called by com.tencent.smtt.sdk.WebView from the plain WebView underneath). */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }
    public void onPageStarted(WebView view, String url, Bitmap favicon) { }
    public void onPageFinished(WebView view, String url) { }
}
