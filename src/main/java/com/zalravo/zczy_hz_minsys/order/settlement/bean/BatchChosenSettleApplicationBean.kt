/*
 * Parcelable wrapper for one selected order ID, which may be null.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BatchChosenSettleApplicationBean(
    val orderId: String?
): Parcelable
