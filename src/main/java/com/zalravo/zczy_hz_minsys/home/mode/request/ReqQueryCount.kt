/*
 * Request posting to the consignor queryCount path and typed to a RspQueryCount reply.
 */
package com.zalravo.zczy_hz_minsys.home.mode.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class ReqQueryCount : BaseNewRequest<BaseRsp<RspQueryCount>>("/oms-app/consignor/queryCount")
