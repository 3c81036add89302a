/*
 * Bundles the jump response, the initial common order info and a policy tips flag; all fields are
 * mutable and default to null or empty.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch

import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp24QueryMobileHugeOrderCommonInfo

data class JumpHugeData(
    // 跳转参数
    var jumpData: RspJumpToMobileSeniorConsignorUpdateHugeOrder? = null,
    //初始化数据
    var initData: Rsp24QueryMobileHugeOrderCommonInfo? = null,
    //政策提示标记
    var policyTipsFlag: String = ""
)
