/*
 * Pairs a subsidiaryId and shortName with a list of RspWisdomAppropriateSelectAccount2 entries,
 * all empty by default.
 */
package com.zalravo.plugin.wisdom.moreaccount.req

data class RspWisdomAppropriateSelectAccount1(
    var subsidiaryId: String = "",
    var shortName: String = "",
    var accountList: MutableList<RspWisdomAppropriateSelectAccount2> = mutableListOf()
)
