/*
 * Holds one page of list results: the page size, the current page, the total count, the total
 * pages and the rows.
 */
package com.zalravo.comm.http.entity;

import com.zalravo.comm.widget.pulltorefresh.IPageList;

import java.util.List;

/**
 * Extends ResultData so that a page can be the data of a BaseRsp, whose success() also requires
 * the page's own ResultData.success(). It implements IPageList on top of that.
 */
public class PageList<E> extends ResultData implements IPageList<E> {


    private int pageSize;
    private int nowPage;
    private int totalSize;
    private int totalPage;
    private List<E> rootArray;

    public int getPageSize() {
        return pageSize;
    }

    public int getNowPage() {
        return nowPage;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<E> getRootArray() {
        return rootArray;
    }

    public void setRootArray(List<E> rootArray) {
        this.rootArray = rootArray;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
