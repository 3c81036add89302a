/*
 * Holds the remaining daily withdrawal count, which stays "-1" when the response does not set it.
 */
package com.zalravo.plugin.wisdom.req.cash

import com.zalravo.comm.http.entity.ResultData

class RspCashCount : ResultData() {
    /**剩余提现次数*/
    var cashCount: String = "-1"
}
