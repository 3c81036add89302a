package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.bean.RspDeliverBeanInfo

/**
 * QueryCargoTypeList
 */
data class RspQueryCargoTypeList constructor(
    /** 多货物名称 */
    var cargoTypes:List<RspDeliverBeanInfo> = emptyList()
) : ResultData()
