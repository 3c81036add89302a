package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.ResultData

/**
 * 校验垫资信息
 * */
data class RspCheckAdvanceInfo(
    /** 垫资状态 */
    var advanceState: String = "",
    var settleNumber: String = "",
    /** 垫资比例列表 */
    var advanceRatioList: List<RspAdvanceRatio> = emptyList(),
) : ResultData()
