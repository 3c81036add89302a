/*
 * Serializable sign outcome for one combined order; every field is nullable and defaults to null
 * when absent.
 */
package com.zalravo.zczy_hz_minsys.order.express.req

import java.io.Serializable

data class ListData(
    val type          :   Int?    = null,       //状态 1签收成功，2签收失败
    val poundOrderNum      :   String?  = null, //合单号
    val errorMsg          :   String?  = null, //失败的话会有失败原因
    val errCode   :   String?  = null
): Serializable
