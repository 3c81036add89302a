/*
 * Describes the body of the request that edits one consignor address, sent to the
 * oms-app/consignor/address/editConsignorAddress path, with a reply typed as BaseRsp<ResultData>.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Every field is a mutable var so callers can fill it after construction; text fields start empty,
 * while defaultType and childDefaultType start at "2".
 */
data class ReqEditConsignorAddress(
    var childUserId: String = "",
    var id: String = "",
    var consType: String = "",
    var consName: String = "",
    var consMobile: String = "",
    var consProvince: String = "",
    var consCity: String = "",
    var consArea: String = "",
    var consProCode: String = "",
    var consCityCode: String = "",
    var consDisCode: String = "",
    var consDetailAddr: String = "",
    var defaultType: String = "2",
    var childDefaultType: String = "2",
    var consCompanyName: String = "",
    var spareMobile: String = "",
    var consCoordinateX: String = "",
    var consCoordinateY: String = "",
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/consignor/address/editConsignorAddress")
