package com.zalravo.zczy_hz_minsys.order.confirm.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * @description: 带水印的图片
 */

@Parcelize
class WatermarkPic(var picUrl: String = "", var picOrgUrl: String = "") : Parcelable
