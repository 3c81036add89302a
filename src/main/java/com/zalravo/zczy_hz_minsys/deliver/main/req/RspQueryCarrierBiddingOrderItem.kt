package com.zalravo.zczy_hz_minsys.deliver.main.req

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Each field is a String with a default, so an instance can be built with no arguments;
 * getItemType picks this row's layout in a multi-type adapter.
 */
data class RspQueryCarrierBiddingOrderItem(
    /**承运意向订单*/
    var orderId: String = "",

    /** 意向单sn*/
    var expectId: String = "",

    /**货物类型*/
    var freightType: String = "",

    /**单价*/
    var consignorDisplayUnitMoney: String = "",

    /**总价*/
    var consignorDisplayMoney: String = "",
    /**更新时间*/
    var lastUptTime: String = "",
    /**运输货物*/
    var cargoCategory: String = "",

    /**是否调度过该承运单号的车辆 0-已经调过 1-未调过*/
    var haveDispatchExpect: String = "",     //是否调度过该承运单号的车辆

    /**是否查看联系方式 0-已经查看联系方式 1-未查看联系方式*/
    var haveShowCarrierInfo: String = "",         //是否点击查看联系方式

    /**队长信誉分*/
    var creditScore: String = "",

    var arrivalTimeNumber: String = "",     //剩余天数/小时

    /**承运人信誉等级 A B C*/
    var creditGrade: String = "",

    /**车队长手机号*/
    var carrierUserMobile: String = "",

    /**平台订单超时取消时间*/
    var expectValidityTime: String = "",//意向单有效期

    /**1有效状态 2过期状态*/
    var validityFlag: String = "",//1有效状态 2过期状态

    /**队长/专线 exp-专线 gpscompany-队长*/
    var carrierUserType: String = "",

    /**车队长姓名*/
    var carrierCustomerName: String = "",

    /**车牌号码*/
    var carrierPlateNum: String = "",

    /**是否显示承运人信息 0-未显示  1-显示*/
    var whetherWaybillShowCarrierInfo: String = "0",//0-未显示  1-显示

    //1 申请 2:截止 3:上车
    var carrierExpectPolicyFlag: String = "",
) : MultiItemEntity {
    override fun getItemType(): Int {
        // Only the exact string "0" gives view type 0; every other value, including the empty
        // default, "1" and "2", gives view type 1.
        return if (validityFlag == "0") 0 else 1
    }
}
