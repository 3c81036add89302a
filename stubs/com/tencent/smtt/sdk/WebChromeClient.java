/* Plain stand-in for the Tencent X5/TBS browser core (downloaded native engine, not runnable here): progress/title callbacks of the X5 WebView
 * (called by com.tencent.smtt.sdk.WebView from the plain WebView underneath). */
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) { }
    public void onReceivedTitle(WebView view, String title) { }
}
