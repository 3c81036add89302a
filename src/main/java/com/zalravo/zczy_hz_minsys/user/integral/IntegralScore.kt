/*
 * Response payload with total points and soon-to-expire points as strings.
 */
package com.zalravo.zczy_hz_minsys.user.integral

import com.zalravo.comm.http.entity.ResultData

class IntegralScore :ResultData(){

    var totalIntegral:String=""
    var willExpireIntegral:String=""
}
