/*
 * Holds one page of a paged server result and reports its position and totals to pull-to-refresh
 * list widgets through IPageList; page counters default to zero.
 */
package com.zalravo.zczy_hz_minsys.order.express.req

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.widget.pulltorefresh.IPageList

class LTPageList<E> : ResultData(), IPageList<E> {

    var lTConsignor: Int = 0

    private var nowPage: Int = 0
    private var totalPage: Int = 0
    var pageSize: Int = 0
    private var totalSize: Int = 0
    private var rootArray: List<E>? = null

    override fun getNowPage(): Int = nowPage
    override fun getTotalPage(): Int = totalPage
    override fun getTotalSize(): Int = totalSize
    /**
     * A null root array is reported as an empty list, so callers never need a null check.
     */
    override fun getRootArray(): List<E> = rootArray ?: emptyList()

    fun setRootArray(rootArray:List<E>?) {
        this.rootArray = rootArray
    }
}
