/*
 * Carries a confirmed cash deposit's times, amount, bank details and state as a ResultData
 * response.
 */
package com.zalravo.plugin.wisdom.scancash.req

import android.annotation.SuppressLint
import android.os.Parcelable
import com.zalravo.comm.http.entity.ResultData
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable implementation, so the missing-CREATOR lint warning is
 * suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class RspCashConfirmDeposit(
    var createTime: String = "",
    var expectFinishTime: String = "",
    var money: String = "",
    var bankName: String = "",
    var bankNo: String = "",
    var state: String = "") : ResultData(),Parcelable
