package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean

import com.zalravo.comm.http.entity.ResultData

/**
 * @description 添加货物名称参数返回
 */
data class AddCargoNameRsp(
        val msg: String
) : ResultData()
