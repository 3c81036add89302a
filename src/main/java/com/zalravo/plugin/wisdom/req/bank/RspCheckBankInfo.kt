/*
 * Response data for the payment check, adding bizImei to ResultData.
 */
package com.zalravo.plugin.wisdom.req.bank

import com.zalravo.comm.http.entity.ResultData

data class RspCheckBankInfo(
        var bizImei: String = ""
) : ResultData()
