package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * @description 货物名称列表Item
 */
@Parcelize
data class CargoNameItemBean(
    val id: String,
    val baseName: String,
    val createdTime: String?,
    val offenUseingFlag: String
) : Parcelable
