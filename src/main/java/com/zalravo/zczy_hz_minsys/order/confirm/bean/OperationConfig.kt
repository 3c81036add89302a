/*
 * Holds the visibility settings for the returned-order confirm list controls and is Parcelable so
 * it can be passed between screens. The Int fields take View visibility constants and default to
 * GONE, and the hover flag defaults to false.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

import android.os.Parcelable
import android.view.View
import kotlinx.android.parcel.Parcelize

/**
 * Only the primary constructor's properties are written to the parcel. The secondary constructor
 * maps its arguments by position, so displayDrawUpBack becomes showItemBottomButton and
 * displayUploadReturned becomes hoverItemBottomButton.
 */
@Parcelize
data class OperationConfig(
    val showAllSelectOrderLayout: Int = View.GONE,
    val showItemBottomButton: Int = View.GONE,
    val showWaitingForProcessingButton: Int = View.GONE,
    val showRejectedButton: Int = View.GONE,
    val showApplyBreachOfContractBtn: Int = View.GONE,
    val hoverItemBottomButton: Boolean = false,
) : Parcelable {

    /**
     * 回单确认列表页（ReturnedOrderConfirmListActivity）按账号权限传入的按钮显示配置，对应到上面的 show 配置：
     * 回单确认(全选布局)、单项操作(悬浮)、列表项底部按钮、待处理、打回、违约申请
     */
    constructor(
        displayConfirmBtn: Int,
        displayUploadReturned: Boolean = false,
        displayDrawUpBack: Int = View.GONE,
        displayDraftSettle: Int = View.GONE,
        displayBatchReject: Int = View.GONE,
        displayBatchInitiate: Int = View.GONE
    ) : this(displayConfirmBtn, displayDrawUpBack, displayDraftSettle, displayBatchReject, displayBatchInitiate, displayUploadReturned)
}
