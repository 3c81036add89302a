/*
 * Holds one points record as strings: creation time, amount, description.
 */
package com.zalravo.zczy_hz_minsys.user.integral

import com.zalravo.comm.http.entity.ResultData

class EIntegral : ResultData() {

    var createTime: String = ""
    var integral: String = ""
    var integralDes: String = ""

}
