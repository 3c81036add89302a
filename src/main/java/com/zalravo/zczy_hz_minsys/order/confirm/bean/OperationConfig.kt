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
) : Parcelable
