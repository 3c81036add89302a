/*
 * Response model for one loss rule's settings: deficit and surplus ton range fields, deduction
 * types and amount, and two release flags, all nullable strings.
 */
package com.zalravo.zczy_hz_minsys.order.model

import com.zalravo.comm.http.entity.ResultData

/**
 * 损耗规则 model
 */
class RspDeductionDeploy(
    var dstCondAllowDeficittonRange: String? = "",
    var dstCondAllowDeficittonGt: String? = "",
    var dstCondAllowDeficittonElt: String? = "",
    var dstCondAllowSupertonRange: String? = "",
    var dstCondAllowSupertonGt: String? = "",
    var dstCondAllowSupertonElt: String? = "",
    var dstCondAllowDeductionType: String? = "",
    var dstCondAllowOutDeductionType: String? = "",
    var dstCondAllowDeductionAmt: String? = "",


    var releaseLossTonRangeInSidePerConfFlag: String? = "",
    var releaseLossTonRangeOutSidePerConfFlag: String? = ""

    ) : ResultData(){
    /**
     * Not a constructor parameter, so it stays empty unless set after construction.
     */
    var ruleName:String=""
}
