package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * @description 添加货物名称参数
 */
data class AddCargoName(
        val inputBaseName: String
) : BaseNewRequest<BaseRsp<AddCargoNameRsp>>("oms-app/goodsController/addCargoBaseName")
