package com.zalravo.zczy_hz_minsys.deliver.bean

/**
 * 码表项（车型、车长、包装方式、货物类型）
 */
data class RspDeliverBeanInfo(
    var id: String? = null,
    var code: String? = null,
    /** 显示值 */
    var value: String = ""
)
