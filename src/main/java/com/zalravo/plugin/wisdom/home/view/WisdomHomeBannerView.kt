/*
 * Shows an auto-playing image carousel with its own row of indicator bars. The constructor
 * configures the Banner with the library indicator off, a 5000 ms delay, the nested image loader
 * and two listeners. update replaces the pages, builds one bar per item and highlights the first.
 * Each page change then moves the highlight, and taps are mapped back to the item at that position
 * for onBannerClickListener.
 */
package com.zalravo.plugin.wisdom.home.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoaderInterface
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.rsp.home.RspBannerImage

class WisdomHomeBannerView : ConstraintLayout {
    private val banner: Banner
    private val bannerIndicator: LinearLayout
    /**
     * Index of the highlighted indicator bar, or -1 before any bar is lit; changeBannerSelect uses
     * it to shrink the old bar first.
     */
    private var lastBannerSelect = -1
    /**
     * Kept in step with the banner pages, since clicks index into this list by position.
     */
    private var images: List<RspBannerImage> = mutableListOf()
    var onBannerClickListener: OnBannerClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The listeners declared below are already set here, because Kotlin runs property initializers
     * before a secondary constructor's body.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.wisdom_home_banner_include, this)
        banner = findViewById(R.id.banner)
        bannerIndicator = findViewById(R.id.view_indicator)
        banner.let {
            it.setBannerStyle(BannerConfig.NOT_INDICATOR)
                    .isAutoPlay(true)
                    .setDelayTime(5000)
                    .setImageLoader(ImageLoader())
                    .setOnBannerListener(onBannerListener)
                    .setOnPageChangeListener(onBannerPageChangeListener)
        }
        // The banner starts with no pages, and update later swaps in the real list.
        banner.setImages(mutableListOf<Any>()).start()

    }

    /**
     * Exceptions, such as a position outside images, are printed and dropped, so that tap reaches
     * no callback.
     */
    private val onBannerListener = OnBannerListener {
        try {
            val data = images[it]
            onBannerClickListener?.onClick(it, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val onBannerPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            changeBannerSelect(position)
        }

    }

    /**
     * Example: with bar 0 lit, selecting 2 resets bar 0 to the un-selected width and colour,
     * lights bar 2 and stores 2.
     */
    private fun changeBannerSelect(index: Int) {
        try {
            if (lastBannerSelect != -1) {
                val childLast = bannerIndicator.getChildAt(lastBannerSelect)
                val layoutParams = childLast.layoutParams
                layoutParams.width = ResUtil.getResDimensionPixelOffset(R.dimen.wisdom_banner_indicator_un_select)
                childLast.setBackgroundResource(R.color.wisdom_home_banner_indicator_un_select)
            }
            val child = bannerIndicator.getChildAt(index)
            val layoutParams = child.layoutParams
            layoutParams.width = ResUtil.getResDimensionPixelOffset(R.dimen.wisdom_banner_indicator_select)
            child.setBackgroundResource(R.color.wisdom_home_banner_indicator_select)
            lastBannerSelect = index
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun update(data: List<RspBannerImage>?) {
        // A null argument becomes an empty list, which leaves no pages, no bars and nothing lit.
        images = data ?: mutableListOf()
        banner.update(images)
        bannerIndicator.removeAllViews()
        for (i in images.indices) {
            // Because attachToRoot is true, each bar is added straight to bannerIndicator, so
            // child i matches page i.
            LayoutInflater.from(context).inflate(R.layout.wisdom_home_banner_indicator_view, bannerIndicator, true)
        }
        if (images.isNotEmpty()) {
            changeBannerSelect(0)
        }

    }

    fun startAutoPlay() {
        banner.startAutoPlay()
    }

    fun stopAutoPlay() {
        banner.stopAutoPlay()
    }

    private class ImageLoader : ImageLoaderInterface<ImageView> {
        override fun createImageView(context: Context): ImageView {
            return ImageView(context)
        }

        /**
         * Anything that is not an RspBannerImage is drawn from a freshly built default item.
         */
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            val item = if (path is RspBannerImage) {
                path
            } else {
                RspBannerImage()
            }
            // One drawable serves as both the placeholder and the load-failure image.
            val options = Options.creator()
                    .setPlaceholder(R.drawable.wisdom_home_top_bg)
                    .setError(R.drawable.wisdom_home_top_bg)
            ImgUtil.loadRes(imageView, item.resId, options)
        }
    }

    interface OnBannerClickListener {
        fun onClick(position: Int, item: RspBannerImage)
    }
}
