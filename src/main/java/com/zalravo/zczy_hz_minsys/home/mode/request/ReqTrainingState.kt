package com.zalravo.zczy_hz_minsys.home.mode.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.home.mode.rsp.TrainingState

/**
 * 查询培训状态
 */
class ReqTrainingState : BaseNewRequest<BaseRsp<TrainingState>>("mms-app/training/queryTrainingState")
