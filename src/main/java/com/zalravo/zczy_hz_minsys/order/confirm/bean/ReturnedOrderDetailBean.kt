/*
 * Holds one returned-receipt confirmation record as a ResultData, with extension helpers that read
 * its string flags. These give edit visibility from backStatus and settleApplyState, a unit label
 * from cargoCategory, and a loss-ton deduction calculator. The calculator writes min, max,
 * inRange, outRange and result back onto the nested ReturnedOrderDetailBeanChild1, so it must run
 * again after any input changes. Numeric text falls back to 0.0 when it is null or does not parse.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

import android.text.TextUtils
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.http.entity.ResultData

/**
 * 单条回单确认详情
 */
class ReturnedOrderDetailBean(
    var orderId: String = "",
    var detailId: String = "",
    var backStatus: String? = null, // 回单状态
    var settleApplyState: String? = null, // 是否需要财务核对 1 需要
    var cargoCategory: String? = null, // 货物类别 1 重货(吨) 2 泡货(方)
    var settleRate: String = "0", // 税率
    var cargoUnitMoney: String? = null, // 货值单价
    var deliverWeight: String = "", // 发货重量
    var receiveWeight: String = "", // 收货重量
    var slipLoad: String? = null, // 对账吨
    var consignorRateMoney: String? = null, // 含税单价
    var consignorNoRateMoney: String? = null, // 不含税单价
    var inputIncludeTaxMoney: String? = null,
    var inputNotIncludeTaxMoney: String? = null,
    var settleBasisType: String? = null, // 结算依据 1 发货
    var settleBasisTypeName: String? = null,
    var supportReceiptSmallerFlag: String? = null,
    var driverDeliverPic: String? = null, // 发货图片 ;分隔
    var driverReceivePic: String? = null, // 收货图片 ;分隔
    var consignorUploadPicJsonObjArr: List<UploadPic>? = null, // 货主上传的图片
    var releaseLossTonData: ReturnedOrderDetailBeanChild1? = null, // 亏吨规则
    var consignorDeductionFlag: String? = null, // 1 显示加扣款
    var deductionType: String? = null, // 1 加款 2 扣款
    var deductionMoney: String? = null,
    var consignorDeductiorRateMoney: String? = null,
    var consignorDeductiorNoRateMoney: String? = null,
    var deductionReason: String? = null,
    var deductionDetail: String? = null,
    var updateSettleWeightFlag: String? = null,
    var deficitCalculatorShowFlag: String? = null,
    var weightExceptionMsg: String? = null,
    var backRegectReason: String? = null,
    var localTonnage: String? = null,
    var freightType: String? = null, // 1 单价
    var pbConsignorUnitMoney: String = "",
    var orderModel: String? = null,
    var guaranteeFee: String? = null,
    var orderReceiptCheckState: String? = null,
    var orderReceiptToDealFlag: String? = null,
    var orderReceiptItemReason: String? = null,
    var orderTraceExceptionFlag: String? = null,
    var orderTraceExceptionToDealFlag: String? = null,
    var orderTraceExceptionItemReason: String? = null,
    var despatchPlace: String? = null, // 起运地
    var deliverPlace: String? = null, // 目的地
    var cargoName: String? = null,
    var plateNumber: String? = null,
    var carrierName: String? = null,
) : ResultData()

/**
 * True when backStatus is "3", or when it is "2" and settleApplyState is anything but "1", null
 * included; any other backStatus, null too, gives false.
 */
fun ReturnedOrderDetailBean.showEditV1(): Boolean {
    return when (backStatus) {
        "2" -> {
            // 当不需要财务核对才显示编辑
            when (settleApplyState) {
                "1" -> {
                    false
                }

                else -> true
            }
        }

        "3" -> true
        else -> false
    }
}

/**
 * Gives the same answer as showEditV1 for every input.
 */
fun ReturnedOrderDetailBean.showEditV2(): Boolean {
    return when (backStatus) {
        "2" -> {
            // 当不需要财务核对才显示编辑
            when (settleApplyState) {
                "1" -> {
                    false
                }

                else -> true
            }
        }

        "3" -> true
        else -> false
    }
}

/**
 * Unit label for weights: "方" only when cargoCategory is "2", otherwise "吨", null included.
 */
val ReturnedOrderDetailBean.deliverCargoCategoryStr: String
    get() {
        return when (cargoCategory) {
            "2" -> "方"
            else -> "吨"
        }
    }

