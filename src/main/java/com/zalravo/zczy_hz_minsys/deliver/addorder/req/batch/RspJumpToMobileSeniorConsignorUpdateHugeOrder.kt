package com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.CargoInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.DeliverInfoData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderPolicyInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderReceiptInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.batch.HugeOrderInfo

/**
 *@property hugeOrderInfo 主单信息
 */
data class RspJumpToMobileSeniorConsignorUpdateHugeOrder(
        var hugeOrderInfo: HugeOrderInfo = HugeOrderInfo(),
        //货物信息
        var hugeCargoInfo: CargoInfo = CargoInfo(),
        var despatchInfo: DeliverInfoData = DeliverInfoData(),
        var deliveryInfo: DeliverInfoData = DeliverInfoData(),
        var hugeOrderReceiptInfo: OrderReceiptInfo = OrderReceiptInfo(),
        var hugeorderPolicyInfo: OrderPolicyInfo = OrderPolicyInfo(),
        var hugeAppointCarrierInfo: List<AppointCarrierInfo> = listOf(),

        var hugeAppointStaffInfo: List<AppointCarrierInfo> = listOf()
) : ResultData()
