/* Plain stand-in for the Tencent X5/TBS browser core (downloaded native engine, not runnable here): the settings of the web view, passed to
 * the android.webkit.WebSettings underneath. */
package com.tencent.smtt.sdk;

public class WebSettings {
    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) { this.settings = settings; }

    public String getUserAgentString() { return settings.getUserAgentString(); }
    public void setUserAgentString(String ua) { settings.setUserAgentString(ua); }
    public String getUserAgent() { return settings.getUserAgentString(); }
    public void setUserAgent(String ua) { settings.setUserAgentString(ua); }
    public void setJavaScriptEnabled(boolean enabled) { settings.setJavaScriptEnabled(enabled); }
    public void setDomStorageEnabled(boolean enabled) { settings.setDomStorageEnabled(enabled); }
}
