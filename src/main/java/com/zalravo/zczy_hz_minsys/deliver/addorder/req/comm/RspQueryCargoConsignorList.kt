package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoNameData

/**
 * QueryCargoConsignorList
 */
data class RspQueryCargoConsignorList constructor(
    var offenCargoConsignorList: List<DeliverCargoNameData>? = emptyList(),
    var notOffenCargoConsignorList: List<DeliverCargoNameData>? = emptyList()
) : ResultData()
