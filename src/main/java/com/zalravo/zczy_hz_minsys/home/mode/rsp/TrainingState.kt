package com.zalravo.zczy_hz_minsys.home.mode.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * 培训状态  trainingFlag 1: 有未完成的培训
 */
data class TrainingState(var trainingFlag: String = "") : ResultData()
