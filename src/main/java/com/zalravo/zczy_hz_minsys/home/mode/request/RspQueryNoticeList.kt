/*
 * Carries one notice's fields on a ResultData subclass; every field is a string defaulting to
 * empty.
 */
package com.zalravo.zczy_hz_minsys.home.mode.request

import com.zalravo.comm.http.entity.ResultData

data class RspQueryNoticeList(var title: String = "",
                         var noticeType: String = "",
                         var link: String = "",
                         var haveClose: String = "") : ResultData()
