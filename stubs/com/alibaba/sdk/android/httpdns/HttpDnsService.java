/* Plain stand-in for Aliyun HTTPDNS (resolution by the Aliyun DNS servers, not reachable here): answers no IP (null), so callers fall back
 * to the system DNS. */
package com.alibaba.sdk.android.httpdns;

public class HttpDnsService {
    HttpDnsService() { }

    public void setPreResolveAfterNetworkChanged(boolean enable) { }

    /**
     * Always null in this stub, unlike Aliyun HTTPDNS, which returns the IP once it has resolved
     * the host.
     */
    public String getIpByHostAsync(String host) { return null; }
}
