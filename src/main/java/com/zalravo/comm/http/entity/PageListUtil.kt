/*
 * Null-safe PageList helpers: an emptiness check and a mapper copying paging counters while
 * transforming items.
 */
@file:JvmName("PageListUtil")

package com.zalravo.comm.http.entity

fun PageList<*>?.isEmpty(): Boolean {
    if (this == null) {
        return true
    }
    return rootArray.isNullOrEmpty()
}

fun <T, R> PageList<T>?.mapWrapper(transform: (T) -> R): PageList<R>? {
    if (this == null) {
        return null
    }
    val pageList = PageList<R>()
    pageList.pageSize = this.pageSize
    pageList.nowPage = this.nowPage
    pageList.totalSize = this.totalSize
    pageList.totalPage = this.totalPage
    // A null item list stays null rather than becoming empty.
    pageList.rootArray = rootArray?.map(transform)
    return pageList
}
