/*
 * Plain holder of cash-withdrawal time fields, each a mutable string that defaults to empty.
 */
package com.zalravo.plugin.wisdom.req

/**
 *   提现时间
 */
class RspWisdomCashTime {
    /**
     * 用于判断时间段
     */
    var optionTimeType: String = ""

    /**
     * 加密
     */
    var optionPwd: String = ""

    /**
     * platform 请求token
     */
    var authToken: String = ""

    var cid: String = ""

    var currentTimeInterval: String = ""
}
