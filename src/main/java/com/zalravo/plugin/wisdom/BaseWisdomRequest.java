/*
 * Base for this plugin's requests; it adds no behaviour and exposes BaseNewRequest's header map
 * under its own name, as the same map object.
 */
package com.zalravo.plugin.wisdom;

import com.zalravo.comm.http.entity.BaseNewRequest;

import java.util.Map;

/**
 * 智运宝请求基类
 * 与平台其他接口同一地址、同一组公共请求头
 */
public abstract class BaseWisdomRequest<T> extends BaseNewRequest<T> {

    /**
     * 公共请求头(与 BaseNewRequest 共用)
     */
    public static final Map<String, String> header = BaseNewRequest.header;

    public BaseWisdomRequest(String url) {
        super(url);
    }
}
