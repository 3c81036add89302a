package com.zalravo.zczy_hz_minsys.order.confirm.bean

import android.os.Parcelable
import android.view.View
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OperationConfig(
    val showAllSelectOrderLayout: Int = View.GONE,
    val showItemBottomButton: Int = View.GONE,
    val showWaitingForProcessingButton: Int = View.GONE,
    val showRejectedButton: Int = View.GONE,
    val showApplyBreachOfContractBtn: Int = View.GONE,
    val hoverItemBottomButton: Boolean = false,
    // 回单确认列表页（ReturnedOrderConfirmListActivity）按账号权限传入的按钮显示配置
    val displayConfirmBtn: Int = View.GONE,
    val displayDrawUpBack: Int = View.GONE,
    val displayDraftSettle: Int = View.GONE,
    val displayBatchReject: Int = View.GONE,
    val displayBatchInitiate: Int = View.GONE,
    val displayUploadReturned: Boolean = false,
) : Parcelable
