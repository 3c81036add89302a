/*
 * One account row from the adjustable-account query, with money amounts kept as strings.
 */
package com.zalravo.plugin.wisdom.moreaccount.req

/**
 * Every field has a default, so a row can be built with no arguments.
 */
data class RspWisdomAppropriateMoney(
    var accountId: String = "",
    var transactionType: String = "",
    var depositMoney: String = "",
    var freezeMoney: String = "",
    var businessType: String = "",
    var subsidiaryId: String = "",
    var subsidiaryName: String = "",
    var bookId: String = "",
    var shortName: String = "",
    //是否选中
    var booleanSelect: Boolean = false
)
