/*
 * Describes one request that adds a consignor address: its fields are the body, the path
 * "oms-app/consignor/address/addConsignorAddress" goes to BaseNewRequest, and the reply is typed
 * as BaseRsp of ResultData.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Every field is a mutable String with a default, so none starts null. defaultType and
 * childDefaultType start at "2", so a new address is not a default unless the caller sets "1".
 * consCoordinateX and consCoordinateY carry longitude and latitude as text.
 */
data class ReqAddConsignorAddress(
    var childUserId: String = "",
    /**
     * 【1-货主,2-发货地址,3-收货地址】
     */
    var consType: String = "",
    /**
     * 联系人
     */
    var consName: String = "",
    /**
     * 联系电话
     */
    var consMobile: String = "",
    /**
     * 省份名称
     */
    var consProvince: String = "",
    /**
     * 城市名称
     */
    var consCity: String = "",
    /**
     * 区县名称
     */
    var consArea: String = "",
    /**
     * 省份编码【码表中获取】
     */
    var consProCode: String = "",
    /**
     * 城市编码【码表中获取】
     */
    var consCityCode: String = "",
    /**
     * 区县编码【码表中获取】
     */
    var consDisCode: String = "",
    /**
     * 详细地址
     */
    var consDetailAddr: String = "",
    /**
     * 是否默认地址【1是(默认),2否(不默认)】
     */
    var defaultType: String = "2",
    /**
     * 子账号下的默认地址【1是(默认),2否(不默认)】
     */
    var childDefaultType: String = "2",
    /**
     * 公司名称
     */
    var consCompanyName: String = "",
    /**
     * 备用联系电话
     */
    var spareMobile: String = "",
    /**
     * 经度
     */
    var consCoordinateX: String = "",
    /**
     * 纬度
     */
    var consCoordinateY: String = "",
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/consignor/address/addConsignorAddress") {
}
