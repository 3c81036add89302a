/*
 * Reply data that carries isSignAgreement as a string, which stays empty until it is filled.
 */
package com.zalravo.plugin.wisdom.rsp.bank

import com.zalravo.comm.http.entity.ResultData

class RspCheckProtocol : ResultData() {
    var isSignAgreement: String = ""
}
