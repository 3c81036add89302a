/*
 * A single search history entry holding its text. The text is set once in the constructor and only
 * read afterwards.
 */
package com.zalravo.zczy_hz_minsys.order.transport.bean;

/**
 * 搜索历史记录
 */
public class SearchRecord {
    /**
     * 记录内容
     */
    private String rname;

    public SearchRecord(String rname) {
        this.rname = rname;
    }

    public String getRname() {
        return rname;
    }
}
