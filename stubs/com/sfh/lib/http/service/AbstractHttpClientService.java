/* Stand-in for com.sfh.lib.http.service.AbstractHttpClientService (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Builds one OkHttpClient (timeouts, DNS and network interceptor supplied by the subclass) and hands it to requests.
 */
package com.sfh.lib.http.service;

import com.sfh.lib.http.IRxHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class AbstractHttpClientService implements IRxHttpClient {

    private volatile OkHttpClient client;

    /** 网络拦截器（如日志），可为空 */
    public Interceptor getNetworkInterceptor() {
        return null;
    }

    public Dns getHttpDns() {
        return Dns.SYSTEM;
    }

    @Override
    public OkHttpClient getHttpClient() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    OkHttpClient.Builder b = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS);
                    Dns dns = getHttpDns();
                    if (dns != null) {
                        b.dns(dns);
                    }
                    Interceptor interceptor = getNetworkInterceptor();
                    if (interceptor != null) {
                        b.addNetworkInterceptor(interceptor);
                    }
                    client = b.build();
                }
            }
        }
        return client;
    }
}
