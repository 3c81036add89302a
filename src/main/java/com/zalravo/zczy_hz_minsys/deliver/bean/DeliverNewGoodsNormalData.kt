/*
 * Joins cargo details into one "、"-separated summary of name, total and unit.
 */
package com.zalravo.zczy_hz_minsys.deliver.bean

/**
 * 货品信息
 */
fun Collection<DeliverCargoDetailsData>.formatDetailStr(): String {
    val sb = StringBuilder()
    this.forEach {
        // Category "1" gives "吨"; any other value, including empty, gives "方".
        val weightUnit = if (it.cargoCategory == "1") {
            "吨"
        } else {
            "方"
        }
        sb.append("、${it.cargoName.baseName}" + "[" + it.total.toString() + weightUnit + "]")

    }
    // 去掉开头多余的分隔符
    if (sb.isNotEmpty()) {
        sb.delete(0, 1)
    }
    return sb.toString()
}
