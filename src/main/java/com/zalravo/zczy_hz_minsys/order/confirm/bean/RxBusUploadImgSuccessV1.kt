/*
 * Has the same shape as RxBusUploadImgSuccess but is a separate type, so instances never equal it.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

data class RxBusUploadImgSuccessV1(var success: Boolean = false)
