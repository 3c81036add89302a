/*
 * Reacts to a mobile-deposit check for a large order by showing one of two confirmation dialogs,
 * chosen by the response's preset-publish flag. If StringUtil.isTrue accepts the flag, a
 * preset-publish dialog lists the alert message array. Otherwise a plain DialogBuilder shows the
 * single alert text. Either way the follow-up closure gets the same fragment, response and type.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsPresetPublishDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.RspQueryMobileDepositInfoForHugeOrder

/**
 *包名：com.zalravo.zczy_hz_minsys.deliver.addorder.ui
 */
class DeliverAddOrderBatchFragmentV2OnQueryMobileDepositInfoForHugeOrderCommitFunClosure(
    private val fragment: DeliverAddOrderBatchFragmentV2,
    private val data: RspQueryMobileDepositInfoForHugeOrder,
    private val type: String
) : () -> Unit {
    override fun invoke() {
        // Only a value that StringUtil.isTrue accepts takes the preset-publish branch; any other
        // value, including null or empty, falls through to the plain message dialog.
        if (StringUtil.isTrue(data.orderPresetPublishFlag)) {
            DeliverNewGoodsPresetPublishDialog().setData(
                data.alertMsgArray,
                DeliverAddOrderBatchFragmentV2OnQueryMobileDepositInfoForHugeOrderCommitFunClosure1x1(fragment, data, type)
            )
                .show(fragment)
        } else {

            // The builder is handed to the fragment's showDialog, so the dialog is displayed from
            // the fragment.
            DialogBuilder()
                .setMessage(data.alertMsgText)
                .setOkListener(
                    DeliverAddOrderBatchFragmentV2OnQueryMobileDepositInfoForHugeOrderCommitFunDialogBuilderClosure1x1(
                        fragment, data, type
                    )
                )
                .also { fragment.showDialog(it) }

        }
    }
}
