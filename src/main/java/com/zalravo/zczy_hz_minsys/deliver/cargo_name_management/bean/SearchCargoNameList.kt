package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * @description 搜索货物名称参数列表参数
 */
data class SearchCargoNameList(
    val baseName: String
) : BaseNewRequest<BaseRsp<PageList<CargoNameItemBean>>>("oms-app/goodsController/queryCargoConsignorPageList")
