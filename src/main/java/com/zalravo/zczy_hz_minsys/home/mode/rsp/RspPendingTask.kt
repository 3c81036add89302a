package com.zalravo.zczy_hz_minsys.home.mode.rsp

/**
 * 首页待办任务
 */
data class RspPendingTask(
    var taskType: String = "", // 任务类型
    var taskTitle: String = "", // 任务标题
    var taskCount: String = "" // 任务数量
)
