/*
 * Sends one synchronous HTTP request for statistics upload through a process-wide OkHttp client
 * and returns the status code with the response bytes. Callers fill a Builder with uri, method,
 * headers and body, call build, and then call performRequest. The call blocks the calling thread
 * until the response arrives or a timeout fires. Every failure, including a bad uri or a rejected
 * method and body pair, is folded into a status of -1 with an empty body instead of being thrown.
 */
package com.zalravo.lib_zstatistics.sdk.center.data.net;

import android.util.Pair;

import com.zalravo.lib_zstatistics.sdk.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 统计数据上传(OkHttp)
 */
public class HttpService {

    /**
     * Shared by every instance so connections are pooled; connect, read and write each give up
     * after 15 seconds.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    private final Builder builder;

    private HttpService(Builder builder) {
        this.builder = builder;
    }

    /**
     * 同步执行请求
     *
     * @return first:HTTP状态码(异常时-1)，second:响应内容
     */
    public Pair<Integer, byte[]> performRequest() {
        try {
            // Default media type for the body; a Content-Type entry in the headers replaces it
            // instead of being sent as a separate header, so the header and the body type cannot
            // disagree.
            String contentType = "application/json;charset=utf-8";
            Request.Builder request = new Request.Builder().url(builder.uri);
            if (builder.headers != null) {
                for (Map.Entry<String, String> entry : builder.headers.entrySet()) {
                    if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                        contentType = entry.getValue();
                    } else {
                        request.addHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
            // A null body stays null for GET because OkHttp rejects a body on GET; POST needs a
            // body, so the next step gives it an empty one of the chosen type.
            RequestBody body = builder.body == null ? null
                    : RequestBody.create(MediaType.parse(contentType), builder.body);
            if (body == null && "POST".equalsIgnoreCase(builder.method)) {
                body = RequestBody.create(MediaType.parse(contentType), new byte[0]);
            }
            request.method(builder.method, body);
            // try-with-resources closes the response so its connection is released; bytes() reads
            // the whole body into memory.
            try (Response response = sClient.newCall(request.build()).execute()) {
                byte[] data = response.body() == null ? new byte[0] : response.body().bytes();
                return new Pair<>(response.code(), data);
            }
        } catch (Exception e) {
            // Errors from url parsing, method checks and the network all end here and give (-1,
            // empty bytes).
            LogUtil.e(HttpService.class.getSimpleName(), "上传请求异常:" + e);
            return new Pair<>(-1, new byte[0]);
        }
    }

    public static class Builder {
        Map<String, String> headers;
        byte[] body;
        /**
         * The method defaults to GET; uri has no default, and a missing uri makes performRequest
         * return -1.
         */
        String method = "GET";
        String uri;

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder requestMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public HttpService build() {
            return new HttpService(this);
        }
    }
}
