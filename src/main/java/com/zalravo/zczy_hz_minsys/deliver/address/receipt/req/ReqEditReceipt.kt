package com.zalravo.zczy_hz_minsys.deliver.address.receipt.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Edit request for one receipt recipient, sent to the path passed to BaseNewRequest. Every field
 * defaults to an empty string, so any field left unset is sent as "" rather than null. Its
 * data-class equality compares all fields, including childUserId.
 */
data class ReqEditReceipt(
        var childUserId: String = "",
        var id: String = "",//	String	回单收件人id	oms-app/receipt/address/editReceipt
        var receiptName: String = "",//	String	回单收件人名称	oms-app/receipt/address/editReceipt
        var receiptMobile: String = "",//	String	回单收件人手机号	oms-app/receipt/address/editReceipt
        var receiptProvince: String = "",//	String	回单省	oms-app/receipt/address/editReceipt
        var receiptCity: String = "",//		回单市	oms-app/receipt/address/editReceipt
        var receiptArea: String = "",//		回单区县	oms-app/receipt/address/editReceipt
        var receiptDetailAddr: String = "",//	String	回单收件人详细地址	oms-app/receipt/address/editReceipt
        var defaultType: String = "",//	String	回单收件人默认标识	oms-app/receipt/address/editReceipt
        var receiptTitle: String = ""//	String	回单标题	oms-app/receipt/address/editReceipt
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/receipt/address/editReceipt")
