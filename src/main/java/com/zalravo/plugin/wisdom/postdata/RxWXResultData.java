/*
 * Wraps one public boolean, query, set at construction and still mutable afterwards.
 */
package com.zalravo.plugin.wisdom.postdata;

public class RxWXResultData {
    public boolean query;

    public RxWXResultData(boolean query) {
        this.query = query;
    }
}
