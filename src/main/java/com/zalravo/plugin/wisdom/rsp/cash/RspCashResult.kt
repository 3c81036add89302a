/*
 * Parcelable reply data for a cash result, holding time, amount, bank and state fields as strings
 * that default to empty.
 */
package com.zalravo.plugin.wisdom.rsp.cash

import android.annotation.SuppressLint
import android.os.Parcelable

import com.zalravo.comm.http.entity.ResultData

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
class RspCashResult(

    var createTime: String = "",
    var expectFinishTime: String = "",
    var money: String = "",
    var bankName: String = "",
    var bankNo: String = "",
    var state: String = "",
    var msg: String = ""
) : ResultData(), Parcelable
