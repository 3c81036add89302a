/*
 * Holds one order record for a carrier as a flat set of mutable properties built on ResultData. It
 * covers loading and unloading places, cargo, vehicle, freight money and several status codes.
 * Most of the values, including numeric ones, are kept as strings.
 */
package com.zalravo.zczy_hz_minsys.order.express.req

import com.zalravo.comm.http.entity.ResultData

/**
 * Every constructor parameter has a default, so an instance can be made with no arguments and then
 * filled in field by field. The generated equals, hashCode, toString and copy use only these
 * constructor properties, not anything inherited from ResultData. Missing values default to an
 * empty string, and LTPoundFlag defaults to 0. selectFlag instead defaults to "2", which its
 * comment defines as batch payment allowed, so a record that never receives that value counts as
 * selectable. Fields such as money, weight and vehicleLoad are strings, so they must be parsed
 * before arithmetic, and an empty string will not parse as a number.
 */
data class RspCarrierExpressData(
        /**
         * 是否轻泡货交易
         */
        var LTPoundFlag: Int = 0,
        /**
         * 运营宝订单管理-运单项目编号
         */
        var orderId: String = "",
        /**
         * 运营宝订单管理-运单类型（1：干线 O：短驳）
         */
        var preightType: String = "",
        /**
         * 运营宝订单管理-是否零担（0：非零担  1：零担 ）
         */
        var isAdvance: String = "",
        /**
         * 运营宝订单管理-回单上传状态0：未上传，1：已上传
         */
        var signState: String = "",
        /**
         * 运营宝订单管理-车牌号
         */
        var plateNumber: String = "",
        /**
         * 运营宝订单管理-代理运营或运维
         */
        var carrierUserType: String = "",
        /**
         * 运营宝订单管理-交易模式(1:联单交易  0:非联单交易)
         */
        var orderModel: String = "",
        /**
         * 运营宝订单管理-运费
         */
        var money: String = "",
        /**
         * 运营宝订单管理-卸货区/市/县
         */
        var deliverDis: String = "",
        /**
         * 运营宝订单管理-卸货城市
         */
        var deliverCity: String = "",
        /**
         * 运营宝订单管理-卸货省
         */
        var deliverPro: String = "",
        /**
         * 运营宝订单管理-是标准合同运输还是临时订单
         */
        var sendType: String = "",
        /**
         * 运营宝订单管理-装货区/市/县
         */
        var despatchDis: String = "",
        /**
         * 运营宝订单管理-装货城市
         */
        var despatchCity: String = "",
        /**
         * 运营宝订单管理-装货省
         */
        var despatchPro: String = "",
        /**
         * 运营宝订单管理-是否含有普通运费
         */
        var isTax: String = "",
        /**
         * 运营宝订单管理-承运人联系方式
         */
        var carrierMobile: String = "",
        /**
         * 运营宝订单管理-运力公司
         */
        var carrierCustomerName: String = "",
        /**
         * 运营宝订单管理-体积
         */
        var vehicleLoad: String = "",
        /**
         * 运营宝订单管理-项目货物编号
         */
        var detailId: String = "",
        /**
         * 运营宝订单管理-司机手机号绑/不绑，非null绑了
         */
        var driverMobile: String = "",
        /**
         * 运营宝订单管理-货物名（主/全）
         */
        var allCargoName: String = "",
        /**
         * 运营宝订单管理-重量
         */
        var weight: String = "",
        /**
         * 运营宝订单管理-车型
         */
        var vehicleType: String = "",
        /**
         * 运营宝订单管理-车长
         */
        var vehicleLength: String = "",
        /**
         * 运营宝订单管理-大车公司
         */
        var bigCarrierCompanyName: String = "",
        /**
         * 运营宝订单管理-大车电话
         */
        var bigCarrierMobile: String = "",
        /**
         * 运营宝订单管理-托运人公司
         */
        var consignorCompany: String = "",
        /**
         * 运营宝订单管理-运单状态:1待支付，已支付，派车中，已派车，运输中，已提货，已接收pod，已回单上传，已退单
         */
        var showPassFlag: String = "",
        /**
         * 运营宝订单管理-订单id
         */
        var expressId: String = "",
        /**
         * 运营宝订单管理-保证金支付情况
         */
        var depositState: String = "",
        /**
         * 运营宝订单管理-限制操作：承运不可操作
         */
        var restrictBillingFlag: String = "",
        /**
         * 运营宝订单管理-有无即将失效或已失效的额度
         */
        var dueSoonFlag: String = "",
        /**
         * 运营宝订单管理-能不能进行批量支付：1为否，2为是
         */
        var selectFlag: String = "2"
) : ResultData()
