/*
 * Queries the deduction configuration of one rule by ruleId; the reply carries a
 * RspDeductionDeploy.
 */
package com.zalravo.zczy_hz_minsys.order.model

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class ReqDeductionDeploy(var ruleId:String="") :BaseNewRequest<BaseRsp<RspDeductionDeploy>>("oms-app/order/receipt/queryDeductionConfigurationByRuleId")
