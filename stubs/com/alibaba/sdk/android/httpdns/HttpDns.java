/* Plain stand-in for Aliyun HTTPDNS (resolution by the Aliyun DNS servers, not reachable here): hands out a service that knows no IPs. */
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public final class HttpDns {
    private HttpDns() { }

    /**
     * accountId is ignored here; Aliyun HTTPDNS uses it to pick the account.
     */
    public static HttpDnsService getService(Context context, String accountId) { return new HttpDnsService(); }
}
