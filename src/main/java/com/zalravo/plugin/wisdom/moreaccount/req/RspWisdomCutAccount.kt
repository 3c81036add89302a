/*
 * Holds one account entry: its ids, transaction and business types, deposit and frozen amounts as
 * strings, subsidiary and advance-receipt details, and a selection flag.
 */
package com.zalravo.plugin.wisdom.moreaccount.req

/**
 * Every property has a default, so an instance can be built with no arguments, and booleanSelect
 * then starts false.
 */
data class RspWisdomCutAccount(
    /**
     * 账户编号
     */
    var accountId: String = "",

    /**
     * 交易类型
     */
    var transactionType: String = "",

    /**
     * 充值金额
     */
    var depositMoney: String = "",

    /**
     * 冻结金额
     */
    var freezeMoney: String = "",

    /**
     * 业务类型
     */
    var businessType: String = "",

    /**
     * 分子公司id
     */
    var subsidiaryId: String = "",

    /**
     * 分子公司名称
     */
    var subsidiaryName: String = "",

    /**
     * 预收id
     */
    var bookId: String = "",

    /**
     * 预收简称
     */
    var shortName: String = "",
    var booleanSelect: Boolean = false
)
