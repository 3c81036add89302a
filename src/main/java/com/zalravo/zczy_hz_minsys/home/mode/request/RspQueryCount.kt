package com.zalravo.zczy_hz_minsys.home.mode.request

import com.zalravo.comm.http.entity.ResultData

/**
 * Every count and amount is a String that defaults to empty, so callers must handle an empty value
 * as well as numeric text.
 */
data class RspQueryCount(var settleCount: String = "",//	回传司机数	String
                         var deliverCount: String = "",//	司机派车	String
                         var expressCount: String = "",//	发车	String
                         var myBreakCount: String = "", //我的超期 账单管理-我的超期页面 String
                         var backTotalSize: String = "", //回传票据 账单管理-回传票据页面 String
                         var accountMoney: String = "", //账户余额 账户中心-账户余额页面 String

                         var accountMoneyState: String = "",//账户余额状态   String
                         var singleBondMoney: String = "",//单边保证金 String
) : ResultData()
