package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

/**
 * 指定承运人/运力管理/运力组/社会承运人
 */
data class AppointCarrierCapacityGroupSocialInfo(
        /**社会承运人id*/
        var id: String = "",
        // 社会承运人名字
        var name: String = ""
) {
    // 是否是老车
    var oldCarrier = false
}
