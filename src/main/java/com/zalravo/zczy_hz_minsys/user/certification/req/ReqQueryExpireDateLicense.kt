/*
 * Requests the expire-date license list; its response body is a DataList of ExpireDate entries.
 */
package com.zalravo.zczy_hz_minsys.user.certification.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class ReqQueryExpireDateLicense : BaseNewRequest<BaseRsp<DataList<ExpireDate>>>("mms-app/member/queryExpireDateLicense") {
}
