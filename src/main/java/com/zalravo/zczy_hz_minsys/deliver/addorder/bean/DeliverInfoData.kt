package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

/**
 * 【当前货运信息】
 */
data class DeliverInfoData(
    /**企业名称 */
    var consCompanyName: String = "",
    /**联系人姓名 */
    var consName: String = "",
    /**手机号 */
    var consMobile: String = "",
    var consignorId: String = "",
    var consType: String = "",
    /**省*/
    var consProvince: String = "",
    /** 备用电话*/
    var spareMobile: String = "",
    /**市*/
    var consCity: String = "",
    /**区*/
    var consArea: String = "",
    /**省code*/
    var consProCode: String = "",
    /**市code*/
    var consCityCode: String = "",
    /**区code*/
    var consDisCode: String = "",
    /**详细地址*/
    var consDetailAddr: String = "",
    /**默认*/
    var defaultType: String = "",
    /**子默认*/
    var childDefaultType: String = "",
    /** 经度*/
    var consCoordinateX: String = "",
    /** 纬度*/
    var consCoordinateY: String = ""
)
