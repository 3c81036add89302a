/*
 * Holds a single close flag that callers set and read back; it is false until set.
 */
package com.zalravo.plugin.wisdom.postdata;

public class RxCloseMessageActivity {
    private boolean close;

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
