package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

import com.zalravo.comm.utils.NumUtil
import com.zalravo.comm.utils.ex.StringUtil

fun List<CargoInfo>.getAllWeight(): String {
    var allWeight = 0.0
    this.forEach {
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
        sb.delete(0, 1)
    }
    return sb.toString()
}

fun CargoInfo.formatDetailStr(): String {
    val sb = StringBuilder()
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
    return cargoName.isEmpty()
            && weight.isEmpty()
            && unit.isEmpty()
            && pack.isEmpty()
}
