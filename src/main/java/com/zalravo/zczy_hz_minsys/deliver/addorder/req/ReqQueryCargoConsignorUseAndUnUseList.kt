/*
 * Declares the request for the consignor endpoint that lists used and unused cargo consignors,
 * typed to a BaseRsp of RspQueryCargoConsignorList.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryCargoConsignorList

class ReqQueryCargoConsignorUseAndUnUseList :BaseNewRequest<BaseRsp<RspQueryCargoConsignorList>>("oms-app/consignor/changeApp/queryCargoConsignorUseAndUnUseList")
