/*
 * Holds a query flag and an optional code; the one-argument constructor leaves code null.
 */
package com.zalravo.zczy_hz_minsys.wxapi;

public class RxWXLoginResultData {

    public boolean query;
    public String code;

    public RxWXLoginResultData(boolean query) {
        this.query = query;
    }

    public RxWXLoginResultData(boolean query, String code) {
        this.query = query;
        this.code = code;
    }
}
