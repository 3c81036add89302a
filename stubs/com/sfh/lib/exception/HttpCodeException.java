/* Stand-in for com.sfh.lib.exception.HttpCodeException (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * An HTTP answer whose status is not 2xx.
 */
package com.sfh.lib.exception;

import java.io.IOException;

public class HttpCodeException extends IOException {

    private final int code;

    public HttpCodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
