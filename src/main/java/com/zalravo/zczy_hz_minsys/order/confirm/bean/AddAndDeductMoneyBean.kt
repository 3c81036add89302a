/*
 * Carries one money entry's type, amount and reason, all held as strings, and is parcelable so it
 * can be passed between Android components.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AddAndDeductMoneyBean(
        var type: String,
        var money: String,
        var reason: String,
): Parcelable
