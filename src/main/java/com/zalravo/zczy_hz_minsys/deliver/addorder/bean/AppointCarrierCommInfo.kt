package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

import java.io.Serializable

/**
 * 配置最大数量，后台配置
 */
class AppointCarrierCommInfo : Serializable {
    //指定承运商最大数量
    var appointCarrierMaxMumber = "100"

    //	运力管理/运力组(必填)/运力组最大数量
    var appointGroupMaxMumber = "0"

    //	运力管理/认证司机(必填)/认证司机最大数量
    var appointStaffMaxMumber = "0"
}
