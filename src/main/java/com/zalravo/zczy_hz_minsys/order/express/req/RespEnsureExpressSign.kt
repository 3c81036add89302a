package com.zalravo.zczy_hz_minsys.order.express.req

import com.zalravo.comm.http.entity.ResultData

import java.io.Serializable

/**
 * Response to an express sign confirmation, carrying a type, a message and a ListData list; also
 * Serializable.
 */
data class RespEnsureExpressSign(
    // 类型
    val type: String? = null,
    // 提示信息
    val returnMsg: String? = null,
    // 列表数据
    val list: List<ListData>? = null
) : ResultData(), Serializable
