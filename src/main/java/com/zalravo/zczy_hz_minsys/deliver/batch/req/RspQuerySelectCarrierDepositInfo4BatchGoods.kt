/*
 * Response holding the actual deposit required, as a string that is blank by default.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch.req

import com.zalravo.comm.http.entity.ResultData

data class RspQuerySelectCarrierDepositInfo4BatchGoods(
    var realBondMoney: String = ""//	代表实际需要保证金
) : ResultData()
