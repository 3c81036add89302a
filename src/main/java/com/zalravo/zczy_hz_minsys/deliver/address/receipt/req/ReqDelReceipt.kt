package com.zalravo.zczy_hz_minsys.deliver.address.receipt.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/** 删除回单收件人 */
data class ReqDelReceipt(
    var id: String = ""
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/receipt/address/delReceipt")
