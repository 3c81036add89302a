/*
 * Holds one carrier's expectation entry for a batch goods-order carrier picker, with every field a
 * string defaulting to empty, and reports a view type for a multi-type list adapter.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch.req

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RspToBatchGoodsOrderSelectCarrierItem(
    //订单Id
    var hugeOrderId: String = "",
    var orderId: String = "",
    //货品名称
    var cargoCategory: String = "",
    //需求吨数
    var expectWeight: String = "",
    //期望单Id
    var expectId: String = "",
    //联系方式
    var carrierUserMobile: String = "",
    var carrierUserId: String = "",
    //取货日期
    var expectTime: String = "",
    //期望价格
    var consignorUnitMoney: String = "",
    var despatchPro: String = "",
    var despatchCity: String = "",
    var despatchDis: String = "",
    var deliverPro: String = "",
    var deliverCity: String = "",
    var deliverDis: String = "",
    var creditScore: String = "",
    var creditGrade: String = "",
    var remainDate: String = "",
    //表示期望单是否已经下架,0=未下架
    var alreadyDelist: String = "",
    var expiry: String = "",
    var carrierUserType:String = "",
    var carrierUserName: String = "",
    var carrierPlateNum: String = "",
    var carrierExpectPolicyFlag: String = ""
) : MultiItemEntity {

    // 0: 未下架且未过期, 1: 其他
    override fun getItemType(): Int {
        // Both flags are compared as exact strings: only "0" and "0" yields type 0, so an unfilled
        // entry such as alreadyDelist "" with expiry "0" falls to type 1.
        return if (alreadyDelist == "0" && expiry == "0")
            0
        else
            1
    }
}
