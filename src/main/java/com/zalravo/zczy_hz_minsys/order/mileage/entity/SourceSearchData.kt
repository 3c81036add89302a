/*
 * Holds search filters (start and end address lists, a cargo name, and start and end times), all
 * defaulting to empty.
 */
package com.zalravo.zczy_hz_minsys.order.mileage.entity

import com.zalravo.comm.data.entity.ECityAddress

data class SourceSearchData(
    var startAddressList: List<ECityAddress> = ArrayList(),
    var endAddressList: List<ECityAddress> = ArrayList(),
    var cargoName: String = "",
    var startTime: String = "",
    var endTime: String = ""
)
