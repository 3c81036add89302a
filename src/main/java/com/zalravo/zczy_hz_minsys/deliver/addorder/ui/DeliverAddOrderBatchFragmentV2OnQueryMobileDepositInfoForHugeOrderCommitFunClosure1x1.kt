/*
 * Submits the order using a deposit query response. It rate-limits through the fragment's shared
 * lastTime and copies the response's preset-publish flag onto the order. It then calls commit or
 * saveAndcommit on the view model, depending on type.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.RspQueryMobileDepositInfoForHugeOrder

internal class DeliverAddOrderBatchFragmentV2OnQueryMobileDepositInfoForHugeOrderCommitFunClosure1x1(
    private val fragment: DeliverAddOrderBatchFragmentV2,
    private val data: RspQueryMobileDepositInfoForHugeOrder,
    private val type: String
) : () -> Unit {

    override fun invoke() {
        val current = System.currentTimeMillis()

        // ignore repeated submissions within one second
        if (current - fragment.lastTime < 1000) {
            return
        }
        fragment.lastTime = current
        fragment.mData.hugeOrderInfo.orderPresetPublishFlag = data.orderPresetPublishFlag
        when (type) {
            "commit" -> {
                fragment.viewModel?.commit(fragment.mData, fragment.mJumpData.pageState)
            }
            "save_and_commit" -> {
                fragment.viewModel?.saveAndcommit(fragment.mData, fragment.mJumpData.pageState)
            }
        }
    }
}
