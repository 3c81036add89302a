/*
 * Request for submitting an order evaluation. It carries four carrier ratings, a remark and the
 * order id, and its BaseRsp<ResultData> reply is handled by EvaluateModel.toEvaluation.
 */
package com.zalravo.zczy_hz_minsys.user.evaluate.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * Every field defaults to an empty string, so any rating the caller leaves unset is sent empty.
 */
class ReqEvaluateAdd(
        /**按时发货*/
        var carrierOntimeDespatch: String = "",
        /**按时到货*/
        var carrierOntimeDeliver: String = "",
        /**货物安全*/
        var carrierCargoSafety: String = "",
        /**服务态度*/
        var carrierServiceAttitude: String = "",

        /**备注*/
        var remark: String = "",
        /**订单号*/
        var orderId: String = "",
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/evaluation/evaluationAdd")
