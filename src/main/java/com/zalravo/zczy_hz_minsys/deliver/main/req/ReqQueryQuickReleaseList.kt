package com.zalravo.zczy_hz_minsys.deliver.main.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * 即时发-列表
 */
class ReqQueryQuickReleaseList: BaseNewRequest<BaseRsp<PageList<RspQueryQuickReleaseItem>>>("oms-app/display/queryQuickReleaseList")
