/*
 * OkHttp DNS resolver backed by the HttpDns service, kept as one lazily created instance that
 * NewHttpClientService installs into its client. A lookup asks the service for an address and
 * falls back to the system resolver when the service is null or returns an empty IP.
 */
package com.zalravo.comm.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class OkHttpsDns implements Dns {

    private HttpDnsService dnsService;

    private static volatile OkHttpsDns instance;

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore
     * their context and return the existing one.
     */
    public synchronized static OkHttpsDns getInstance(Context context) {
        if(instance == null){
            instance = new OkHttpsDns(context);
        }
        return instance;
    }

    private OkHttpsDns(Context context) {
        dnsService = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID");
        dnsService.setPreResolveAfterNetworkChanged(true);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (dnsService == null){
            return Dns.SYSTEM.lookup(hostname);
        }
        String ip = dnsService.getIpByHostAsync(hostname);
        if (!TextUtils.isEmpty(ip)) {
            // A literal IP is parsed without a DNS query, so the list holds that single address.
            return Arrays.asList(InetAddress.getAllByName(ip));
        } else {
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
