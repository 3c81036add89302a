/*
 * Image load callbacks for one preview page that switch its views when loading ends. Failure shows
 * the error view and hides the progress bar. Success hides the progress bar and hands the photo
 * view to the adapter's initPhotoView.
 */
package com.zalravo.comm.utils.imageselector

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoView
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.utils.imgloader.Options

class ImagePreviewActivityAdapterViewpagerLoadImageListenerClosure(private val viewpager: ImagePreviewActivity.AdapterViewpager, private val errorView: ImageView, private val progressDialog: ProgressBar, private val photoView: PhotoView, private val imageData: EImage) : Options.ImageLoadListener {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        errorView.visibility = View.VISIBLE
        progressDialog.visibility = View.GONE
        return false
    }

    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        progressDialog.visibility = View.GONE
        // A new PhotoViewAttacher is built on every successful load and passed along with the
        // image entry for the adapter to configure.
        viewpager.initPhotoView(photoView, PhotoViewAttacher(photoView), imageData)
        return false
    }
}
