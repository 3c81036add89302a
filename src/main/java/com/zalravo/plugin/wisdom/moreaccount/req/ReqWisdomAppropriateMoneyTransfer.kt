package com.zalravo.plugin.wisdom.moreaccount.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

//调账
class ReqWisdomAppropriateMoneyTransfer(

    /**
     * 要调账户ID
     */
    var subsidiaryId: String = "",

    /**
     * 目标账户业务类型
     */
    var targetBusinessType: String = "",

    /**
     * 交易类型
     */
    var transactionType: String = "",

    /**
     * 目标账户类型
     */
    var targetTransactionType: String = "",

    /**
     * 金额
     */
    var money: String = "",

    /**
     * 业务类型
     */
    var businessType: String = "",
) : BaseNewRequest<BaseRsp<ResultData>>("pps-cal-platform/pps-app/accountConsignor/transferMoney")
