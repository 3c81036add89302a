package com.zalravo.zczy_hz_minsys.deliver.address.receipt.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverReceiptData

/**回单地址列表*/
class ReqReceiptList(
        var childUserId: String = "",
        /** 关键字（地址、联系人、联系方式）*/
        var appSearchText: String = "", //	String	关键字（地址、联系人、联系方式）	oms-app/receipt/address/receiptList

        /**当前第几页*/
        var nowPage: Int = 1,

        /**每页大小*/
        var pageSize: Int = 10 //	int	每页大小	oms-app/receipt/address/receiptList
) : BaseNewRequest<BaseRsp<PageList<DeliverReceiptData>>>("oms-app/receipt/address/receiptList")
