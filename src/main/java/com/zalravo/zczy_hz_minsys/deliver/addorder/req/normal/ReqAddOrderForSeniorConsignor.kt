package com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfoStr
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierSocialInfoStr
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.CargoInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderAddressInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderAdvanceInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderReceiptInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.normal.OrderInfo

/**
 * 开单 标准单参数
 */
data class ReqAddOrderForSeniorConsignor(
    var orderInfo: OrderInfo = OrderInfo(),
    var cargoList: List<CargoInfo> = emptyList(),
    var orderAddressInfo: OrderAddressInfo = OrderAddressInfo(),
    var orderAdvanceInfo: OrderAdvanceInfo = OrderAdvanceInfo(),
    var orderReceiptInfo: OrderReceiptInfo = OrderReceiptInfo(),

    // 指定承运人信息
    var appointCarrierInfo: AppointCarrierInfoStr? = null,
    // 指定人员信息
    var appointStaffInfo: AppointCarrierSocialInfoStr? = null,
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/addConsignorOrder/addOrderForSeniorConsignor") {



}
