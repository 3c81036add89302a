/*
 * Holds one evaluation record on top of ResultData; every field defaults to an empty string, and
 * the private type field is still counted in equals and toString.
 */
package com.zalravo.user.evaluate.bean

import com.zalravo.comm.http.entity.ResultData

data class EvaluationDetails(private var type : String="",
var consignorOntimeDespatch : String="",
var consignorOntimeDeliver : String="",
var consignorMessageAccuracy : String="",
var carrierOntimeDespatch : String="",
var carrierOntimeDeliver : String="",
var carrierCargoSafety : String="",
var carrierServiceAttitude : String="",
var remark : String="",
var createdTime : String=""): ResultData()
