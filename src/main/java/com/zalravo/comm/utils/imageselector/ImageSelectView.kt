/*
 * Shows a read-only grid of images and opens a full-screen preview when one is tapped. setImgList
 * copies the given entries into imgList and refreshes the inner adapter. The adapter makes one
 * fixed-height, center-cropped ImageView per entry and loads it from a local path, a network URL
 * or an id-based image URL. The tap handler builds the list it passes to ImagePreviewActivity from
 * imgList.
 */
package com.zalravo.comm.utils.imageselector

import android.app.Activity
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.http.HttpBaseConfig
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.comm.widget.R

/**
 * 只读图片九宫格，点击查看大图
 */
class ImageSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private val imgList = ArrayList<EImage>()

    init {
        var spanCount = 4
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ImageSelectView)
            // The column count comes from the spanCount XML attribute and falls back to 4 when it
            // is absent. The typed array must be recycled after reading.
            spanCount = a.getInteger(R.styleable.ImageSelectView_spanCount, 4)
            a.recycle()
        }
        layoutManager = GridLayoutManager(context, spanCount)
        adapter = ImageAdapter()
        isNestedScrollingEnabled = false
    }

    fun setImgList(list: ArrayList<EImage>?) {
        // The entries are copied rather than the list kept, so later edits to the caller's list
        // don't reach the grid. A null list just empties it.
        imgList.clear()
        list?.let { imgList.addAll(it) }
        adapter?.notifyDataSetChanged()
    }

    /**
     * This returns the backing list itself; changes made through it appear only after the adapter
     * is notified.
     */
    fun getImgList(): ArrayList<EImage> = imgList

    private inner class ImageAdapter : RecyclerView.Adapter<ImageHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            val iv = ImageView(parent.context)
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            val dp4 = ResUtil.dp2px(4f)
            iv.setPadding(dp4, dp4, dp4, dp4)
            // Each cell is 80dp high and as wide as its column. The 4dp padding on every side is
            // the visible gap between images.
            iv.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ResUtil.dp2px(80f))
            return ImageHolder(iv)
        }

        override fun getItemCount(): Int = imgList.size

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            val image = imgList[position]
            val iv = holder.itemView as ImageView
            val options = Options.creator()
                    .setError(R.drawable.base_img_error_defualt)
                    .setPlaceholder(R.drawable.base_img_placeholder_defualt)
            // A local path is used first, then netUrl. Only when both are empty is the URL built
            // from imageId.
            when {
                image.path.isNotEmpty() -> ImgUtil.loadFile(iv, image.path, options)
                image.netUrl.isNotEmpty() -> ImgUtil.loadUrl(iv, image.netUrl, options)
                else -> ImgUtil.loadUrl(iv, HttpBaseConfig.getUrlImage(image.imageId), options)
            }
            iv.setOnClickListener {
                // The preview needs an Activity to start from, so in any other context the tap
                // does nothing.
                val activity = context as? Activity ?: return@setOnClickListener
                // Entries with neither a path nor a netUrl are replaced by copies carrying the
                // id-based URL, so the preview can load them; imgList itself is not changed.
                val preview = imgList.map {
                    if (it.netUrl.isEmpty() && it.path.isEmpty()) it.copy(netUrl = HttpBaseConfig.getUrlImage(it.imageId)) else it
                }
                // adapterPosition is read at tap time, so the image opened matches the item's
                // current position even if items moved after binding.
                ImagePreviewActivity.start(activity, preview, holder.adapterPosition)
            }
        }
    }

    private class ImageHolder(view: ImageView) : RecyclerView.ViewHolder(view)
}
