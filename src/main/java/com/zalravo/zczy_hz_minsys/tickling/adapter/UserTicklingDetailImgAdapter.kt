/*
 * Binds a list of image strings to the feedback detail image rows; each string is turned into a
 * loadable address before ImgUtil draws it into the row's ImageView.
 */
package com.zalravo.zczy_hz_minsys.tickling.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig

/**
 * 问题反馈详情：图片列表
 */
class UserTicklingDetailImgAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.user_tickling_detail_img_item) {

    override fun convert(helper: BaseViewHolder, item: String) {
        // The raw item is never loaded as-is; it always passes through HttpConfig.getUrlImage
        // first.
        ImgUtil.loadUrl(helper.getView<ImageView>(R.id.iv_img), HttpConfig.getUrlImage(item))
    }
}
