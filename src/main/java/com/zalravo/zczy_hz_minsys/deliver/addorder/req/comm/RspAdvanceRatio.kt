/*
 * One advance ratio entry; type has no default and must be given.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

data class RspAdvanceRatio(
    /** 垫资code */
    var id: String = "",
    /** 垫资比例 */
    var ratio: String = "",
    /** 比例类型 */
    var type: String,
)