/**
 * The getter reads the member cargoCategory and maps it the same way: "2" to "方", anything else to
 * "吨".
 */
val ReturnedOrderDetailBean.cargoCategory: String?
    get() = when (cargoCategory) {
        "2" -> "方"
        else -> "吨"
    }


/**
 * Recomputes the deduction bounds and amounts and stores them on the receiver; the later steps
 * read the max set first, so the order of steps matters.
 */
fun ReturnedOrderDetailBeanChild1.refreshCalcSmallKuiDunCalcData() {
    when {
        // Uses the loss range fields when releaseLossTonType passes isTrue and the release range
        // fields otherwise; missing or unparsable bounds become 0.0.
        StringUtil.isTrue(this.releaseLossTonType) -> {
            min =
                this.releaseLossTonAllowLossRangeStart?.toDoubleOrNull() ?: 0.0
            max = this.releaseLossTonAllowLossRangeEnd?.toDoubleOrNull() ?: 0.0
            // When the range type passes isTrue, the bounds are percentages of deliverWeight:
            // start 0.2 and end 0.5 with deliverWeight 30 give min 0.06 and max 0.15.
            if (StringUtil.isTrue(this.releaseLossTonAllowLossRangeType)) {
                min = min.div(100) * deliverWeight
                max = max.div(100) * deliverWeight
            }
        }

        else -> {
            min =
                this.releaseLossTonAllowReleaseRangeStart?.toDoubleOrNull() ?: 0.0
            max =
                this.releaseLossTonAllowReleaseRangeEnd?.toDoubleOrNull() ?: 0.0
            if (StringUtil.isTrue(this.releaseLossTonAllowReleaseRangeType)) {
                min = min.div(100) * deliverWeight
                max = max.div(100) * deliverWeight
            }
        }
    }

    // With the isTrue type, the in-range charge caps the loss at max: loss 0.1, max 0.15 and
    // unitPrice 500 give 50, and loss 0.4 gives 75. Type "2" is checked later and sets the fixed
    // money instead. If neither type matches, inRange keeps its earlier value.
    if (StringUtil.isTrue(this.releaseLossTonRangeInSidePerConfFlag)) {
        // 统一处理范围内扣减
        if (StringUtil.isTrue(this.releaseLossTonAllowRangeInsideReduceType)) {
            inRange = if (releaseLossTonNumDouble() <= max) {
                releaseLossTonNumDouble() * unitPrice
            } else {
                max * unitPrice
            }
        }


        if (TextUtils.equals("2", this.releaseLossTonAllowRangeInsideReduceType)) {
            inRange = this.releaseLossTonAllowRangeInsideReduceFixedMoney?.toDoubleOrNull() ?: 0.0
        }
    } else {
        inRange = 0.0
    }

    // Nothing is charged while the loss stays within max. Above it, the isTrue type charges the
    // whole loss and type "2" charges only the excess: loss 0.2, max 0.15 and unitPrice 500 give
    // 100 or 25.
    if (StringUtil.isTrue(this.releaseLossTonRangeOutSidePerConfFlag)) {
        // 统一处理范围外扣减
        if (StringUtil.isTrue(this.releaseLossTonAllowRangeOutsideReduceType)) {
            outRange = if (releaseLossTonNumDouble() <= max) {
                0.0
            } else {
                releaseLossTonNumDouble() * unitPrice
            }
        }
        if (TextUtils.equals("2", this.releaseLossTonAllowRangeOutsideReduceType)) {
            outRange = if (releaseLossTonNumDouble() <= max) {
                0.0
            } else {
                (releaseLossTonNumDouble() - max) * unitPrice
            }
        }
    } else {
        outRange = 0.0
    }
    // Sum of both parts, e.g. 75 + 25 = 100.
    result = inRange + outRange
}


/**
 * Loss amount as a number; null or non-numeric text counts as 0.0.
 */
fun ReturnedOrderDetailBeanChild1.releaseLossTonNumDouble(): Double {
    return releaseLossTonNum?.toDoubleOrNull() ?: 0.0
}

/**
 * Parses a cargo unit price that is passed in, giving 0.0 for null or text that does not parse.
 */
fun cargoUnitMoneyDouble(cargoUnitMoney: String?): Double {
    return cargoUnitMoney?.toDoubleOrNull() ?: 0.0
}
