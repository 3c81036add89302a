/*
 * Response data carrying unDealCount as a string, empty by default.
 */
package com.zalravo.zczy_hz_minsys.home.mode

import com.zalravo.comm.http.entity.ResultData

data class QuestionnaireCount(var unDealCount: String = ""): ResultData()
