/*
 * Wraps a plain list as ResultData, the payload of the account-list queries.
 */
package com.zalravo.plugin.wisdom.moreaccount.req

import com.zalravo.comm.http.entity.ResultData

data class PageArrayList<E>(var arrayList : List<E>) : ResultData()
