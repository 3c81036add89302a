package com.zalravo.zczy_hz_minsys.order.confirm.bean

import android.text.TextUtils
import com.zalravo.comm.utils.ex.StringUtil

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

val ReturnedOrderDetailBean.deliverCargoCategoryStr: String
    get() {
        return when (cargoCategory) {
            "2" -> "方"
            else -> "吨"
        }
    }

val ReturnedOrderDetailBean.cargoCategory: String?
    get() = when (cargoCategory) {
        "2" -> "方"
        else -> "吨"
    }


fun ReturnedOrderDetailBeanChild1.refreshCalcSmallKuiDunCalcData() {
    when {
        StringUtil.isTrue(this.releaseLossTonType) -> {
            min =
                this.releaseLossTonAllowLossRangeStart?.toDoubleOrNull() ?: 0.0
            max = this.releaseLossTonAllowLossRangeEnd?.toDoubleOrNull() ?: 0.0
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
    result = inRange + outRange
}


fun ReturnedOrderDetailBeanChild1.releaseLossTonNumDouble(): Double {
    return releaseLossTonNum?.toDoubleOrNull() ?: 0.0
}

fun cargoUnitMoneyDouble(cargoUnitMoney: String?): Double {
    return cargoUnitMoney?.toDoubleOrNull() ?: 0.0
}
