/*
 * Carries a nullable list of items as a ResultData response body.
 */
package com.zalravo.zczy_hz_minsys.user.certification.req

import com.zalravo.comm.http.entity.ResultData

open class DataList<E> : ResultData() {
    var data: List<E>? = null
}
