/*
 * Commits a settlement application for the orders in detailIds, expecting only a bare ResultData
 * inside BaseRsp.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * All fields are non-null, and only applyUserType has a default: 2, the sub-account type.
 */
data class ConfirmSettlementApplicationReq(
    val detailIds: String,//订单id字符串切割
    val userId: String,//货主id
    val childUserId: String,//子账号ID
    val userName: String,//子账号用户名
    val consignorSubSelect: String,// 子账号申请结算权限控制
    val applyUserType: Int = 2 // 申请用户类型:1->货主账号；2->货主子账号
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/settle/apply/consignor/settleApplyCommit")
