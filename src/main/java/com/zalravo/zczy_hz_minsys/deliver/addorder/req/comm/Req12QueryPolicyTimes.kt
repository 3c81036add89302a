/*
 * Declares the policy times query request, typed to return a BaseRsp of RspQueryPolicyTimes.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class Req12QueryPolicyTimes : BaseNewRequest<BaseRsp<RspQueryPolicyTimes>>("oms-app/order/addOuterCommonOrder/queryPolicyTimes") {
}
