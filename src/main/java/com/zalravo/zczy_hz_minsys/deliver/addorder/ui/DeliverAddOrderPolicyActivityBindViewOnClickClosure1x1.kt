/*
 * Builds a huge-order policy query from the activity's cargo extras, stored gift money and the
 * policy time given as p1, then passes it to the activity's view model.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req18QueryHugeOrderPolicyInfo

internal class DeliverAddOrderPolicyActivityBindViewOnClickClosure1x1(private val bindView: DeliverAddOrderPolicyActivityBindViewClosure) : (String, Int) -> Unit {

    override fun invoke(p1: String, p2: Int) {
        // Gift money falls back to "" when onInitData has not yet stored a response.
        val req = Req18QueryHugeOrderPolicyInfo(
            cargoNameStr = bindView.activity.eCargoInfo.cargoName,
            cargoMoney = bindView.activity.eCargoMoney,
            giftMoney = bindView.activity.mRspQueryGiftMoney?.giftMoney ?: "",
            policyTimes = p1,
            totalMoney = bindView.activity.eTotalMoney,
            weight = bindView.activity.eCargoInfo.weight
        )
        bindView.activity.viewModel?.queryHugeOrderPolicyInfo(req)
    }

}
