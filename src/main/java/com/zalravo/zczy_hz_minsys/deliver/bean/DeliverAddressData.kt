package com.zalravo.zczy_hz_minsys.deliver.bean

data class DeliverAddressData(
    var id:String = "",//id号
    var consType:String = "",
    var consName:String = "", //'姓名',
    var consMobile:String = "",  //'手机号码',
    var encryptedConsMobile:String = "",  //'加密手机号码',
    var consProvince:String = "",  //'省',
    var consCity:String = "",  //'市',
    var consArea:String = "",  //'县/区',
    var consProCode:String = "",  //'省Code',
    var consCityCode:String = "",  //'市Code',
    var consDisCode:String = "",  //'县/区Code',
    var consDetailAddr:String = "",  //'详细地址',
    var defaultType:String = "",//是否默认地址
    var childDefaultType:String = "",
    var consCompanyName:String = "",  //客户名称
    var spareMobile:String = "",  //备用电话
    var consCoordinateX:String = "", //地址坐标x
    var consCoordinateY: String = ""//地址坐标y
)
