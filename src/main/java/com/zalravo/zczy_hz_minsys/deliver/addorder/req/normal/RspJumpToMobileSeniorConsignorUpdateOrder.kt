package com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.CargoInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.DeliverInfoData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderAdvanceInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderPolicyInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderReceiptInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.normal.OrderInfo

/**
 * 重发订单信息初始化接口
 */
class RspJumpToMobileSeniorConsignorUpdateOrder(
    var orderInfo: OrderInfo = OrderInfo(),                 // 订单信息
    var cargoList: List<CargoInfo> = listOf(),              // 货物信息列表
    var despatchInfo: DeliverInfoData = DeliverInfoData(),  // 发货人信息
    var deliveryInfo: DeliverInfoData = DeliverInfoData(),  // 收货人信息
    var advanceInfo: OrderAdvanceInfo = OrderAdvanceInfo(), // 运单价格以及其他费用信息
    var receiptInfo: OrderReceiptInfo = OrderReceiptInfo(), // 回单信息
    var policyInfo: OrderPolicyInfo = OrderPolicyInfo(),   // 保险信息
    var appointCarrierInfo: List<AppointCarrierInfo> = emptyList(),     // 指定车辆信息
    var appointStaffInfo: List<AppointCarrierInfo> = emptyList()       // 指定信息人员信息
) : ResultData() {

}
