/*
 * Screen where the user replaces expired certificate images and submits them. initData asks the
 * model for the expired document types, and the result shows and flags each matching upload slot.
 * Tapping a slot stores that slot's code in flagPic, then opens a picker or a preview. The result
 * comes back through onActivityResult and setImageViewData and is uploaded one image at a time.
 * upLoadPicSuccess files the returned URL by flagPic, so flagPic must still hold the tapped slot
 * when the upload answers. tv_next sends all filled URLs with their type codes, and the tagged
 * success callback closes the screen.
 */
package com.zalravo.zczy_hz_minsys.user.certification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity
import com.zalravo.comm.utils.imageselector.ImageSelector
import com.zalravo.comm.widget.inputv2.InputViewImage
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.Utils
import com.zalravo.zczy_hz_minsys.user.certification.model.CertificationModel
import com.zalravo.zczy_hz_minsys.user.certification.req.DataList
import com.zalravo.zczy_hz_minsys.user.certification.req.ExpireDate
import com.zalravo.zczy_hz_minsys.user.certification.req.PicUrlBean

/**
 * Views are looked up lazily, so none of them may be touched before the content view from
 * getLayout is set.
 */
class ExpireInfoActivity : BaseActivity<CertificationModel>() {

    /**
     * Banner container that iv_close hides; nothing else changes its visibility here.
     */
    val ll_expire by lazy { findViewById<LinearLayout>(R.id.ll_expire) }
    val iv_close by lazy { findViewById<ImageView>(R.id.iv_close) }

    /**
     * Upload slots, one per document type; all share imageViewListener and are told apart by view
     * id in onClickImg.
     */
    val idCard_front by lazy { findViewById<InputViewImage>(R.id.idCard_front) }
    val idCard_reverse by lazy { findViewById<InputViewImage>(R.id.idCard_reverse) }
    val drivers_license by lazy { findViewById<InputViewImage>(R.id.drivers_license) }
    val transport_certificate by lazy { findViewById<InputViewImage>(R.id.transport_certificate) }
    val drivering_license by lazy { findViewById<InputViewImage>(R.id.drivering_license) }
    val carbody_driver_license by lazy { findViewById<InputViewImage>(R.id.carbody_driver_license) }
    val proof_material_one by lazy { findViewById<InputViewImage>(R.id.proof_material_one) }
    val business_license by lazy { findViewById<InputViewImage>(R.id.business_license) }
    val road_operation_permit by lazy { findViewById<InputViewImage>(R.id.road_operation_permit) }
    /**
     * Submit button; its click handler builds the upload list from the URL fields.
     */
    val tv_next by lazy { findViewById<TextView>(R.id.tv_next) }


    // 身份证正面
    private var idCardFrontUrl = ""
    // 身份证反面
    private var idCardReverseUrl = ""
    // 驾驶证
    private var driversLicenseUrl = ""
    // 运输证
    private var transportCertificateUrl = ""
    // 行驶证
    private var driveringLicenseUrl = ""
    // 车身驾驶证
    private var carbodyDriverLicenseUrl = ""
    // 合同/协议
    private var proofMaterialOneUrl = ""
    // 营业执照
    private var businessLicenseUrl = ""
    // 道路运营许可证
    private var roadOperationPermitUrl = ""

    // 标记当前操作图片
    private var flagPic: Int = 0




    /**
     * Layout resource used by BaseActivity for the content view these lazy lookups search.
     */
    override fun getLayout(): Int  = R.layout.activity_expire_info

