/*
 * Request bound to the primary-member deletion endpoint path, typed to expect a BaseRsp wrapping
 * ResultData.
 */
package com.zalravo.zczy_hz_minsys.user.setting.model

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

class ReqLogoutAccount() :
    BaseNewRequest<BaseRsp<ResultData>>("mms-app/primaryMemberForApp/delPrimaryMember") {
}
