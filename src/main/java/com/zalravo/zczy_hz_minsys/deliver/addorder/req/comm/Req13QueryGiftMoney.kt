/*
 * Declares the gift money query request, typed to return a BaseRsp of RspQueryGiftMoney.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class Req13QueryGiftMoney : BaseNewRequest<BaseRsp<RspQueryGiftMoney>>("oms-app/order/addOuterCommonOrder/queryGiftMoney") {
}
