/*
 * Extends a paged list of RspUserMessage items with five per-category message counts, kept as
 * strings defaulting to "0".
 */
package com.zalravo.zczy_hz_minsys.message.rsp

import com.zalravo.comm.http.entity.PageList

data class RspUserMessageList(
    var recommendMsgNum:String = "0",
    var balanceMsgNum:String = "0",
    var friendMsgNum:String ="0",
    var waybillMsgNum:String ="0",
    var systemMsgNum:String ="0"
) : PageList<RspUserMessage>()
