package com.zalravo.plugin.wisdom.req.budget

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.wisdom.BaseWisdomRequest
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetIncome

/**
 * 预算收付交易明细
 * * pps-cal-platform/pps-app/account/ordList
 */
class ReqQueryBudget: BaseWisdomRequest<BaseRsp<PageList<RspBudgetIncome>>>("pps-cal-platform/pps-app/account/ordList") {

    /**当前页数*/
    var nowPage = 1
    /**交易类型*/
    var financeType: String? = null
    /**每页大小*/
    var pageSize = 10
    /**子公司ID*/
    var subsidiaryId: String? = null
    /**搜索时间起始*/
    var financeDateS: String? = null
    /**搜索时间截至*/
    var financeDateE: String? = null
    /**车牌号*/
    var plateNumber: String? = null
    /**业务类型*/
    var businessType: String? = null
    /**交易月份*/
    var financeMonth: String? = null
}
