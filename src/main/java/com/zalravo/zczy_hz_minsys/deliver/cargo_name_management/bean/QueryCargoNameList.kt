package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * @description 查询货物名称参数列表参数
 */
data class QueryCargoNameList(
    val state: String,
    val nowPage: Int = 1,
    val pageSize: Int = 10
) : BaseNewRequest<BaseRsp<PageList<CargoNameItemBean>>>("oms-app/goodsController/queryCargoConsignorPageList")
