package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/*调整文件图片*/
class ReturnedOrderUpdatePhotoReq(
    var orderId: String = "",
    var photoId: String = ""
) :
    BaseNewRequest<BaseRsp<ResultData?>>("oms-app/order/receipt/updateConsignorOrderFilePcById")
