/*
 * Pairs a picture type with its URL, both nullable and defaulting to empty.
 */
package com.zalravo.zczy_hz_minsys.user.certification.req

class PicUrlBean(
    var type: String? = "",
    var picUrl: String? = ""
)
