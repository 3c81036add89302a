package com.zalravo.zczy_hz_minsys.order.express.req

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.widget.pulltorefresh.IPageList

class LTPageList<E> : ResultData(), IPageList<E> {

    var lTConsignor: Int = 0

    override var nowPage: Int = 0
    override var totalPage: Int = 0
    var pageSize: Int = 0
    override var totalSize: Int = 0
    private var rootArrayOrNull:List<E>?=null

    override val rootArray: List<E>
        get() = rootArrayOrNull!!

    fun setRootArray(rootArray:List<E>?) {
        rootArrayOrNull = rootArray
    }
}
