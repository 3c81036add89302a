/*
 * Lets the user pick, upload and submit photos for a returned-order receipt. Picking an image
 * first needs album permission and then goes through the image selector. Its result arrives in
 * onActivityResult, which passes the paths both to the progress view and to the view model's
 * upFile. The LiveData callbacks for each file's success or failure then update that image in the
 * view. The submit button builds a request from the intent's detail and order ids plus every image
 * URL in the view. The success callback posts an RxBus event and closes the screen.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.data.entity.EProcessFile
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.bean.RxBusUploadImgSuccess
import com.zalravo.zczy_hz_minsys.order.confirm.bean.UploadReturnedOrderPhotoReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.UploadReturnedOrderPhotoReqV1
import java.io.File

/**
 * Description 上传退货回单
 *
 */
open class UploadReturnedOrderPhotoActivity : BaseActivity<ReturnedOrderConfirmModel>() {

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the image selector's result.
         */
        private const val SELECT_IMAGE = 5696
        private const val UPLOAD_PHOTO = 5688
        /**
         * Intent extra giving how many photos already exist; bindView subtracts it from 5.
         */
        const val UPLOAD_PHOTO_SIZE = "upload_photo_size"
        /**
         * These extras are copied into the request's detailId and orderId; a missing extra leaves
         * that field null.
         */
        const val DETAIL_ID = "detailId"
        const val ORDER_ID = "order_id"
    }

    override fun getLayout(): Int {
        return R.layout.order_activity_upload_returned_order_photo
    }

    override fun bindView(savedInstanceState: Bundle?) {
        // The number of free slots is 5 minus the count passed in. For example, 2 existing photos
        // leave 3, and a missing extra defaults to 0, which gives 5.
        findViewById<ImageSelectProgressView>(R.id.ispUploadReturnedOrderView).setShowSize(5 - intent.getIntExtra(
            UPLOAD_PHOTO_SIZE, 0),
            4)

        findViewById<ImageSelectProgressView>(R.id.ispUploadReturnedOrderView).setOnItemSelectListener(object : ImageSelectProgressView.OnItemSelectListener {
            // The selector opens only after album permission is granted. The surplus value from
            // the view is passed to it, and SELECT_IMAGE routes the picked result back to
            // onActivityResult.
            override fun onSelectImageClick(surplus: Int) {
                PermissionUtil.openAlbum(this@UploadReturnedOrderPhotoActivity, object : PermissionCallBack() {
                    override fun onHasPermission() {
                        ImageSelector.open(this@UploadReturnedOrderPhotoActivity, surplus, true, SELECT_IMAGE)
                    }
                })
            }

            override fun onUpImageClick(id: String) {

            }

            // Each stored imagUrl is turned into a full image URL, so the preview opens at the
            // tapped position and shows the server copies.
            override fun onLookImageClick(dataList: List<EProcessFile>, position: Int) {
                val eImages = mutableListOf<EImage>()
                dataList.forEach {
                    val eImage = EImage()
                    eImage.netUrl = HttpConfig.getUrlImage(it.imagUrl)
                    eImages.add(eImage)
                }
                ImagePreviewActivity.start(this@UploadReturnedOrderPhotoActivity, eImages, position)
            }

            // Nothing is removed unless the user confirms; the dialog is dismissed first and then
            // the image with this id is deleted from the view.
            override fun onDelateClick(id: Int) {
                val dialogBuilder = DialogBuilder()
                dialogBuilder.setMessage("确定删除当前图片吗？")
                dialogBuilder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                        dialog.dismiss()
                        findViewById<ImageSelectProgressView>(R.id.ispUploadReturnedOrderView).deleteImage(id)
                    }
                })
                showDialog(dialogBuilder)

            }
        })

        findViewById<Button>(R.id.btnUploadPhoto).setOnClickListener {
            // dataList holds the images currently in the view; when it is empty, the click does
            // nothing.
            val dataList = findViewById<ImageSelectProgressView>(R.id.ispUploadReturnedOrderView).dataList
            if (dataList.isEmpty()) {
                return@setOnClickListener
            }

            val builder = StringBuilder()
            val list = dataList.map { builder.append(it.imagUrl).append(",") }
            val uploadReturnedOrderPhotoReq = UploadReturnedOrderPhotoReq()
            uploadReturnedOrderPhotoReq.detailId = intent.getStringExtra(DETAIL_ID)
            uploadReturnedOrderPhotoReq.orderId = intent.getStringExtra(ORDER_ID)
            // Builds one request entry per image, in the same order as the view's list.
            uploadReturnedOrderPhotoReq.picUrlsArray = dataList.map { UploadReturnedOrderPhotoReqV1(it.imagUrl) }.toMutableList()
            // When viewModel is null, the safe call sends nothing.
            viewModel?.uploadReturnedOrderPhoto(uploadReturnedOrderPhotoReq)

        }

    }

    override fun initData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the selector is handled, so a cancelled pick leaves the
        // view unchanged.
        if (SELECT_IMAGE == requestCode && resultCode == RESULT_OK) {
            val files = ImageSelector.obtainPathResult(data)
            // The view is told the upload has started even when files is null, but upFile runs
            // only for a non-null list.
            findViewById<ImageSelectProgressView>(R.id.ispUploadReturnedOrderView).onUpLoadStart(files)
            if (files != null) {
                viewModel?.upFile(files)
            }
        }
    }

    /**
     * Runs for each file the view model reports as uploaded, and gives the view the local absolute
     * path together with the returned path so it can update that image.
     */
    @LiveDataMatch(tag = "上传文件成功")
    open fun onFileSuccess(file: File, filePath: String) {
        findViewById<ImageSelectProgressView>(R.id.ispUploadReturnedOrderView).onUpLoadFileSuccess(file.absolutePath, filePath)
    }

    @LiveDataMatch(tag = "上传文件失败")
    open fun onFileFailure(file: File, failMsg: String) {
        // The view finds the failed image by its local absolute path.
        findViewById<ImageSelectProgressView>(R.id.ispUploadReturnedOrderView).onUpLoadFileError(file.absolutePath)
    }

    /**
     * Matched without a tag. The event is posted before finish, so listeners receive it as this
     * screen closes.
     */
    @LiveDataMatch()
    open fun uploadReturnedOrderPhotoSuccess(s: String?){
        // 上传图片接口返回成功  刷新页面
        RxBusEventManager.postEvent(RxBusUploadImgSuccess(true))
        finish()

    }

}
