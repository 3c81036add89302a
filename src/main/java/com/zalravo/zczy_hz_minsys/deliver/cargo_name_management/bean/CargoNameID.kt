package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean

/**
 * @description 货物名称ID
 */
data class CargoNameID(
    val id: String
)
