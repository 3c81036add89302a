package com.zalravo.zczy_hz_minsys.deliver.bean

/**
 * 车型、车长要求
 */
data class DeliverVehicleTypeData(
    var vehicleType: List<RspDeliverBeanInfo> = emptyList(),
    var vehicleLength: List<RspDeliverBeanInfo> = emptyList()
)

/** 车长车型显示：车长（米） 车型 */
fun DeliverVehicleTypeData.formatDetailStr(): String =
    listOf(vehicleLength.joinToString("、") { it.value }, vehicleType.joinToString("、") { it.value })
        .filter { it.isNotEmpty() }
        .joinToString(" ")
