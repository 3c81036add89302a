package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

/**
 * @describe 指定承运人
 */
data class AppointCarrierInfo(
        //userId 用户ID
        var userId: String = "",
        /**联系电话*/
        var mobile: String = "",
        //userName 用户名（或角色名）
        var userName: String = "",
        //	userType 用户类型
        var userType: String = "",
        //	ifExist 是否是指定承运人的员工
        var ifExist: String = ""
)
