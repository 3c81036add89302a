package com.zalravo.zczy_hz_minsys.order.violate.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * 查询违约协议列表
 */
class Req3BreachContractList(var orderId: String = "", var nowPage: Int = 1, var pageSize: Int = 10) : BaseNewRequest<BaseRsp<PageList<RspBreachContractItem>>>("mms-app/order/breach/breachContractList")
