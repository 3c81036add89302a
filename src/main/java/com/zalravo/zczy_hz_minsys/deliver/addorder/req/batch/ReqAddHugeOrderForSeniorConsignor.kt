/*
 * Defines the request that submits a huge order for a senior consignor to the oms-app
 * addHugeOrderForSeniorConsignor path passed to BaseNewRequest, whose reply is typed as a BaseRsp
 * wrapping ResultData.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfoStr
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierSocialInfoStr
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.CargoInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderAddressInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderReceiptInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.batch.HugeOrderInfo

/**
 * The four required sections default to newly built empty beans, so a request can be created bare
 * and filled field by field; the two appoint sections stay null unless a carrier or social order
 * is named.
 */
data class ReqAddHugeOrderForSeniorConsignor(
        /** 货源信息,必填 */
        var hugeOrderInfo: HugeOrderInfo = HugeOrderInfo(),
        /**货物信息,必填 */
        var hugeCargoInfo: CargoInfo = CargoInfo(),
        /**送发货信息,必填 */
        var hugeOrderAddressInfo: OrderAddressInfo = OrderAddressInfo(),
        /**回单信息,必填 */
        var hugeOrderReceiptInfo: OrderReceiptInfo = OrderReceiptInfo(),
        /** 点名承运商信息,非必填 */
        var hugeAppointCarrierInfo: AppointCarrierInfoStr? = null,
        /** 点名社会单信息,非必填  */
        var hugeAppointStaffInfo: AppointCarrierSocialInfoStr? = null,
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/addConsignorHugeOrder/addHugeOrderForSeniorConsignor")
