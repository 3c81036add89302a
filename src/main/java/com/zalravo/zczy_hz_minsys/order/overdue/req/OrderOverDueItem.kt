package com.zalravo.zczy_hz_minsys.order.overdue.req

//orderId                  预约单号
//specifyFlag              指定状态
//carrierCustomerName      车主姓名
//carrierMobile            车主手机号
//plateNumber              车牌号
//remarks                  备注
//orderDate                预约时间
data class OrderOverDueItem(
    var orderId: String = "",
    var specifyFlag: String = "",
    var carrierCustomerName: String = "",
    var carrierMobile: String = "",
    var plateNumber: String = "",
    var remarks: String = "",
    var orderDate: String = "",
    /** 倒计时 */
    var countDown: String = "",
    /** 订单状态 */
    var orderState:String = "",
    /** 违约记录标识 */
    var defaultRecordFlag:String = "",
    /** 处理结果*/
    var dealResult:String = "",
)
