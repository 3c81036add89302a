/*
 * Lets the user enter one nonzero quantity, the actual received or shipped amount, and hands it
 * back to the screen that opened it. jumpPage packs the mode flag, ids, current weight and unit
 * into an Intent and starts this screen for a result. bindView reads those extras back, titles the
 * toolbar and input by mode, and prefills the weight. When the button is tapped, the input is
 * checked and then written into the same Intent, under WEIGHT_V2 for receiving or WEIGHT_V1 for
 * shipping, and returned with RESULT_OK, where the caller can read it with obtainDataV2.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView

import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.order.R

/**
 * 更改收货 发货信息 输入
 **/
open class UploadReturnedOrderPhotoActivityV1 :
    BaseActivity<UploadReturnedOrderPhotoModelV1>() {

    companion object {
        const val UPLOAD_TYPE = "upload_type"
        const val ORDER_ID = "order_id"
        const val DETAIL_ID = "detailId"
        const val WEIGHT = "weight"
        const val WEIGHT_UNIT = "weightUnit"
        const val WEIGHT_V1 = "weight_v1"
        const val WEIGHT_V2 = "weight_v2"
        const val UPLOAD_PHOTO_LIST_V1 = "upload_photo_list_v1"
        const val UPLOAD_PHOTO_LIST_V2 = "upload_photo_list_v2"

        /**
         * 进入输入界面
         * @param uploadType true更改收货信息 false更改发货信息
         */
        @JvmStatic
        fun jumpPage(
            activity: Activity,
            uploadType: Boolean,
            detailId: String,
            orderId: String,
            requestCode: Int,
            weight: String,
            weightUnit: String
        ) {
            val intent = Intent(activity, UploadReturnedOrderPhotoActivityV1::class.java)
            intent.putExtra(UPLOAD_TYPE, uploadType)
            intent.putExtra(DETAIL_ID, detailId)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(WEIGHT, weight)
            intent.putExtra(WEIGHT_UNIT, weightUnit)
            // The requestCode comes back to the caller's onActivityResult, so it is what the
            // caller must match to pick up the edited weight.
            activity.startActivityForResult(intent, requestCode)
        }


        /**
         * 获取传递过来的值
         */
        @JvmStatic
        fun obtainDataV2(
            listType: String,
            intent: Intent?
        ): String? {
            // Returns null when the Intent is null or lacks the key; pass WEIGHT_V1 or WEIGHT_V2
            // to get the value this screen returns.
            return intent?.getStringExtra(listType)

        }


        /**
         * 获取传递过来的值
         */
        @JvmStatic
        fun obtainDataV1(
            listType: String,
            intent: Intent?
        ): ArrayList<String>? {
            // Reads a string list extra, giving null when the Intent is null or the key is
            // missing.
            return intent?.getStringArrayListExtra(listType)

        }

        const val SELECT_IMAGE = 5728
    }

    override fun getLayout(): Int {
        return R.layout.order_upload_returned_order_photo_activity_v1
    }

    private val weight by lazy { intent.getStringExtra(WEIGHT) }
    private val weightUnit by lazy { intent.getStringExtra(WEIGHT_UNIT) }
    /**
     * A missing flag defaults to false, so the screen falls back to shipping mode.
     */
    private val uploadType by lazy { intent.getBooleanExtra(UPLOAD_TYPE, false) }
    override fun bindView(bundle: Bundle?) {

        findViewById<TextView>(R.id.btnUploadPhoto).setOnClickListener {


            val content = findViewById<InputViewEdit>(R.id.inputEdit).getContent()
            if (TextUtils.isEmpty(content)) {
                // The message is built from the input's current title; for example, with
                // weightUnit "吨" in receiving mode it reads 实际收货吨数不能为空!.
                showDialogToast("${findViewById<InputViewEdit>(R.id.inputEdit).title}不能为空!")
                return@setOnClickListener
            }
            // Text that does not parse, such as "abc", becomes null and falls back to 0.0, so it
            // is rejected just like "0" or "0.00".
            if ((content.toDoubleOrNull() ?: 0.0) == 0.0) {
                showDialogToast("${findViewById<InputViewEdit>(R.id.inputEdit).title}需大于0!")
                return@setOnClickListener
            }
            when (uploadType) {
                true -> {
                    // The result is added to this activity's own launching Intent, so the caller
                    // also gets back the extras it sent, such as ORDER_ID and DETAIL_ID.
                    intent.putExtra(WEIGHT_V2, content)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                false -> {
                    intent.putExtra(WEIGHT_V1, content)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

        }
        findViewById<InputViewEdit>(R.id.inputEdit).setTypeNum()
        findViewById<TextView>(R.id.tvUnit).text = weightUnit
        findViewById<InputViewEdit>(R.id.inputEdit).getEditText().apply {

            setBackgroundResource(R.drawable.base_btn_grey_ee_solid_4radius_shape)
            // 构造的参数未被使用，仍沿用原有的布局参数
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = ResUtil.dp2px(2f)
                matchConstraintMinWidth = ResUtil.dp2px(30f)
                constrainedWidth=true
            }
            layoutParams = layoutParams
            setPadding(ResUtil.dp2px(12f), ResUtil.dp2px(2f), ResUtil.dp2px(12f), ResUtil.dp2px(2f))
        }

        // Both branches prefill the input with the weight passed in, so the user edits the current
        // value rather than starting from a blank field.
        when (uploadType) {
            true -> {
                findViewById<AppToolber>(R.id.appToolbar).apply {
                    setTitle("修改收货信息")
                }
                findViewById<InputViewEdit>(R.id.inputEdit).apply {
                    title = "实际收货${weightUnit}数"
                    content = weight
                }

            }

            false -> {
                findViewById<InputViewEdit>(R.id.inputEdit).apply {
                    title = "实际发货${weightUnit}数"
                }

                findViewById<AppToolber>(R.id.appToolbar).apply {
                    setTitle("修改发货信息")
                }
                findViewById<InputViewEdit>(R.id.inputEdit).apply {

                    content = weight
                }
            }
        }
    }


    override fun initData() {

    }
}
