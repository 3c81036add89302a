package com.zalravo.zczy_hz_minsys.deliver.addorder.bean.batch

/**
 * Every property has a default, so the class gets a no-argument constructor. Flags, prices,
 * weights and percentages are all held as text, so numeric ranges are not checked here.
 */
data class HugeOrderInfo(
    var hugeOrderId: String = "",  //批量运单id
    var source: String = "2",
    var operation: String = "add",
    var orderModel: String = "0", // 货源类型 (0:整车订单 1:散货)
    var freightType: String = "1", //	发货时效(1:实时货源 2:预约货源)
    var specifyFlag: String = "0",
    var selectAppointFlag: String = "0", // 智能匹配类型(0:智能匹配 3:自由抢单)
    var isSelectSocial: String = "0", // 是否可以配社会车辆(0:否 1:是)
    var selfComment: String = "", //备注说明
    var orderMark: String = "", // 货主标识
    var contactName: String = "", //联系人
    var contactPhone: String = "", //联系电话
    var vehicleType: String = "", // 车辆要求	1-平板车 2-高栏车 3-低栏车 4-半挂车 5-厢式车 6-冷藏车 7-罐式车 8-自卸车 9-集装箱 10-保温车
    var vehicleLength: String = "", // 车长要求  3.5-3.5米  4.2-4.2米  4.8-4.8米  9.6-9.6米  12-12米  13-13米  14-14米  15-15米  16-16米  17.5-17.5米  18-18米
    var urgentFlag: String = "0",   // 加急货源标识（0：否 1：是,默认为0）
    var delistConsultMobile: String = "",  //摘单咨询电话
    var settleConsultMobile: String = "", //结算咨询电话
    var despatchStart: String = "",  // 装货时间
    var validityTime: String = "", //订单过期时间 (yyyy-MM-dd HH:mm:ss) 仅用于实时货源
    var cargoUnitMoney: String = "", //单价
    var totalAmount: String = "", //总价
    var vehicleWeight: String = "",  //货物重量:支持单位T,KG 整车订单车型为自卸车，平板车，高栏车，低栏车时，为0 订单货物重量在吨到吨公里计算方式时必填，其他方式不填
    var expectTime: String = "",// 预计送达时间
    var prompt: String = "",// 备注
    var advanceFlag: String = "0",// 是否启用"增加在途收款金额（0：不启用，1：启用，默认值为不启用）"
    var receiptFlag: String = "", //回单是否收款
    var policyFlag: String = "0", // 是否推送计算政策	1-是	0-否
    var policyTimes: String = "", //政策使用次数
    var giftMoney: String = "0", //赠送金额
    var changePolicyToCarrier: String = "0", //业务员推送快报给承运商（1：是 0：否）
    var supportSdOilCardFlag: String = "0", //0：不启用，1：启用，默认值为不启用
    var oilCalculateType: String = "0", //油结算(燃)类型(1:比例 2:定额)
    var oilPercent: String = "", //油结算(燃)类型为比例时佣金比例（比例 0-100之间的数）
    var gasPercent: String = "", //气结算(燃)类型为比例时佣金比例（比例 0-100之间的数）
    var oilFixedCredit: String = "", //油结算(燃)类型为定额时额度（定额\油卡金额）
    var gasFixedCredit: String = "", //气结算(燃)类型为定额时额度（定额\油卡金额）
    var settleBasisType: String = "2", //2一吨一公里
    var orderPresetPublishFlag: String = "0",
) {

    // Declared in the body rather than the constructor, so equals, hashCode, toString and
    // componentN ignore it, and copy() resets it to false on the new instance. Two instances that
    // differ only in this flag compare equal.
    var agreeChangePolicyToCarrier: Boolean = false
}
