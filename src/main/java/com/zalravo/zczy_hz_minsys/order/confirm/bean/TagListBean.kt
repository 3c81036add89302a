/*
 * Carries a list of tags as a result payload, extending ResultData.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.ResultData

data class TagListBean(val rootArray: List<TagBean>) : ResultData()
