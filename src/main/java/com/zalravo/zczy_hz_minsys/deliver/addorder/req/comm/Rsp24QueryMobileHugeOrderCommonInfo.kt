package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData

/**
 * Response data for the common order info; every field has a default, so an instance can be built
 * with no arguments and any field not set keeps its default. Flags and numbers are held as
 * strings: the appoint and social-logistics fields and giftMoney default to "0", the rest to an
 * empty string, so readers must handle empty values. The two address beans and the lists may be
 * null.
 */
data class Rsp24QueryMobileHugeOrderCommonInfo(
    /** 联系人信息 **/
    var contactName: String = "",               //联系人姓名
    var contactPhone: String = "",              //联系人手机号
    var despatchbean: DeliverAddressData?=null, //发货地
    var deliverybean: DeliverAddressData?=null, //送货地
    var validity: String = "",                  //有效期
    var effectiveStartTime: String = "",        //生效开始时间
    var effectiveEndTime: String = "",          //生效结束时间

    /** 石化燃油价 **/
    var whetherShowBackOrderChoose: String = "", // 是否展示后到单选供参考 --false:不展示--
    var oilConfig: String = "",                  // 加气差 --经销商配置的加气差--
    var oilPercent: String = "",                 // 业主油品默认成数值 --业主配置的油品默认比例--
    var gasPercent: String = "",                 // 业主气品默认成数值 --业主配置的气品默认比例--
    var oilPercents: List<String>? = null,       // 业主油品成数列表 -- 字符串数组--
    var gasPercents: List<String>? = null,       // 业主气品成数列表 -- 字符串数组--
    var whetherSupportOilFixedCreditFlag: String = "", // 是否支持燃油定额授信 --FALSE:不展示油品定额--
    var whetherSupportGasFixedCreditFlag: String = "", // 是否支持气品定额授信 --FALSE:不展示气品定额--
    var oilFixedCreditDefault: String = "",      // 默认油品定额
    var gasFixedCreditDefault: String = "",      // 默认气品定额

    /** 余额抵扣**/
    var whetherShowSdOilCard: String = "",      //是否一流加会员【TRUE:展示一流加会员油转现】
    var giftMoney: String = "0",                 //赠送油金额【若无，赠送油金额默认为0】

    var whetherShowSettleBasisChoise: String = "",    // 是否展示结算依据选择 -- TRUE：展示  FALSE：不展示--
    var weightBelowDay: String=  "",                // 重量小于 x 吨货物后结算天数 -- 后台配置--
    var weightAboveDay: String = "",                // 重量大于 x 吨货物后结算天数 -- 后台配置--
    var volumeDay: String = "",                     // 方量货物后结算天数 -- 后台配置--

    var promptTypeList: ArrayList<String>? = null,           //规则提示
    var supportReceiptSmallerFlag: String = "",     // 是否支持回单小票 --false 否 true 是--
    var appointCarrierSwitch: String = "0",         //是否支持指定承运商（总开关）-- 0:不指定 1：指定--
    var appointCarrierMaxMumber: String = "0",      //指定承运商最大指定数
    var appointGroupMaxMumber: String = "0",        //指定车队最大指定数
    var appointStaffMaxMumber: String = "0",        //指定人员最大指定数
    var supportSocialAppointFlag: String = "0",     //是否支持社会物流【0不支持 1支持】
    var latestDelistConsultMobile: String = ""
) : ResultData()
