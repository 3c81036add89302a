/*
 * Sends a list of picture type and URL pairs to the uploadExpireDateLicense endpoint and expects a
 * plain ResultData body; the list defaults to null.
 */
package com.zalravo.zczy_hz_minsys.user.certification.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

class ReqUploadExpireDateLicense(
    var picUrlList: List<PicUrlBean>? = null
) : BaseNewRequest<BaseRsp<ResultData>>(
    "mms-app/member/uploadExpireDateLicense"
)
