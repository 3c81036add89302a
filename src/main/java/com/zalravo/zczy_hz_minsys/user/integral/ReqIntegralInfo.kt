/*
 * Request to ims-app/integral/index returning IntegralScore; rows and page default to 10 and 1.
 */
package com.zalravo.zczy_hz_minsys.user.integral

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class ReqIntegralInfo : BaseNewRequest<BaseRsp<IntegralScore>>("ims-app/integral/index") {

  var rows:Int=10
  var page:Int=1
}
