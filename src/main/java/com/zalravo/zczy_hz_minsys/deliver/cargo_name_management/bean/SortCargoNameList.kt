/*
 * Request bean that sends offenList and noOffenList together to the updateCargoConsignorSort
 * endpoint, expecting a plain ResultData reply.
 */
package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class SortCargoNameList(val offenList: MutableList<SortCargoName>, val noOffenList: MutableList<SortCargoName>)
    : BaseNewRequest<BaseRsp<ResultData>>("oms-app/goodsController/updateCargoConsignorSort")
