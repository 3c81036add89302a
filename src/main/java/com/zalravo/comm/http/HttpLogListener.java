/*
 * Callbacks for HTTP logging: NewHttpClientService sends masked log lines, while BaseNewRequest
 * sends body text, each request before it is sent, and failures that are HttpCodeException.
 */
package com.zalravo.comm.http;

import com.sfh.lib.exception.HttpCodeException;
import com.zalravo.comm.http.entity.BaseNewRequest;

public interface HttpLogListener {
    void logHttp(String msg);

    void logRequest(BaseNewRequest request);

    void exceptionRequest(BaseNewRequest request, HttpCodeException throwable);
}
