/*
 * Builds the submit action that runs after the deposit checks. It shows a confirmation dialog and,
 * on confirm, sends a copy of the fragment's order data through the view model. If
 * StringUtil.isTrue(data.orderPresetPublishFlag) holds, the preset-publish dialog is shown with
 * alertMsgArray; otherwise a plain message dialog is shown with alertMsgText. Both confirm paths
 * apply the same one-second debounce on fragment.lastTime. They then copy mData, stamp the preset
 * flag on the copy, and call commit or saveAndCommit depending on type.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsPresetPublishDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.RspQueryMobileDepositInfoForOrder

/**
 * fragment supplies the order data, the view model and the debounce timestamp. data decides the
 * dialog and the flag, and type names the submit call.
 */
internal class DeliverAddOrderNormalFragmentV3OnQueryMobileDepositInfoForOrderCommitFunClosure(
    private val fragment: DeliverAddOrderNormalFragmentV3,
    private val data: RspQueryMobileDepositInfoForOrder,
    private val type: String
) : () -> Unit {
    override fun invoke() {
        if (StringUtil.isTrue(data.orderPresetPublishFlag)) {
            DeliverNewGoodsPresetPublishDialog()
                .setData(data.alertMsgArray) {
                    val currentTime = System.currentTimeMillis()
                    // Confirms within 1000 ms of the last accepted one are dropped. For example,
                    // lastTime 5000 and now 5600 give 600 < 1000, so the handler returns without
                    // submitting. lastTime lives on the fragment, so it persists across instances
                    // of this closure.
                    if (currentTime - fragment.lastTime < 1000) return@setData
                    fragment.lastTime = currentTime

                    // orderInfo gets its own copy, so setting orderPresetPublishFlag below changes
                    // only the request and leaves the form's mData unchanged.
                    val req = fragment.mData
                        .copy(orderInfo = fragment.mData.orderInfo.copy())

                    req.orderInfo.orderPresetPublishFlag = data.orderPresetPublishFlag
                    if (req.orderInfo.cargoValueOverLimit == "1") {
                        // Any type other than "commit" or "save_and_commit" matches no branch and
                        // submits nothing. If viewModel is null, nothing is sent either.
                        when (type) {
                            "commit" -> fragment.viewModel?.commit(
                                req,
                                fragment.mJumpData.pageState,
                            )

                            "save_and_commit" -> fragment.viewModel?.saveAndCommit(
                                req,
                                fragment.mJumpData.pageState,
                            )
                        }
                    } else {
                        when (type) {
                            "commit" -> fragment.viewModel?.commit(
                                req,
                                fragment.mJumpData.pageState,
                            )

                            "save_and_commit" -> fragment.viewModel?.saveAndCommit(
                                req,
                                fragment.mJumpData.pageState,
                            )
                        }
                    }
                }.show(fragment)
        } else {
            // When preset publishing is off, this dialog shows alertMsgText. Its OK handler
            // dismisses first, then runs the same debounce, copy and submit steps.
            DialogBuilder().setMessage(data.alertMsgText)
                .setOkListener { dialog, _ ->
                    dialog.dismiss()
                    val currentTime = System.currentTimeMillis()
                    // Shares the lastTime debounce with the preset-publish path, so a confirm on
                    // either path blocks the other for one second.
                    if (currentTime - fragment.lastTime < 1000) return@setOkListener
                    fragment.lastTime = currentTime

                    val req = fragment.mData
                        .copy(orderInfo = fragment.mData.orderInfo.copy())

                    req.orderInfo.orderPresetPublishFlag = data.orderPresetPublishFlag
                    if (req.orderInfo.cargoValueOverLimit == "1") {
                        when (type) {
                            "commit" -> fragment.viewModel?.commit(
                                req,
                                fragment.mJumpData.pageState,
                            )

                            "save_and_commit" -> fragment.viewModel?.saveAndCommit(
                                req,
                                fragment.mJumpData.pageState,
                            )
                        }
                    } else {
                        when (type) {
                            "commit" -> fragment.viewModel?.commit(
                                req,
                                fragment.mJumpData.pageState,
                            )

                            "save_and_commit" -> fragment.viewModel?.saveAndCommit(
                                req,
                                fragment.mJumpData.pageState,
                            )
                        }
                    }
                }.let { fragment.showDialog(it) }

        }
    }
}
