/*
 * Declares the request sent to the jumpToMobileSeniorConsignorUpdateHugeOrder path, whose reply is
 * parsed as RspJumpToMobileSeniorConsignorUpdateHugeOrder.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * Every field defaults to an empty string; setJumpData fills all three from a JumpNewGoodsData.
 */
data class ReqJumpToMobileSeniorConsignorUpdateHugeOrder(
        var hugeOrderId: String = "",
        /** update：编辑，republish：重新发布，其他留空*/
        var operation: String = "",
        var specifyFlag: String = "",
) : BaseNewRequest<BaseRsp<RspJumpToMobileSeniorConsignorUpdateHugeOrder>>("oms-app/order/addConsignorHugeOrder/jumpToMobileSeniorConsignorUpdateHugeOrder")
