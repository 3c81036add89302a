/*
 * Helpers for a certificate image field: showing or clearing a picked image, turning an uploaded
 * path into a full image URL for preview, and opening the image picker.
 */
package com.zalravo.zczy_hz_minsys

import android.app.Activity
import android.text.TextUtils
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.inputv2.InputViewImage
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig

/**
 * 证件图片上传的公共方法（过期证件上传页使用）
 */
object Utils {

    /** 显示本地图片，url 为空时清空 */
    fun setImageViewUrl(view: InputViewImage, url: String) {
        // An empty url clears the view. Any other value is set as a local image file.
        if (TextUtils.isEmpty(url)) view.clearImg() else view.setImgFile(url)
    }

    /** 已上传图片的预览列表 */
    fun getImageList(netUrl: String): List<EImage> = listOf(EImage(netUrl = HttpConfig.getUrlImage(netUrl)))

    /** 选择图片（结果在 requestCode 1 返回）；flag 为当前操作的证件 */
    fun showDialog(flag: Int, activity: Activity) {
        // Opens the selector with request code 1, so the activity must read the picked image from
        // its result under that code.
        ImageSelector.open(activity, 1, true, 1)
    }
}
