/*
 * Click listener that re-runs the adapter's loadImage with the same image entry and the same
 * progress, error and photo views, so one click starts a fresh load of that page's image.
 */
package com.zalravo.comm.utils.imageselector

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.github.chrisbanes.photoview.PhotoView
import com.zalravo.comm.data.entity.EImage

internal class ImagePreviewActivityAdapterViewpagerInstantiateItemClosure( private val viewpager: ImagePreviewActivity.AdapterViewpager, private val imageData: EImage, private val progressDialog: ProgressBar, private val errorView: ImageView, private val photoView: PhotoView) : View.OnClickListener {
    override fun onClick(it: View?) {
        viewpager.loadImage(imageData, progressDialog, errorView, photoView)
    }
}
