package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

/**
 * @describe 接口需要用逗号隔开的字符串
 */
data class AppointCarrierInfoStr(
        var appointCarrierMobileListStr: String = "",
        var appointCarrierUserIdListStr: String = "",
        var appointCarrierNameListStr: String = "",
        var appointCarrierUserTypeListStr: String = "",//是不是员工
        var appointCarrierIfExistListStr: String = ""//是不是指定承运商的员工
)
