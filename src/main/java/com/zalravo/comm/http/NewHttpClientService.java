/*
 * Singleton HTTP client service for BaseNewRequest that installs a body-level logging interceptor
 * and the OkHttpsDns resolver. Any ssoTokenId header value is masked in each log line before the
 * line goes to the optional shared logListener and to OkHttp's default logger. BaseNewRequest also
 * reads logListener to report bodies, requests and failures.
 */
package com.zalravo.comm.http;

import com.sfh.lib.AppCacheManager;
import com.sfh.lib.http.service.AbstractHttpClientService;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class NewHttpClientService extends AbstractHttpClientService {

    public static volatile HttpLogListener logListener;

    public static void setLogListener(HttpLogListener logListener) {
        NewHttpClientService.logListener = logListener;
    }

    /**
     * Holder class: the JVM creates CLIENTSERVICE once, on the first newInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Builder{
        private static final NewHttpClientService CLIENTSERVICE = new NewHttpClientService();
    }

    public static NewHttpClientService newInstance() {
        return Builder.CLIENTSERVICE;
    }

    @Override
    public Interceptor getNetworkInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                String line = maskTokenHeader(message);
                if(logListener != null){
                    logListener.logHttp(line);
                }
                HttpLoggingInterceptor.Logger.DEFAULT.log(line);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;

    }

    /**
     * Masks only when the text before the first colon, trimmed, equals ssoTokenId ignoring case,
     * so "SSOTokenId: abc" becomes "SSOTokenId: ██". Lines with no colon, or with a colon at index
     * 0, pass unchanged.
     */
    private static String maskTokenHeader(String message) {
        if (message == null) {
            return null;
        }
        int colon = message.indexOf(':');
        if (colon > 0 && "ssoTokenId".equalsIgnoreCase(message.substring(0, colon).trim())) {
            return message.substring(0, colon + 1) + " ██";
        }
        return message;
    }

    @Override
    public Dns getHttpDns() {
        return OkHttpsDns.getInstance(AppCacheManager.getApplication());
    }
}
