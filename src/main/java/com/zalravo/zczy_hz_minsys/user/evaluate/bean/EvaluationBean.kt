/*
 * Holds sixteen non-null string fields as a data class, so the generated equals, hashCode,
 * toString and copy cover every field, including the private freightType.
 */
package com.zalravo.zczy_hz_minsys.user.evaluate.bean

data class EvaluationBean(
    var plateNumbers: String,
    var allCargoName: String,
    var consignorCompany: String,
    var delistType: String,
    var moneyType: String,
    var money: String,
    var type: String,
    var orderId: String,
    var orderModel: String,
    var deliverCity: String,
    var despatchCity: String,
    private var freightType: String,
    var isAdvance: String,
    var specifyCarriers: String,
    var cargoCategory: String,
    var consignorHaveEvaluate: String,
)
