/*
 * Carries a response's vehicle type entries, plus ResultData's fields; the list defaults to empty.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.bean.RspDeliverBeanInfo

data class RspQueryVehicleTypeList(
    var vehicleTypes: List<RspDeliverBeanInfo> = ArrayList(),
) : ResultData()
