/*
 * Handles a long press on a preview photo by offering a one-entry menu whose entry saves the shown
 * image. Choosing it asks for external storage write permission. Once that is granted, the bitmap
 * is written through the activity's saveBitmap on the IO scheduler, and a toast reports success or
 * failure back on the main thread.
 */
package com.zalravo.comm.utils.imageselector

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Toast
import com.github.chrisbanes.photoview.PhotoView
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.widget.dialog.MenuDialogV2
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class ImagePreviewActivityAdapterViewpagerInitPhotoViewClosure2(private val viewpager: ImagePreviewActivity.AdapterViewpager, private val imageView: PhotoView) : View.OnLongClickListener {

    override fun onLongClick(it: View?): Boolean {
        // The entry text is compared verbatim in the click handler below, so the two literals must
        // stay identical.
        val dialog = MenuDialogV2.instance(listOf("保存"))
        dialog.setClick { name, _ ->
            if (name == "保存") {
                PermissionUtil.checkPermissions(
                        viewpager.activity,
                        "需要本地存储权限",
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        object : PermissionCallBack() {

                            override fun onHasPermission() {
                                // The bitmap and file name are taken here, on the main thread,
                                // before the work moves off it; the name comes from the current
                                // milliseconds, so 12345 gives img_12345.jpg.
                                val bitmap = (imageView.drawable as BitmapDrawable).bitmap
                                val imgName = "img_${System.currentTimeMillis()}.jpg"
                                // saveBitmap runs on an IO thread while the toasts need the main
                                // thread, hence the split between subscribeOn and observeOn.
                                Observable.create<Boolean> { emitter ->
                                    val saveBitmapRes = viewpager.activity.saveBitmap(bitmap, imgName)
                                    emitter.onNext(saveBitmapRes)
                                    emitter.onComplete()
                                }.subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(object : Observer<Boolean> {
                                            override fun onComplete() {

                                            }

                                            override fun onSubscribe(d: Disposable) {}

                                            override fun onNext(it: Boolean) {
                                                if (it) {
                                                    Toast.makeText(viewpager.activity, "保存成功", Toast.LENGTH_SHORT).show()
                                                } else {
                                                    Toast.makeText(viewpager.activity, "保存失败", Toast.LENGTH_SHORT).show()
                                                }
                                            }

                                            // An exception thrown by saveBitmap inside create
                                            // reaches here, so it is reported the same way as a
                                            // false result.
                                            override fun onError(e: Throwable) {
                                                Toast.makeText(viewpager.activity, "保存失败", Toast.LENGTH_SHORT).show()
                                            }
                                        })
                            }
                        })

            }
        }
        dialog.show(viewpager.activity)
        return false
    }

}
