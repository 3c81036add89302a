/*
 * One weigh-ticket row; every setter is private, so outside code can only read its fields.
 */
package com.zalravo.zczy_hz_minsys.order.express.req

class RootArrayData {
    // 编号
    var orderId : String? = null
        private set
    // 磅单号
    var poundOrderNum : String? = null
        private set
    // 磅单状态
    var signState: Int? = null
        private set
}
