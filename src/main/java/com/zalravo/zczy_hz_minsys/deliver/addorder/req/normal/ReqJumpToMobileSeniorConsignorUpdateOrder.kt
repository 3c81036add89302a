package com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * @param operation 'update':编辑 'republish':重新发布
 *
 * 重发订单信息初始化(编辑) 接口
 */
data class ReqJumpToMobileSeniorConsignorUpdateOrder(
    var orderId: String = "",                  // 订单id
    var specifyFlag: String = "",             // 是否公共订单
    var operation: String = ""
) : BaseNewRequest<BaseRsp<RspJumpToMobileSeniorConsignorUpdateOrder>>("oms-app/order/addConsignorOrder/jumpToMobileSeniorConsignorUpdateOrder") {

}
