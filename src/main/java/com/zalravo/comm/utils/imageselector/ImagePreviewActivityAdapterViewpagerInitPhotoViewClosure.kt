/*
 * Forwards a tap on the zoomable photo to the preview activity's changeTitleShow, ignoring the
 * tapped view and the tap coordinates.
 */
package com.zalravo.comm.utils.imageselector

import android.widget.ImageView
import com.github.chrisbanes.photoview.OnPhotoTapListener

internal class ImagePreviewActivityAdapterViewpagerInitPhotoViewClosure(private val viewpager: ImagePreviewActivity.AdapterViewpager) : OnPhotoTapListener {
    override fun onPhotoTap(view: ImageView?, x: Float, y: Float) {
        viewpager.activity.changeTitleShow()
    }
}
