/*
 * Page list that adds a string flag, empty by default, marking pending-confirm (0) or
 * pending-initiate (1) accounts.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

import com.zalravo.comm.http.entity.PageList

class SettlementApplicationPageList<E> : PageList<E>() {

    /**
     * 0 表示待确认账户  1表示待发起账户
     */
    val isChildSettleApplyFlag : String = ""

}