    /**
     * Called by the LiveDataMatch mechanism when the model posts a DataList of ExpireDate. Each
     * item's type string selects one slot to show with a warning, and any type code not listed is
     * ignored. Duplicate types simply repeat the same settings.
     */
    @LiveDataMatch
    fun onQueryExpireDateLicenseSuccess(data: DataList<ExpireDate>) {
        // A null data list means no slot is shown or flagged.
        data.data?.forEach {
            when (it.type) {
                // 身份证已过期
                "100001" -> {
                    // Clearing the stored URL means the submit handler sends nothing for this
                    // document until a new image has been uploaded in this session.
                    idCardFrontUrl = ""
                    idCardReverseUrl = ""
                    idCard_front.setWarning(true)
                    idCard_reverse.setWarning(true)
                    idCard_front.visibility = View.VISIBLE
                    idCard_reverse.visibility = View.VISIBLE
                }
                // 行驶证已过期
                "200002" -> {
                    driveringLicenseUrl = ""
                    drivering_license.setWarning(true)
                    drivering_license.visibility = View.VISIBLE

                }
                // 运输证已过期
                "200001" -> {
                    transportCertificateUrl = ""
                    transport_certificate.setWarning(true)
                    transport_certificate.visibility = View.VISIBLE
                }
                // 车身驾驶证已过期
                "200005" -> {
                    carbodyDriverLicenseUrl = ""
                    carbody_driver_license.setWarning(true)
                    carbody_driver_license.visibility = View.VISIBLE
                }
                // 非车身驾驶证已过期
                "200004" -> {
                    driversLicenseUrl = ""
                    drivers_license.setWarning(true)
                    drivers_license.visibility = View.VISIBLE
                }

                // 合同凭证已过期
                "200003" -> {
                    proofMaterialOneUrl = ""
                    proof_material_one.setWarning(true)
                    proof_material_one.visibility = View.VISIBLE
                }
                // 道路运输许可已过期
                "400002"->{
                    roadOperationPermitUrl = ""
                    road_operation_permit.setWarning(true)
                    road_operation_permit.visibility = View.VISIBLE
                }
                // 营业执照已过期
                "400001" -> {
                    businessLicenseUrl = ""
                    business_license.setWarning(true)
                    business_license.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Starts the expired-document query whose answer arrives in onQueryExpireDateLicenseSuccess.
     */
    override fun initData() {
        viewModel?.queryExpireDateLicense()
    }

    /**
     * Wires every slot to the one shared listener and sets up the close and submit buttons.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        idCard_front.setListener(imageViewListener)
        idCard_reverse.setListener(imageViewListener)
        drivers_license.setListener(imageViewListener)
        transport_certificate.setListener(imageViewListener)
        drivering_license.setListener(imageViewListener)
        carbody_driver_license.setListener(imageViewListener)
        proof_material_one.setListener(imageViewListener)
        business_license.setListener(imageViewListener)
        road_operation_permit.setListener(imageViewListener)
        // Hiding the banner does not change any slot or stored URL.
        iv_close.setOnClickListener {
           ll_expire.visibility = View.GONE
        }

        // Builds one PicUrlBean for each document whose URL is non-empty, keyed by the same type
        // codes the expiry query returns. Empty URLs are skipped.
        tv_next.setOnClickListener {
            val arrayList = ArrayList<PicUrlBean>()
            // 身份证
            if (!TextUtils.isEmpty(idCardFrontUrl) || !TextUtils.isEmpty(idCardReverseUrl)) {
                arrayList.add(PicUrlBean("100001", "$idCardFrontUrl,$idCardReverseUrl"))
            }
            // 运输证
            if (!TextUtils.isEmpty(transportCertificateUrl)) {
                arrayList.add(PicUrlBean("200001", transportCertificateUrl))
            }
            // 行驶证
            if (!TextUtils.isEmpty(driveringLicenseUrl)) {
                arrayList.add(PicUrlBean("200002", driveringLicenseUrl))
            }
            // 合同凭证
            if (!TextUtils.isEmpty(proofMaterialOneUrl)) {
                arrayList.add(PicUrlBean("200003", proofMaterialOneUrl))
            }

            // 驾驶证图片
            if (!TextUtils.isEmpty(driversLicenseUrl)) {
                arrayList.add(PicUrlBean("200004", driversLicenseUrl))
            }
            // 车身驾驶证
            if (!TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                arrayList.add(PicUrlBean("200005", carbodyDriverLicenseUrl))
            }

            // 营业执照
            if (!TextUtils.isEmpty(businessLicenseUrl)) {
                arrayList.add(PicUrlBean("400001", businessLicenseUrl))
            }
            //道路运输许可证
            if (!TextUtils.isEmpty(roadOperationPermitUrl)){
                arrayList.add(PicUrlBean("400002", roadOperationPermitUrl))
            }
            // Called even when the list is empty, for example if no image was uploaded.
            viewModel?.uploadExpireDateLicense(arrayList)
        }
    }


    /**
     * Matched by its tag when the batch upload reports success, and it closes the screen.
     */
    @LiveDataMatch(tag = "上传图片成功")
    fun onUploadExpireDateSuccess(){
        finish()

    }

    /**
     * Receives the URL returned after upLoadPic. The target field is chosen by flagPic at the time
     * the answer arrives, not when the upload started. A flagPic value outside the listed codes
     * stores nothing.
     */
    @LiveDataMatch
    fun upLoadPicSuccess(str: String){
        when (flagPic) {
            // 运输证
            0 ->{ transportCertificateUrl = str}
            // 行驶证
            1 ->{driveringLicenseUrl = str}
            // 车身驾驶证
            4 ->{carbodyDriverLicenseUrl = str}
            // 合同/协议
            5 ->{proofMaterialOneUrl = str}
            // 身份证正面
            8 -> { idCardFrontUrl = str }
            // 身份证反面
            9 ->{idCardReverseUrl = str}
            //  驾驶证
            10 ->{driversLicenseUrl = str}
            // 营业执照
            11 ->{ businessLicenseUrl = str }
            // 道路运输许可证
            12 ->{ roadOperationPermitUrl = str }
        }

    }

    /**处理页面返回事件 */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker or preview leaves the slot and its URL unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // 图片选择
            1 -> {
                // Request code 1 is read as an image-selector result, which gives a list of
                // selected paths.
                val mSelectPath = ImageSelector.obtainPathResult(data)
                setImageViewData(mSelectPath)
            }
            // 图片预览
            2 -> {
                // Request code 2 is a preview result, and each returned item is reduced to its
                // netUrl, so the list holds network URLs rather than local paths.
                val mSelectPath = ImagePreviewActivity.onActivityResult(data).map {
                    return@map it.netUrl
                }
                setImageViewData(mSelectPath)
            }
            else -> {
            }
        }
    }

    /**
     * Takes the first entry of the list, or an empty string for a null or empty list, and shows it
     * in the slot chosen by flagPic. It then uploads the image.
     */
    private fun setImageViewData(mSelectPath: List<String>?) {
        var url = ""
        // Only index 0 is used, so any further selected paths are dropped.
        if (mSelectPath != null && mSelectPath.isNotEmpty()) {
            url = mSelectPath[0]
        }

        // flagPic values match those set in onClickImg. Any other value updates no view, but a
        // non-empty URL is still uploaded.
        when (flagPic) {
            // 身份证正面
            8 -> {
                Utils.setImageViewUrl(idCard_front,url)
                // An empty result clears the stored URL. A non-empty result is not stored here;
                // upLoadPicSuccess fills the field once the upload answers. Until then the field
                // keeps its previous value.
                if (TextUtils.isEmpty(url)) idCardFrontUrl = ""
            }
            // 身份证反面
            9 ->{
                Utils.setImageViewUrl(idCard_reverse,url)
                if (TextUtils.isEmpty(url)) idCardReverseUrl = ""
            }
            // 驾驶证
            10 -> {
                Utils.setImageViewUrl(drivers_license,url)
                if (TextUtils.isEmpty(url)) driversLicenseUrl = ""
            }
            // 运输证
           0 ->{
               Utils.setImageViewUrl(transport_certificate,url)
                if (TextUtils.isEmpty(url)) transportCertificateUrl = ""
           }
            //行驶证
            1 ->{
                Utils.setImageViewUrl(drivering_license,url)
                if (TextUtils.isEmpty(url)) driveringLicenseUrl = ""
            }
            // 车身驾驶证
            4 ->{
                Utils.setImageViewUrl(carbody_driver_license,url)
                if (TextUtils.isEmpty(url)) carbodyDriverLicenseUrl = ""
            }
            // 合同证明
            5 ->{
                Utils.setImageViewUrl(proof_material_one,url)
                if (TextUtils.isEmpty(url)) proofMaterialOneUrl = ""
            }
            // 营业执照
            11 ->{
                Utils.setImageViewUrl(business_license,url)
                if (TextUtils.isEmpty(url)) businessLicenseUrl = ""
            }
            // 道路运输许可证
            12 ->{
                Utils.setImageViewUrl(road_operation_permit,url)
                if (TextUtils.isEmpty(url)) roadOperationPermitUrl = ""
            }
            else->{}
        }

        // Any non-empty URL is sent to upLoadPic, including a network URL coming back from the
        // preview.
        if (!TextUtils.isEmpty(url)) {
            viewModel?.upLoadPic(url)
        }
    }


    /**图片控件的监听事件 */
    private val imageViewListener = object : InputViewImage.Listener() {
        // For the tapped view id, this records the slot code in flagPic before anything else,
        // since both later callbacks read it. With no stored URL it opens the capture path.
        // Otherwise it previews the stored image with request code 2.
        override fun onClickImg(id: Int, view: InputViewImage) {
            if (id == R.id.idCard_front) {
                flagPic = 8
                // An empty URL means nothing has been uploaded for this slot yet, so
                // Utils.showDialog receives the slot code instead of a preview being opened.
                if (TextUtils.isEmpty(idCardFrontUrl)) {
                    Utils.showDialog(flagPic,this@ExpireInfoActivity)
                    return
                }
                val imageList1 = Utils.getImageList(idCardFrontUrl)
                // The preview is started with request code 2, which onActivityResult handles by
                // taking each item's netUrl.
                ImagePreviewActivity.start(this@ExpireInfoActivity, imageList1, 0, true, 2)


            } else if (id == R.id.idCard_reverse) {
                    flagPic = 9
                    if (TextUtils.isEmpty(idCardReverseUrl)) {
                        Utils.showDialog(flagPic,this@ExpireInfoActivity)
                        return
                    }
                    val imageList1 = Utils.getImageList(idCardReverseUrl)
                    ImagePreviewActivity.start(this@ExpireInfoActivity, imageList1, 0, true, 2)


            } else if (id == R.id.drivers_license) {
                    flagPic = 10
                    if (TextUtils.isEmpty(driversLicenseUrl)) {
                        Utils.showDialog(flagPic,this@ExpireInfoActivity)
                        return
                    }
                    val imageList1 = Utils.getImageList(driversLicenseUrl)
                    ImagePreviewActivity.start(this@ExpireInfoActivity, imageList1, 0, true, 2)

            } else if (id == R.id.transport_certificate) {
                    flagPic = 0
                    if (TextUtils.isEmpty(transportCertificateUrl)) {
                        Utils.showDialog(flagPic,this@ExpireInfoActivity)
                        return
                    }
                    val imageList1 = Utils.getImageList(transportCertificateUrl)
                    ImagePreviewActivity.start(this@ExpireInfoActivity, imageList1, 0, true, 2)
            } else if (id == R.id.drivering_license) {
                    flagPic = 1
                    if (TextUtils.isEmpty(driveringLicenseUrl)) {
                        Utils.showDialog(flagPic,this@ExpireInfoActivity)
                        return
                    }
                    val imageList1 = Utils.getImageList(driveringLicenseUrl)
                    ImagePreviewActivity.start(this@ExpireInfoActivity, imageList1, 0, true, 2)

            } else if (id == R.id.carbody_driver_license) {
                    flagPic = 4
                    if (TextUtils.isEmpty(carbodyDriverLicenseUrl)) {
                        Utils.showDialog(flagPic,this@ExpireInfoActivity)
                        return
                    }
                    val imageList1 = Utils.getImageList(carbodyDriverLicenseUrl)
                    ImagePreviewActivity.start(this@ExpireInfoActivity, imageList1, 0, true, 2)
            } else if (id == R.id.proof_material_one) {
                    flagPic = 5
                    if (TextUtils.isEmpty(proofMaterialOneUrl)) {
                        // This slot opens ImageSelector directly instead of Utils.showDialog. Its
                        // result is handled under request code 1 in onActivityResult.
                        ImageSelector.open(this@ExpireInfoActivity, 1, true, 1)
                        return
                    }
                    val imageList1 = Utils.getImageList(proofMaterialOneUrl)
                    ImagePreviewActivity.start(this@ExpireInfoActivity, imageList1, 0, true, 2)


            } else if (id == R.id.business_license) {
                    flagPic = 11
                    if (TextUtils.isEmpty(businessLicenseUrl)) {
                        Utils.showDialog(flagPic,this@ExpireInfoActivity)
                        return
                    }
                    val imageList1 = Utils.getImageList(businessLicenseUrl)
                    ImagePreviewActivity.start(this@ExpireInfoActivity, imageList1, 0, true, 2)
            } else if (id == R.id.road_operation_permit) {
                    flagPic = 12
                    if (TextUtils.isEmpty(roadOperationPermitUrl)) {
                        Utils.showDialog(flagPic,this@ExpireInfoActivity)
                        return
                    }
                    val imageList1 = Utils.getImageList(roadOperationPermitUrl)
                    ImagePreviewActivity.start(this@ExpireInfoActivity, imageList1, 0, true, 2)
            }

        }
    }


    /**
     * Only an Intent naming this class is built; no extras are passed, so all state starts empty
     * on each launch.
     */
    companion object {


        /**
         * JvmStatic lets Java callers use ExpireInfoActivity.start(context) without going through
         * Companion.
         */
        @JvmStatic
        fun start(context: Context){
            val intent = Intent(context, ExpireInfoActivity::class.java)
            context.startActivity(intent)
        }
    }
}
