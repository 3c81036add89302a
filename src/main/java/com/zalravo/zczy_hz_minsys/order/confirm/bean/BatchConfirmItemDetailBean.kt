/*
 * Supplies a defaulted cargo category name.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

/**
 * Null or empty names fall back to 吨.
 */
fun BatchConfirmItemDetailBean.getCargoCategoryName(): String? {
    return if (cargoCategoryName.isNullOrEmpty()) "吨" else cargoCategoryName
}
