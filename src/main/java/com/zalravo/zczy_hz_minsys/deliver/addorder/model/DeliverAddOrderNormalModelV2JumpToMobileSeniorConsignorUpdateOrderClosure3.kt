/*
 * Copies the policy-tips response onto the shared JumpNormalData. It always returns true, so a
 * failed query never ends the chain.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.model

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryPolicyTipsFlagByCargoName
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.JumpNormalData

import io.reactivex.functions.Function

internal class DeliverAddOrderNormalModelV2JumpToMobileSeniorConsignorUpdateOrderClosure3(private val jumpNormalData: JumpNormalData) : Function<BaseRsp<RspQueryPolicyTipsFlagByCargoName>, Boolean> {
    override fun apply(it: BaseRsp<RspQueryPolicyTipsFlagByCargoName>): Boolean {
        // On success, each of the six fields takes its payload value. A null data object or a null
        // field becomes an empty string.
        if (it.success()) {
            jumpNormalData.policyTipsFlag = it.data?.policyTipsFlag ?: ""
            jumpNormalData.autoBuyFlag = it.data?.autoBuyFlag ?: ""
            jumpNormalData.policyMode = it.data?.policyMode ?: ""
            jumpNormalData.openMonthlyServiceFlag = it.data?.openMonthlyServiceFlag ?: ""
            jumpNormalData.monthlyServiceMsg = it.data?.monthlyServiceMsg ?: ""
            jumpNormalData.monthlyPolicyMode = it.data?.monthlyPolicyMode ?: ""
        }
        else jumpNormalData.policyTipsFlag = "1"
        return true
    }
}
