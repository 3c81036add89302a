/*
 * Builds the attachment section of an order change: a picture grid backed by uploads, plus a
 * remarks box limited to 200 characters. Choosing pictures asks for album permission, opens the
 * image selector for the remaining slots, and hands the returned paths to the grid and to the view
 * model for upload. The view model's upload result comes back through upLoadPicSuccess, which
 * attaches the server URL to the grid entry. getData then gathers the remarks and the current
 * picture URLs into one shared data object.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.data.entity.EProcessFile
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.bean.OrderChangeEnclosureData
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.model.OrderChangeModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.io.File

/**
 * 附件部分
 * */
open class OrderChangeEnclosureFView : BaseFragment<OrderChangeModel>() {


    companion object {

        @JvmStatic
        fun instance(context: Context): OrderChangeEnclosureFView {

            // The fragment is always created with an empty Bundle, so it reads no arguments.
            return Fragment.instantiate(context, OrderChangeEnclosureFView::class.java.name,
                Bundle()) as OrderChangeEnclosureFView
        }

        /**
         * This request code ties the selector's result to the check in onActivityResult.
         */
        private const val REQUEST_ENCLOSURE_PHOTO = 0x230
    }

    /**
     * This single instance is returned by getData. Its remarks are updated on every keystroke and
     * its pictures only when getData is called.
     */
    private val mData = OrderChangeEnclosureData()

    override fun getLayout(): Int {
        return R.layout.order_change_info_enclosure_fragment
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(view: View, bundle: Bundle?) {

        this.view!!.findViewById<ImageSelectProgressView>(R.id.image_select_view)
            .setOnItemSelectListener(object : ImageSelectProgressView.OnItemSelectListener {
                // surplus is passed to the selector as its count, which caps how many more
                // pictures the user can pick.
                override fun onSelectImageClick(surplus: Int) {
                    context?.let {
                        val permission = object : PermissionCallBack() {
                            override fun onHasPermission() {
                                ImageSelector.open(
                                    this@OrderChangeEnclosureFView,
                                    surplus,
                                    true,
                                    REQUEST_ENCLOSURE_PHOTO
                                )
                            }
                        }
                        PermissionUtil.openAlbum(it, permission)
                    }
                }

                override fun onUpImageClick(file: String) {
                    viewModel?.upLoadPic(file)
                }

                // Each grid entry's imagUrl is turned into a full network URL, so the preview
                // loads from the server rather than from local files.
                override fun onLookImageClick(file: List<EProcessFile>, position: Int) {
                    val images = ArrayList<EImage>(file.size)
                    for (f in file) {
                        val image = EImage().apply {
                            netUrl = HttpConfig.getUrlImage(f.imagUrl)
                        }
                        images.add(image)
                    }

                    ImagePreviewActivity.start(this@OrderChangeEnclosureFView, images, position)
                }

                // The picture is removed from the grid only after the user confirms. The next
                // getData call then leaves it out of the pictures.
                override fun onDelateClick(position: Int) {
                    DialogBuilder().apply {
                        setMessage("确定删除当前图片吗？")
                        setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                                override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
                                dialogInterface.dismiss()
                                this@OrderChangeEnclosureFView.view!!.findViewById<ImageSelectProgressView>(R.id.image_select_view)
                                    .deleteImage(position)
                            }
                        })
                    }.let {
                        showDialog(it)
                    }
                }
            })


        this.view!!.findViewById<EditText>(R.id.ed_description)
            .filters = arrayOf(InputFilter.LengthFilter(200))

        // RxTextView emits the current text on subscription, so the counter shows the right length
        // from the start. For example, 37 characters display as "(37/200)".
        val disposable = RxTextView
            .textChanges(this.view!!.findViewById(R.id.ed_description))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                mData.remarks = it.toString()
                this.view!!.findViewById<TextView>(R.id.tv_more_size).text = "(${it.length}/200)"
            })

        // The subscription is handed to the base fragment here, which keeps it tied to the
        // fragment rather than left running.
        putDisposable(disposable)

    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ENCLOSURE_PHOTO) {
            // A null result becomes an empty list, so a cancelled or empty pick starts no uploads.
            val file = ImageSelector.obtainPathResult(data) ?: emptyList()

            val imageSelectView = view!!.findViewById<ImageSelectProgressView>(R.id.image_select_view)
            // The grid is told first so that it can show progress entries for these paths. The
            // later success callback is then matched to them by file path.
            imageSelectView.onUpLoadStart(file)
            viewModel?.uploadFiles(file)
        }
    }


    fun getData(): OrderChangeEnclosureData {
        // Pictures are rebuilt from the grid on each call, so repeated calls never duplicate
        // entries.
        mData.pictures.clear()
        mData.pictures.addAll(
            view!!.findViewById<ImageSelectProgressView>(R.id.image_select_view)
                .dataList.map { it.imagUrl }
        )
        return mData
    }

    /**
     * 上传图片完成
     * */
    @LiveDataMatch
    fun upLoadPicSuccess(tag: File, url: String) {
        // The uploaded file's absolute path identifies which grid entry receives the returned URL.
        view!!.findViewById<ImageSelectProgressView>(R.id.image_select_view)
            .onUpLoadFileSuccess(tag.absolutePath, url)
    }

}
