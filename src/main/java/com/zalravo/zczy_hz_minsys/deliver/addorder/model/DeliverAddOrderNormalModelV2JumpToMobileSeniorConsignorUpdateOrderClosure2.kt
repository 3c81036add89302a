/*
 * Second step of the chain. It ignores the incoming Boolean and reads the jumpData that the
 * zipping step stored on JumpNormalData. From that data it builds a policy-tips query by cargo
 * name and address, and returns the request's task observable. The zipping step must therefore run
 * first, or the query goes out with empty values.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.model

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.utils.ex.CollectionUtil
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderAddressInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req22QueryPolicyTipsFlagByCargoName
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryPolicyTipsFlagByCargoName
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.setData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.JumpNormalData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.formatOrderAddressInfo

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class DeliverAddOrderNormalModelV2JumpToMobileSeniorConsignorUpdateOrderClosure2(private val jumpNormalData: JumpNormalData) : Function<Boolean, Observable<BaseRsp<RspQueryPolicyTipsFlagByCargoName>>> {
    override fun apply(it: Boolean): Observable<BaseRsp<RspQueryPolicyTipsFlagByCargoName>> {
        // Cargo names are joined into one string by CollectionUtil. If there is no jump data or no
        // cargo list, an empty string is sent.
        val commaString = jumpNormalData.jumpData?.cargoList?.let { cargoList -> CollectionUtil.toCommaString(cargoList) { it2 -> it2.cargoName } } ?: ""
        // Without jump data, a default OrderAddressInfo is passed, so the request is still issued.
        return Req22QueryPolicyTipsFlagByCargoName()
            .setData(jumpNormalData.jumpData?.formatOrderAddressInfo() ?: OrderAddressInfo(), commaString)
            .task
    }
}
