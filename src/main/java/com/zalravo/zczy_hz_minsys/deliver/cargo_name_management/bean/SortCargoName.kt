package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean

/**
 * @description 货物名称排序参数
 */
data class SortCargoName(
        val id: String,
        val message: String,
        val cargoSort: Int
)
