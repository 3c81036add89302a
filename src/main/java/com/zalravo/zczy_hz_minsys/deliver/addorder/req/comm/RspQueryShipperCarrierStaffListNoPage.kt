/*
 * Response carrying staff entries in staffJsonArray, typed with the same carrier entry class.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo

/**
 * staffJsonArray defaults to an empty list when not supplied.
 */
data class RspQueryShipperCarrierStaffListNoPage (
    var staffJsonArray : List<AppointCarrierInfo> = emptyList(),
): ResultData()
