package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 返回单上传图片
 */
class UploadReturnedOrderPhotoReq(
    var detailId:String = "",
    var picUrlsArray:MutableList<UploadReturnedOrderPhotoReqV1> = mutableListOf(),
    var orderId: String = "",
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/receipt/receiptOrderFileUpdate")
