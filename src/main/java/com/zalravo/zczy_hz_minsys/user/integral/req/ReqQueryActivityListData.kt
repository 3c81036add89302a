/*
 * Request for a page of activity list items; by default it asks for page 1, ten items, query type
 * "1".
 */
package com.zalravo.zczy_hz_minsys.user.integral.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

data class ReqQueryActivityListData(
     var nowPage :Int=1,
     var pageSize :Int=10 ,
     var queryType:String = "1"
): BaseNewRequest<BaseRsp<PageList<RspActivityListItem>>>("mms-app/activity/queryActivityListData")
