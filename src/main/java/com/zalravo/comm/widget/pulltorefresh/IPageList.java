/*
 * A paged result: current page, page count, total items and this page's items.
 */
package com.zalravo.comm.widget.pulltorefresh;

import java.util.List;

public interface IPageList<E>{

    int getNowPage();

    int getTotalPage();

    int getTotalSize();

    List<E> getRootArray();
}
