/*
 * Overwrites the request's mutable settleType: applyType 1 gives "1", any other value gives "0",
 * and setSettleApply1 sets it to null.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

fun QuerySettlementApplicationByTypeReq.setSettleApply(){
    settleType = if (applyType == 1) "1" else "0"
}
fun QuerySettlementApplicationByTypeReq.setSettleApply1(){
    settleType = null
}
