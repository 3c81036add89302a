package com.zalravo.zczy_hz_minsys.order.express.req

/**
 * One entry of expressInfo. All defaults allow an empty, non-null entry.
 */
data class RspExpressDetailItem(
    var ftime: String = "",//发货时间（快递公司接受时间）
    var areaCode: String = "",//区域编码
    var areaName: String = "",//区域名称
    var context: String = "",//显示的内容
    var time: String = "",//订单查询显示更新时间
    var status: String = ""//当前快递状况

)
