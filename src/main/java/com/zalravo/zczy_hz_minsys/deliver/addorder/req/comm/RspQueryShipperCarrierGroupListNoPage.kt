/*
 * Response carrying capacity-group entries in groupJsonArray, where the sibling responses carry
 * carrier entries instead.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierCapacityGroupSocialInfo

/**
 * groupJsonArray defaults to an empty list when not supplied.
 */
data class RspQueryShipperCarrierGroupListNoPage (
    var groupJsonArray : List<AppointCarrierCapacityGroupSocialInfo> = emptyList(),
): ResultData()
