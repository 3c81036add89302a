/*
 * Shows specifyFlag as 是 when StringUtil.isTrue accepts it, otherwise 否.
 */
@file:JvmName("ReqQueryOrderOverDueListKt")

package com.zalravo.zczy_hz_minsys.order.overdue.req

import com.zalravo.comm.utils.ex.StringUtil

fun OrderOverDueItem.formatSpecifyFlag(): String = if(StringUtil.isTrue(specifyFlag)) "是" else "否"
