/*
 * Request with no parameters for default receipt repulse reasons, answered with a wrapped tag
 * list.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class TagReq : BaseNewRequest<BaseRsp<TagListBean>>("oms-app/order/receipt/queryDefaultReceiptRepulseReason")
