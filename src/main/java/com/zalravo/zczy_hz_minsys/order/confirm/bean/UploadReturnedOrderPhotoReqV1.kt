/*
 * Request body carrying the URL of one uploaded returned-order photo.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

class UploadReturnedOrderPhotoReqV1(
    /** 图片地址  */
    var picUrl: String = ""
)
