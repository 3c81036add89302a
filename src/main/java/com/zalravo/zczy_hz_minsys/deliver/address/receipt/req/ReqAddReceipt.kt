package com.zalravo.zczy_hz_minsys.deliver.address.receipt.req

import com.google.gson.annotations.SerializedName
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/** 新增回单收件人（接口字段同 editReceipt） */
data class ReqAddReceipt(
    @SerializedName("childUserId") var subUserId: String = "",
    /** 回单收件人名称 */
    @SerializedName("receiptName") var recipientName: String = "",
    /** 回单收件人手机号 */
    @SerializedName("receiptMobile") var recipientPhone: String = "",
    @SerializedName("receiptProvince") var recipientPro: String = "",
    @SerializedName("receiptCity") var recipientCity: String = "",
    @SerializedName("receiptArea") var recipientRegion: String = "",
    /** 回单收件人详细地址 */
    @SerializedName("receiptDetailAddr") var recipientAddress: String = "",
    /** 默认标识【1是,2否】 */
    @SerializedName("defaultType") var defaultReceiptType: String = "2",
    /** 回单标题（回单标签） */
    @SerializedName("receiptTitle") var receiptName: String = ""
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/receipt/address/addReceipt")
