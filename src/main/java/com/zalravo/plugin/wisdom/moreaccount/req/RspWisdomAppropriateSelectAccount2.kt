package com.zalravo.plugin.wisdom.moreaccount.req

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

//发货人账户列表
@Parcelize
@SuppressLint("ParcelCreator")
data class RspWisdomAppropriateSelectAccount2(
    //里面的字段是代表收款方
    var accountId: String = "",
    var bookId: String = "",
    var businessType: String = "",
    var depositMoney: String = "",//可用余额
    var shortName: String = "",
    var subsidiaryId: String = "",
    //货主业务线名称
    var subsidiaryName: String = "",
    var transactionType: String = "",
    var subsidiaryTagId: String = "",
    var shortTagName: String = "",
    var booleanParent: Boolean = false,//判断是否是适用车辆明细列表的头
    var booleanApproriate: Boolean = true//判断是否被勾选
) : Parcelable
