package com.zalravo.zczy_hz_minsys.deliver.bean

/**
 * 车型、车长要求
 */
data class DeliverVehicleTypeData(
    var vehicleType: List<RspDeliverBeanInfo> = emptyList(),
    var vehicleLength: List<RspDeliverBeanInfo> = emptyList()
)
