/*
 * Extensions on a nullable ImageView that pass loads from a file, resource, Uri or URL to ImgUtil,
 * and do nothing when the view is null. By default each takes options from Options.creator(), and
 * JvmOverloads gives Java callers overloads without options.
 */
@file:JvmName("ImageViewKt")
@file:JvmMultifileClass

package com.zalravo.comm.utils.ex

import android.net.Uri
import android.support.annotation.DrawableRes
import android.support.annotation.RawRes
import android.widget.ImageView

import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.utils.imgloader.Options

@JvmOverloads
fun ImageView?.loadFile(file: String, options: Options = Options.creator()) {
    this?.apply {
        ImgUtil.loadFile(this, file, options)
    }
}

@JvmOverloads
fun ImageView?.loadFileSkipMemoryCache(file: String, options: Options = Options.creator()) {
    this?.apply {
        // Memory caching is turned off on the given options before they reach ImgUtil.
        options.setSkipMemoryCache(true)
        ImgUtil.loadFile(this, file, options)
    }
}


@JvmOverloads
fun ImageView?.loadRes(@DrawableRes @RawRes res: Int, options: Options = Options.creator()) {
    this?.apply {
        ImgUtil.loadRes(this, res, options)
    }
}

@JvmOverloads
fun ImageView?.loadUri(uri: Uri, options: Options = Options.creator()) {
    this?.apply {
        ImgUtil.loadUri(this, uri, options)
    }
}

@JvmOverloads
fun ImageView?.loadUrl(url: String, options: Options = Options.creator()) {
    this?.apply {
        ImgUtil.loadUrl(this, url, options)
    }
}


fun ImageView?.loadUrlCircle(url: String) {
    this?.apply {
        // Fresh options get only the circle flag, so the caller cannot pass other settings here.
        val options = Options.creator()
                .setCircle(true)
        ImgUtil.loadUrl(this, url, options)
    }
}

fun ImageView?.loadUrlRadius(url: String, radiusDip: Int) {
    this?.apply {
        // The radius goes to ImgUtil as is, without any Options.
        ImgUtil.loadUrlRadius(this, url, radiusDip)
    }
}
