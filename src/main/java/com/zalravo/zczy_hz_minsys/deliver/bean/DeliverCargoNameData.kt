package com.zalravo.zczy_hz_minsys.deliver.bean

/**
 * Description:货品数据
 */
data class DeliverCargoNameData(
    var id: String = "",
    var baseName: String = "",
    var state: String = ""
)
