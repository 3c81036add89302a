/*
 * Stores one cargo line of an order as editable strings, plus helpers that total the weights, join
 * entries into one summary text and test whether an entry is blank.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

import com.zalravo.comm.utils.NumUtil
import com.zalravo.comm.utils.ex.StringUtil

data class CargoInfo(
    /**
     * 货物名
     */
    var cargoName: String = "",
    /**
     * 货物规格
     */
    var cargoVersion: String = "",
    /**
     * 货物类目   1 普通货物  2 大件货物
     */
    var cargoCategory: String = "1",
    /**
     * 重量
     */
    var weight: String = "",
    /**
     * 货物单位
     */
    var unit: String = "",
    /**
     * 货物长
     */
    var cargoLength: String = "",
    /**
     * 货物宽
     */
    var cargoWidth: String = "",
    /**
     * 货物高
     */
    var cargoHeight: String = "",
    /**
     * 包装
     */
    var pack: String = "",

    /**
     * 货物仓库名称
     */
    var warehouseName: String = "",
    /**
     * 货物仓库地址
     */
    var warehouseLocation: String = "",
    /**
     * 货物仓库子地址
     */
    var warehouseAddr: String = "",

    /**
     * 添加货物类型（自动识别出来的还是手动填写的）(0:自动，1:手动)
     */
    var auditFlag: String = ""
)

fun List<CargoInfo>.getAllWeight(): String {
    var allWeight = 0.0
    this.forEach {
        // Each weight is cut to three decimals, rounded down, before summing, and an empty list
        // gives "0.0".
        allWeight = NumUtil.sum(allWeight, StringUtil.toDoubleRoundDown(it.weight, 3))
    }
    return "$allWeight"
}

fun Collection<CargoInfo>.formatDetailStr(): String {
    val sb = StringBuilder()
    this.forEach {
        sb.append("、${it.formatDetailStr()}")
    }
    if (sb.isNotEmpty()) {
        // Every entry is added with a leading "、", so dropping the first character leaves only
        // separators, e.g. "A[3吨]、B[2方]".
        sb.delete(0, 1)
    }
    return sb.toString()
}

fun CargoInfo.formatDetailStr(): String {
    val sb = StringBuilder()
    // Category "1" is shown in 吨 and any other value in 方.
    sb.append(
        "${cargoName}[${weight}${if (cargoCategory == "1") {
            "吨"
        } else {
            "方"
        }}]"
    )
    return sb.toString()
}

fun CargoInfo.isEmpty(): Boolean {
    // Only these four fields are checked, so an entry with just dimensions or warehouse data still
    // counts as empty.
    return cargoName.isEmpty()
            && weight.isEmpty()
            && unit.isEmpty()
            && pack.isEmpty()
}
