/*
 * Holds the withdrawal response's authToken, which is empty until the response sets it.
 */
package com.zalravo.plugin.wisdom.req.cash

import com.zalravo.comm.http.entity.ResultData

class RspApplyDepositNoHUE : ResultData() {

    //加密身份标识
    var authToken: String = ""
}
