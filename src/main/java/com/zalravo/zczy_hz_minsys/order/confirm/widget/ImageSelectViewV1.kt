/*
 * Shows a row of images as 70dp thumbnails loaded by Glide. When deletion is switched on, a
 * long-pressed image is reported to the delete listener.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.utils.ResUtil

/**
 * 回单图片展示（可删除，长按删除；不可选择新图片时只展示）
 */
class ImageSelectViewV1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnDeleteListener {
        fun onDeletePhoto(deleteUrl: String)
    }

    private var canSelect = true
    private var canDelete = false
    private var deleteListener: OnDeleteListener? = null

    /**
     * Assigning the list rebuilds the row: every old view is removed, then one ImageView per entry
     * is added in list order. canDelete is read at press time, so setCanDelete may be called
     * before or after this.
     */
    var imgList: List<EImage> = ArrayList()
        set(value) {
            field = value
            removeAllViews()
            value.forEach { image ->
                val imageView = ImageView(context)
                addView(imageView, LayoutParams(ResUtil.dp2px(70f), ResUtil.dp2px(70f)))
                Glide.with(context).load(image.imageId).into(imageView)
                imageView.setOnLongClickListener {
                    if (canDelete) deleteListener?.onDeletePhoto(image.toastStr)
                    // Returning canDelete consumes the long press only when deletion is on. The
                    // listener receives the entry's toastStr, not its imageId.
                    canDelete
                }
            }
        }

    fun setCanSelect(canSelect: Boolean) {
        this.canSelect = canSelect
    }

    fun setCanDelete(canDelete: Boolean) {
        this.canDelete = canDelete
    }

    fun setDeleteListener(listener: OnDeleteListener) {
        this.deleteListener = listener
    }
}
