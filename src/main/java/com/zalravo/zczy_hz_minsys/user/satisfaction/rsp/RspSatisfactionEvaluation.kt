/*
 * Response payload of string fields for a satisfaction evaluation, each defaulting empty.
 */
package com.zalravo.zczy_hz_minsys.user.satisfaction.rsp

import com.zalravo.comm.http.entity.ResultData

class RspSatisfactionEvaluation : ResultData() {
    var consultationId = ""

    var evaluateId = ""

    //评价时间
    var createTime = ""
}
