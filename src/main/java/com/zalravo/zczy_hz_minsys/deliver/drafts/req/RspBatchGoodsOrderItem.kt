/*
 * Holds one order entry as mutable string fields that all default to empty, and derives display
 * decisions from a few of those flag strings. The helper methods only compare fields against fixed
 * codes, so they read the current field values on every call. The icon check and the icon choice
 * are meant to be used together: one decides whether a preset label applies, and the other picks
 * which drawable to show.
 */
package com.zalravo.zczy_hz_minsys.deliver.drafts.req

import android.text.TextUtils
import com.zalravo.zczy_hz_minsys.deliver.R

/**
 * Every constructor parameter has a default, so the class can be built with no arguments and
 * filled in later; as a data class, equality and copy cover all of these fields.
 */
data class RspBatchGoodsOrderItem(
    /**
     * 距离
     */
    var distance: String = "",
    /**
     * 大单ID（为空，则不是大单）
     */
    var hugeOrderId: String = "",
    /**
     * 当前货主状态：0正常，1禁询，2禁运
     */
    var consignorState: String = "",
    var source: String = "",
    /**
     * 弹窗货源 到期时间（秒）
     */
    var delistOrderCountDownPC: String = "",
    /**
     * 委派单类型，3：金牌物流
     */
    var orderFranType: String = "",
    /**
     * 货主结算类型 1月结 ，0 日结
     */
    var publishUserType: String = "",
    /**
     * 货主租户
     */
    var consignorUserId: String = "",
    var consignorUserName: String = "",
    var consignorCompany: String = "",
    var pbCarrierUnitMoney: String = "",
    var pbCarrierMoney: String = "",
    /**
     * 货主姓名
     */
    var consignorChildName: String = "",
    var orderModel: String = "",
    var freightType: String = "",
    var invoiceFlag: String = "",
    var pbConsignorMoney: String = "",
    var allCargoName: String = "",
    var title: String = "",
    var receiptFlag: String = "",
    var createdTimeStr: String = "",
    /**
     * 是否是换电车单
     */
    var sdOilCardFlag: String = "",
    /**
     * 是否是加油车单
     */
    var oilCardFlag: String = "",
    var selfComment: String = "",
    var despatchStartTime: String = "",
    var despatchName: String = "",
    var despatchPro: String = "",
    var despatchCity: String = "",
    var despatchDis: String = "",
    var despatchPlace: String = "",
    var deliverName: String = "",
    var deliverPro: String = "",
    var deliverCity: String = "",
    var deliverDis: String = "",
    var deliverPlace: String = "",
    var matchState: String = "",
    var remainWeight: String = "",
    var weight: String = "",
    /**
     * 业务判断的价格(区分计费方式)
     */
    var displayMoney: String = "",
    var specifyFlag: String = "",
    var advanceFlag: String = "",
    var goodsDescription: String = "",
    var runningCount: String = "",
    var expectNum: String = "",
    var cargoCategory: String = "",//  大宗类型：0默认普通 1大宗零担 2大宗整车，新增2（白名单专用的大宗整车）;
    var selectAppointFlag: String = "",// (String): 是否被选派 1被选派 0默认,
    var consignorSubsidiaryName: String = "", // (String): 货主商户名称,
    var orderPresetFlag: String = "", // (String): 是否是预售单 1 是 0 否,
    var presetPeriod: String = "", // (String): 预售周期,
    var minIntervalHour: String = "", // (String): 预售期限分钟数,
    var pbConsignorPresetDisplayUnitMoneyStr: String = "", // (String): 预售金,
    var pbConsignorUnitMoneyStr: String = "",
    /**
     * 运输总价
     */
    var totalAmount: String = "",
    var vehicleWeight: String = "", // (String): 车辆要求载重
) {

    /**
     * 货源列表首页 实体类封装的一个判断接口
     *
     * 竞价类型订单
     */
    fun biddingType(): Boolean {
        // TextUtils.equals accepts nulls, so this is true only when orderModel is exactly "1"; an
        // empty or any other value gives false.
        return TextUtils.equals("1", orderModel)
    }

    //预售
    fun orderPresetFlag(): Boolean {
        // The match is exact, so "1" gives true while " 1" or "01" give false.
        return TextUtils.equals("1", orderPresetFlag)
    }

    fun orderPresetFlagIcon(): Boolean {
        // True for "1" (through orderPresetFlag()) or "2"; for example "0" or an empty string give
        // false.
        return orderPresetFlag() || TextUtils.equals("2", orderPresetFlag)
    }

    // Gives label_4 only for "1" and label_5 for every other value, including "0" or empty. The
    // two drawables are therefore only told apart correctly when orderPresetFlagIcon() is true.
    fun getOrderPresetFlagIcon() =
        if (TextUtils.equals("1", orderPresetFlag)) R.drawable.order_list_comm_item_label_4 else R.drawable.order_list_comm_item_label_5

}
