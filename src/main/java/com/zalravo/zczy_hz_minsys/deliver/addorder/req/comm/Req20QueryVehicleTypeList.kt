/*
 * Request with no parameters for the vehicle type list path, answered as a BaseRsp of
 * RspQueryVehicleTypeList.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class Req20QueryVehicleTypeList : BaseNewRequest<BaseRsp<RspQueryVehicleTypeList>>(
    "oms-app/order/addOuterCommonOrder/queryVehicleTypeList"
)
