/* Stand-in for com.sfh.lib.exception.HandleException (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * An error with a code and a message fit to show the user; handleException(Throwable) turns any failure of a request into one.
 */
package com.sfh.lib.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class HandleException extends RuntimeException {

    /** 崩溃/异常上报入口（可为空），由应用设置 */
    public interface CrashReportHandler {
        void accept(Throwable e);
    }

    public static volatile CrashReportHandler crashReportHandler;

    private final int code;
    private final String msg;

    public HandleException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public HandleException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static HandleException handleException(Throwable e) {
        if (e instanceof HandleException) {
            return (HandleException) e;
        }
        if (e instanceof HttpCodeException) {
            int http = ((HttpCodeException) e).getCode();
            return new HandleException(10001, "网络错误，请稍后重试(" + http + ")", e);
        }
        if (e instanceof ConnectException) {
            return new HandleException(10002, "网络连接失败，请稍后重试(10002)", e);
        }
        if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return new HandleException(10003, "网络连接超时，请稍后重试(10003)", e);
        }
        if (e instanceof UnknownHostException) {
            return new HandleException(10004, "网络不可用，请稍后重试(10004)", e);
        }
        if (e instanceof IOException) {
            return new HandleException(10005, "网络异常，请稍后重试(10005)", e);
        }
        if (e instanceof JsonParseException) {
            return new HandleException(10006, "数据解析错误(10006)", e);
        }
        Throwable cause = e == null ? null : e.getCause();
        if (cause != null && cause != e && (cause instanceof IOException || cause instanceof HandleException)) {
            return handleException(cause);
        }
        String m = e == null ? null : e.getMessage();
        return new HandleException(10000, m == null || m.isEmpty() ? "未知错误(10000)" : m, e);
    }
}
