/*
 * Carries the home tab badge counts and pending tasks as strings, with helpers that turn a count
 * into badge text.
 */
package com.zalravo.zczy_hz_minsys.home.mode.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * 页面tab栏角标统计
 */
data class RspCornerMarker(
    var orderCount: String = "", // 运单角标
    var centerCount: String = "", // 个人中心角标
    var messageCount: String = "", // 未读消息数
    var pendingTaskList: List<RspPendingTask>? = null // 待办任务
) : ResultData()

/** 运单角标：超过99显示99+，没有时为空 */
fun RspCornerMarker?.formatOrderCount(): String = formatCount(this?.orderCount)

/** 个人中心角标 */
fun RspCornerMarker?.formatCenterCount(): String = formatCount(this?.centerCount)

private fun formatCount(count: String?): String {
    /**
     * A null, empty or non-numeric count gives 0, which then becomes "". Example: "0" gives "",
     * "7" gives "7" and "150" gives "99+".
     */
    val num = count?.toIntOrNull() ?: 0
    return if (num <= 0) "" else if (num > 99) "99+" else num.toString()
}
