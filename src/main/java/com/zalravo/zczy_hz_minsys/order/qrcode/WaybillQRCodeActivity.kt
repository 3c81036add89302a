/*
 * Shows one huge order's QR code screen and lets the user save or share it as an image. start
 * passes the order id as an intent extra, and initData sends it to WaybillQRCodeModel. The
 * response then fills the QR image, addresses and cargo name in
 * onQueryHugeOrderDetailQrcodeForApp. The save and share buttons both ask for storage permissions
 * first. They then draw the ll_qr layout into a bitmap and write it as a JPEG through
 * saveImageToGallery. Saving ends with a toast, and sharing hands the written file's path to the
 * plugin server's share dialog.
 */
package com.zalravo.zczy_hz_minsys.order.qrcode

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.constraint.ConstraintLayout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.jaeger.library.StatusBarUtil
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.loadUrl
import com.zalravo.comm.widget.SquareImageView
import com.zalravo.comm.widget.span.MyImageSpan
import com.zalravo.zczy_hz_minsys.order.R

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Hashtable

class WaybillQRCodeActivity : BaseActivity<WaybillQRCodeModel>() {

    companion object {
        private const val EXTRA_JSON = "extra_json"

        @JvmStatic
        fun start(context: Context?, eHugeOrderId: String) {
            // A null context makes start do nothing, because run is skipped.
            context?.run {
                val intent = Intent(context, WaybillQRCodeActivity::class.java)
                intent.putExtra(EXTRA_JSON, eHugeOrderId)
                startActivity(intent)
            }
        }
    }

    /**
     * Read from the intent once, on first use. A missing extra becomes an empty string, which is
     * still sent as the order id.
     */
    private val eHugeOrderId: String by lazy {
        val stringExtra = intent.getStringExtra(EXTRA_JSON)
        stringExtra ?: ""
    }

    override fun getLayout(): Int {
        return R.layout.order_waybill_qr_code_activity
    }

