/*
 * Request with no parameters for the vehicle length list path, answered as a BaseRsp of
 * RspQueryVehicleLengthList.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class Req19QueryVehicleLengthList : BaseNewRequest<BaseRsp<RspQueryVehicleLengthList>>(
    "oms-app/order/addOuterCommonOrder/queryVehicleLengthList"
)
