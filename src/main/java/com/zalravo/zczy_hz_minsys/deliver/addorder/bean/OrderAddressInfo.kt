package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

data class OrderAddressInfo(

        /**发货方公司id*/
        var despatchId: String = "",
        /**发货方公司名称*/
        var despatchCompanyName: String = "",
        /**发货方联系人姓名*/
        var despatchName: String = "",
        /**发货方联系人手机号*/
        var despatchMobile: String = "",
        /**发货方 备用电话*/
        var despatchBackupMobile: String = "",
        /**发货方省*/
        var despatchPro: String = "",
        /**发货方市*/
        var despatchCity: String = "",
        /**发货方区*/
        var despatchDis: String = "",
        /**发货方具体地址*/
        var despatchPlace: String = "",
        /**发货方纬度*/
        var despatchCoordinateX: String = "",
        /**发货方经度*/
        var despatchCoordinateY: String = "",
        /**收货方公司id*/
        var deliverId: String = "",
        /**收货方公司名称*/
        var deliverCompanyName: String = "",
        /**收货方联系人姓名*/
        var deliverName: String = "",
        /**收货方联系人手机号*/
        var deliverMobile: String = "",
        /**收货方备用电话*/
        var deliverBackupMobile: String = "",
        /**收货方省*/
        var deliverPro: String = "",
        /**收货方市*/
        var deliverCity: String = "",
        /**收货方区*/
        var deliverDis: String = "",
        /**收货方具体地址*/
        var deliverPlace: String = "",
        /**收货方 纬度*/
        var deliverCoordinateX: String = "",
        /**收货方经度*/
        var deliverCoordinateY: String = ""
)
