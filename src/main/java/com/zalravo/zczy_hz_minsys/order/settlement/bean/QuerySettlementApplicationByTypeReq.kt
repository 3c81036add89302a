package com.zalravo.zczy_hz_minsys.order.settlement.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 根据状态查询结算申请列表
 */
data class QuerySettlementApplicationByTypeReq(
    val userId: String,
    val userName: String,
    //是否父账户 1-否 0-是
    val childUserId: String,
    val nowPage: Int,
    //状态 0-待确认 1-待发起(子账户) 2-审核驳回 3-处理中
    val applyType : Int,
    val orderInfo: String = "",
    val pageSize: Int = 10,
    val isApp: Int = 1,
    val sortedOfApply : String = "",
    val consignorSubSelect : String = "",
    var settleType: String? = "0"
) : BaseNewRequest<BaseRsp<SettlementApplicationPageList<SettlementApplicationItemBean>>>(
        "oms-app/settle/apply/consignor/settleAccountListData"
)
