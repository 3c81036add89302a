/*
 * Converts an edit request into a DeliverAddressData bean by copying its address fields across,
 * leaving childUserId behind; Java callers call it as a static
 * ReqEditConsignorAddressKt.toDeliverAddressData(request).
 */
@file:JvmName("ReqEditConsignorAddressKt")

package com.zalravo.zczy_hz_minsys.deliver.address.consignor.req

import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData

// The fifth constructor parameter of DeliverAddressData keeps its default value.
fun ReqEditConsignorAddress.toDeliverAddressData(): DeliverAddressData {
    // The first four arguments are positional, so they must match DeliverAddressData's constructor
    // order; the named ones after them can skip the fifth parameter and appear in any order.
    return DeliverAddressData(
        id,
        consType,
        consName,
        consMobile,
        consProvince = consProvince,
        consCity = consCity,
        consArea = consArea,
        consProCode = consProCode,
        consCityCode = consCityCode,
        consDisCode = consDisCode,
        consDetailAddr = consDetailAddr,
        defaultType = defaultType,
        childDefaultType = childDefaultType,
        consCompanyName = consCompanyName,
        spareMobile = spareMobile,
        consCoordinateX = consCoordinateX,
        consCoordinateY = consCoordinateY
    )
}
