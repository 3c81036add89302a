package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.ResultData

/**
 * QueryGiftMoney
 */
data class RspQueryGiftMoney constructor(
    var giftMoney:String = ""
) : ResultData()
