package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

//用于保存被选中的关联人
data class AppointCarrierSocialInfoStr(
    /**
     * 关联人手机token条编号，多条用，号分割
     */
    var appointStaffMobileListStr: String = "",
    /**
     * 关联人用户token编号，多条用，号分割
     */
    var appointStaffUserIdListStr: String = "",
    /**
     * 关联人名称，多条用，号分割
     */
    var appointStaffNameListStr: String = "",
    /**
     * 关联人用户类型，多条用，号分割
     */
    var appointStaffUserTypeListStr: String = "",
    /**
     * 关联人是否存在是or否，多条用，号分割
     */
    var appointStaffIfExistListStr: String = ""
)
