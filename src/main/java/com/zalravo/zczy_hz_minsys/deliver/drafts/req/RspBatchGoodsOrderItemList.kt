/*
 * A paged RspBatchGoodsOrderItem list plus the Y/N moSubUserSeeBidFlag view permission.
 */
package com.zalravo.zczy_hz_minsys.deliver.drafts.req

import com.zalravo.comm.http.entity.PageList

data class RspBatchGoodsOrderItemList(
    /**
     * 查看权限
     * N不可查看 Y可查看
     */
    var moSubUserSeeBidFlag:String=""
):PageList<RspBatchGoodsOrderItem>()