    override fun initStatus() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, findViewById<ConstraintLayout>(R.id.toolbar))
    }

    override fun bindView(bundle: Bundle?) {
        bindClickEvent(findViewById<ImageView>(R.id.btn_back))
        bindClickEvent(findViewById<TextView>(R.id.btn_down_qr))
        bindClickEvent(findViewById<TextView>(R.id.btn_share))
        // Builds the hint line in four parts: leading text, the drawable shown inline in place of
        // a placeholder character, more text, and a smaller note.
        val sb = SpannableStringBuilder()
        sb.append("登陆运通智达APP-首页/我的-   ")
        val drawable = ResUtil.getResDrawable(R.drawable.order_waybill_qr_ic)
        drawable?.let {
            // An ImageSpan draws the drawable within its bounds, so they are set to its minimum
            // size here. Without them the drawable would have zero size.
            it.setBounds(0, 0, it.minimumWidth, drawable.minimumHeight)
            // The single character is a placeholder that the span over range 0..1 replaces on
            // screen.
            val span = SpannableString("#")
            val imageSpan = MyImageSpan(it, ImageSpan.ALIGN_BASELINE)
            span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append(span)
        }

        sb.append("   扫码按钮")

        val span2 = SpannableString("(页面右上角)")
        // true makes 10 a dip size rather than pixels, so the note scales with screen density.
        span2.setSpan(AbsoluteSizeSpan(10, true), 0, span2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append(span2)
        val view = findViewById<TextView>(R.id.tv_hz_info)
        view.text = sb
    }

    override fun initData() {
        // getViewModel may return null; then no request is sent and the views keep their layout
        // values.
        this.getViewModel()?.queryHugeOrderDetailQrcodeForApp(eHugeOrderId)
    }


    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.btn_down_qr -> {
                PermissionUtil.checkPermissions(this, "请允许读写存储的权限",
                        arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"),
                        object : PermissionCallBack() {
                            override fun onHasPermission() {
                                // The snapshot takes the size of ll_qr as it is laid out now.
                                // Bitmap.createBitmap throws if either size is 0, so this relies
                                // on the view having been measured.
                                val bitmap = Bitmap.createBitmap(findViewById<LinearLayout>(R.id.ll_qr).width, findViewById<LinearLayout>(R.id.ll_qr).height, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas()
                                canvas.setBitmap(bitmap)
                                // Drawing into the canvas copies what ll_qr currently shows into
                                // bitmap, including the loaded QR image.
                                findViewById<LinearLayout>(R.id.ll_qr).draw(canvas)
                                val path = "${Environment.getExternalStorageDirectory().absolutePath}/zczy/owner/QR_Code"
                                val saveImageToGallery = saveImageToGallery(this@WaybillQRCodeActivity, bitmap, path)
                                // A null result means either the file write or the gallery insert
                                // failed.
                                if (saveImageToGallery != null) {
                                    showToast("保存成功,请在图库里查看,保存路径 : $path")
                                } else {
                                    showToast("保存失败,请重试")
                                }
                            }
                        }, 34)
            }
            R.id.btn_share -> {
                PermissionUtil.checkPermissions(this, "请允许读写存储的权限",
                        arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"),
                        object : PermissionCallBack() {
                            override fun onHasPermission() {
                                val bitmap = Bitmap.createBitmap(findViewById<LinearLayout>(R.id.ll_qr).width, findViewById<LinearLayout>(R.id.ll_qr).height, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas()
                                canvas.setBitmap(bitmap)
                                findViewById<LinearLayout>(R.id.ll_qr).draw(canvas)
                                val path = "${Environment.getExternalStorageDirectory().absolutePath}/zczy/owner/QR_Code"
                                val saveImageToGallery = saveImageToGallery(this@WaybillQRCodeActivity, bitmap, path)
                                if (saveImageToGallery != null) {
                                    // The share dialog gets the saved file's path, so sharing also
                                    // leaves a copy in the folder. If the plugin server is null,
                                    // nothing is shown and no toast appears.
                                    AMainServer.getPluginServer()?.jumpShareDialogHideMsgImage(this@WaybillQRCodeActivity, "货主二维码", saveImageToGallery.absolutePath)
                                } else {
                                    showToast("分享失败,请重试")
                                }
                            }
                        }, 34)
            }


        }


    }

    /**
     * 保存图片到图库
     *
     * @param context 上下文
     * @param bmp 图片资源
     * @param appPath 需要保存到的自定义目录名
     */
    private fun saveImageToGallery(context: Context, bmp: Bitmap, appPath: String): File? {
        //生成路径
        val dirFile = File(appPath)
        //创建文件夹
        if (!dirFile.exists()) {
            // The result of mkdirs is not checked here. If the folder cannot be made, the
            // FileOutputStream below throws and the method returns null.
            dirFile.mkdirs()
        }
        //文件名为时间
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        //获取文件
        val file = File(dirFile, fileName)

        // Quality 100 gives the largest, least lossy JPEG. Any exception while writing returns
        // null, so callers report failure.
        try {
            //获取输出流
            val fos = FileOutputStream(file)
            //写入数据
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            //刷新并关闭
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }


        //在相册里显示，直接插入图片抽
        try {
            // insertImage adds a copy of the file to the system image store under fileName. A
            // FileNotFoundException here returns null even though the file on disk was already
            // written.
            MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, fileName, null)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        }

        //通知刷新相册
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://16842794"))
        context.sendBroadcast(intent)
        // Returns the file in appPath, not the media store copy; the share button passes this path
        // on.
        return file
    }

    private fun createQRCode(str: String): Bitmap? {
        val hits = Hashtable<EncodeHintType, Any>()
        hits.put(EncodeHintType.CHARACTER_SET, "utf-8")//设置字符编码（使用的utf-8，不是gbk）
        hits.put(EncodeHintType.ERROR_CORRECTION, "Q")//设置二维码容错率，Q，代表可容错25%
        hits.put(EncodeHintType.MARGIN, "2")//设置二维码图片边框的大小

        try {
            val width = ResUtil.dp2px(300f);//设置二维码图片宽度，单位：像素

            val bitMatrix: BitMatrix = MultiFormatWriter()
                .encode(str, BarcodeFormat.QR_CODE, width, width, hits)//1代表字符串转换后的内容，2代表二维码类型，3，4代表宽高，5代表设置的属性

            val width1 = bitMatrix.width
            val height = bitMatrix.height
            val pixels = IntArray(width1 * height)
            for (y in 0 until height) {
                for (x in 0 until width1) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width1 + x] = -0x1000000
                    }
                }
            }

            val bitMap = Bitmap.createBitmap(width1, height, Bitmap.Config.ARGB_8888)
            bitMap.setPixels(pixels, 0, width1, 0, 0, width1, height)
            return bitMap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @LiveDataMatch
    fun onQueryHugeOrderDetailQrcodeForApp(data: RspQueryHugeOrderDetailQrcodeForApp) {
        // loadUrl fills img_qr from qrCodeUrl, and that image is what a later snapshot of ll_qr
        // captures.
        findViewById<SquareImageView>(R.id.img_qr).loadUrl(data.qrCodeUrl)
        // Without hugeOrderInfo, the address and cargo views keep whatever text the layout gives
        // them.
        data.hugeOrderInfo?.run {
            // formatStartAddress, formatEndAddress and allCargoName are read from hugeOrderInfo
            // through the run receiver.
            findViewById<TextView>(R.id.tv_qiyundi).text = formatStartAddress()
            findViewById<TextView>(R.id.tv_mudidi).text = formatEndAddress()
            findViewById<TextView>(R.id.tv_huowumingcheng).text = allCargoName

            when (cargoCategory) {
                "1" -> {

                }
                "2" -> {

                }
            }
        }
    }
}
