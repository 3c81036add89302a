/*
 * Adds a sender or receiver address: it collects unit name, contact person, phones, area and
 * detail address, resolves map coordinates, and submits the result through the view model. The
 * type passed to start decides titles and prompts, and the toolbar's right button starts saving.
 * Area, contact and location pickers return through onActivityResult and fill the fields. The
 * area's ECityAddress is kept as the tag of the area field, and the current coordinates are kept
 * in mLatLonPoint; validation, geocoding, the request and the location alert all read this shared
 * state. On success the submitted request goes back to the caller as JSON in the result intent.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.data.entity.formatString
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.widget.inputv2.InputViewSwitch
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.DeliverChooseAreaActivity
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.DeliverAddressLocationData
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.model.DeliverAddAddressModel
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.req.ReqAddConsignorAddress
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.libcomm.utils.getPhoneContacts

/**
 * Screen whose behaviour depends on mType, with the view model handling the add request.
 */
class DeliverAddressAddActivity : BaseActivity<DeliverAddAddressModel>() {

    companion object {
        /**
         * 发货方地址
         */
        const val TYPE_SENDER = 1

        /**
         * 收货方地址
         */
        const val TYPE_RECEIVER = 2

        /**
         * Intent keys: the type goes in when the screen starts, and the saved request's JSON comes
         * back in the result.
         */
        private const val EXTRA_TYPE_INT = "extra_type_int"
        private const val EXTRA_DATA_JSON = "extra_data_json"

        /**
         * Reads the JSON that onAddSuccess puts in the result intent. It falls back to an empty
         * DeliverAddressData when the intent or extra is missing or parsing yields null, so
         * callers never get null.
         */
        @JvmStatic
        fun obtainData(intent: Intent?): DeliverAddressData =
            JsonUtil.toJsonObject(
                intent?.getStringExtra(EXTRA_DATA_JSON),
                DeliverAddressData::class.java
            )
                ?: DeliverAddressData()

        /**
         * @param type [TYPE_SENDER]:发货方地址；[TYPE_RECEIVER]:收货方地址
         */
        @JvmOverloads
        @JvmStatic
        fun start(activity: Activity, type: Int, requestCode: Int = -1) {
            // With the default requestCode of -1, startActivityForResult delivers no result to the
            // caller, so callers that need the saved address must pass a non-negative code.
            val intent = Intent(activity, DeliverAddressAddActivity::class.java)
            intent.putExtra(EXTRA_TYPE_INT, type)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Distinct codes route each picker's result to its branch in onActivityResult.
         * REQUEST_LOCATION is internal so it is visible outside this class within the module.
         */
        private const val REQUEST_CHOOSE_AREA = 65
        private const val REQUEST_PHONE = 66
        internal const val REQUEST_LOCATION = 67
    }

    /**
     * Falls back to TYPE_SENDER when no type extra is present. Any value other than 1 or 2 leaves
     * the layout's default titles and gives the area picker a generic prompt.
     */
    private val mType by lazy {
        intent.getIntExtra(EXTRA_TYPE_INT, TYPE_SENDER)
    }

    override fun getLayout(): Int = R.layout.deliver_address_add_activity

    override fun bindView(savedInstanceState: Bundle?) {
        initType()
        initToolBar()
        initInput()
    }

    /**
     * Coordinates for the detail address; null means not yet resolved, so doSave geocodes before
     * submitting. They are set by the location picker or a matching geocode result, and cleared
     * when the area changes or geocoding fails.
     */
    internal var mLatLonPoint: LatLonPoint? = null

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results are ignored, leaving all fields as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 选择区域
                REQUEST_CHOOSE_AREA -> DeliverChooseAreaActivity.obtainResult(data).let {
                    if (it.isNotEmpty()) {
                        // Only the first chosen area is used. It is kept as the field's tag
                        // because doReq, queryGeoCode and locationAlert read province, city and
                        // district from it.
                        val areaAddress = it[0]
                        findViewById<InputViewClick>(R.id.click_area).tag = areaAddress
                        findViewById<InputViewClick>(R.id.click_area).content =
                            it[0].formatString()
                        // The old coordinates and detail address belonged to the previous area, so
                        // both are cleared, which forces a fresh geocode on the next save.
                        mLatLonPoint = null
                        findViewById<InputViewEdit>(R.id.input_address).content =""
                    }
                }
                // 选择联系人
                REQUEST_PHONE -> {
                    // If the picker returns no URI nothing happens; the failure toast shows only
                    // when a URI is present but contact lookup returns null.
                    data?.data?.also { contactUri ->
                        contactUri.getPhoneContacts(this)?.also { phone ->
                            val userName = phone[0]
                            // Index 0 is used as the name and index 1 as the number; the number is
                            // normalised by StringUtil before display.
                            val userPhone = StringUtil.formatPhoneNum(phone[1])
                            findViewById<InputViewEdit>(R.id.input_people).content = userName
                            findViewById<InputViewEdit>(R.id.input_phone_1).content = userPhone
                            // The backup phone is cleared so it cannot stay paired with a
                            // different contact.
                            findViewById<InputViewEdit>(R.id.input_phone_2).content = ""
                        } ?: kotlin.run { showDialogToast("获取联系人信息失败！") }
                    }
                }
                // 选择位置
                REQUEST_LOCATION -> {
                    // A manually located point overwrites the detail address and sets coordinates,
                    // so the next save skips geocoding and submits directly.
                    val obtainData = DeliverAddressLocationActivity.obtainData(data)
                    findViewById<InputViewEdit>(R.id.input_address).content = obtainData.address
                    mLatLonPoint = LatLonPoint(obtainData.latitude, obtainData.longitude)
                }
            }
        }
    }


    /**
     * Only the text changes between the two types; both put the contact icon on the first phone
     * field.
     */
    private fun initType() {
        when (mType) {
            TYPE_SENDER -> {
                findViewById<AppToolber>(R.id.toolbar)
                    .setTitle("添加发货地址")
                findViewById<InputViewEdit>(R.id.input_unit)
                    .setTitle("发货单位名称")
                findViewById<InputViewEdit>(R.id.input_people)
                    .setTitle("发货人姓名")
                findViewById<InputViewEdit>(R.id.input_phone_1)
                    .also {
                        it.setTitle("发货人联系电话")
                        it.setRightImg(R.drawable.deliver_address_contact_blue_v2)
                    }
                findViewById<InputViewEdit>(R.id.input_phone_2)
                    .setTitle("发货人备用电话")
                findViewById<InputViewClick>(R.id.click_area)
                    .setTitle("发货地址")
            }
            TYPE_RECEIVER -> {
                findViewById<AppToolber>(R.id.toolbar)
                    .setTitle("添加收货地址")
                findViewById<InputViewEdit>(R.id.input_unit)
                    .setTitle("收货单位名称")
                findViewById<InputViewEdit>(R.id.input_people)
                    .setTitle("收货人姓名")
                findViewById<InputViewEdit>(R.id.input_phone_1)
                    .also {
                        it.setTitle("收货人联系电话")
                        it.setRightImg(R.drawable.deliver_address_contact_blue_v2)
                    }
                findViewById<InputViewEdit>(R.id.input_phone_2)
                    .setTitle("收货人备用电话")
                findViewById<InputViewClick>(R.id.click_area)
                    .setTitle("收货地址")
            }
        }
    }

    private fun initToolBar() {
        // The keyboard is hidden before saving so it does not cover the loading view or dialogs.
        findViewById<AppToolber>(R.id.toolbar).setRightOnClickListener {
            KeyboardUtil.hideKeyboard(this)
            doSave()
        }
    }

    /**
     * The unit name is capped at 30 characters; the person and detail address fields get icons and
     * listeners.
     */
    private fun initInput() {
        //名称
        findViewById<InputViewEdit>(R.id.input_unit).setMaxLength(30)
        //人员
        findViewById<InputViewEdit>(R.id.input_people).also {
            it.setRightImg(R.drawable.base_mail_blue)
            it.setListener(DeliverAddressAddActivityInitInputInlinedApplyLambda1(this))
        }
        //电话1
        findViewById<InputViewEdit>(R.id.input_phone_1).setInputType(InputType.TYPE_CLASS_PHONE)
        //电话2
        findViewById<InputViewEdit>(R.id.input_phone_2).setInputType(InputType.TYPE_CLASS_PHONE)
        //地址
        findViewById<InputViewClick>(R.id.click_area).also {
            it.setListener(object : InputViewClick.Listener() {
                override fun onClick(id: Int, view: InputViewClick, content: String) {
                    // The current area tag is passed in as a one-item list so the picker can show
                    // it as selected; with no tag yet the list is empty.
                    DeliverChooseAreaActivity.start(
                        this@DeliverAddressAddActivity,
                        when (mType) {
                            TYPE_SENDER -> "请选择发货区域"
                            TYPE_RECEIVER -> "请选择收货区域"
                            else -> "请选择区域"
                        }, REQUEST_CHOOSE_AREA, mutableListOf<ECityAddress>().let {
                            view.tag?.let { tag ->
                                if (tag is ECityAddress) it.add(tag)
                            }
                            it
                        }
                    )
                }
            })
        }
        //详细地址
        findViewById<InputViewEdit>(R.id.input_address).also {
            it.setRightImg(R.drawable.base_address_blue)
            it.setListener(DeliverAddressAddActivityInitInputInlinedApplyLambda2(it, this))
        }
        //是否默认地址
        findViewById<InputViewSwitch>(R.id.switch_def)
    }

    /**
     * Submits only after validation. With no coordinates it geocodes first, and the geocode
     * callback calls doReq only when a matching district is found.
     */
    private fun doSave() {
        if (doCheck()) {
            if (mLatLonPoint == null) queryGeoCode()
            else doReq()
        }
    }

    /**
     * Checks run in field order and stop at the first empty one, so only one toast shows at a
     * time. The backup phone is optional and never checked.
     */
    private fun doCheck(): Boolean = when {
        findViewById<InputViewEdit>(R.id.input_unit).content.isEmpty() -> {
            showDialogToast("请输入收发货单位");false
        }
        findViewById<InputViewEdit>(R.id.input_people).content.isEmpty() -> {
            showDialogToast("请输入收发货人");false
        }
        findViewById<InputViewEdit>(R.id.input_phone_1).content.isEmpty() -> {
            showDialogToast("请输入联系电话");false
        }
        findViewById<InputViewClick>(R.id.click_area).content.isEmpty() -> {
            showDialogToast("请输入收发货区域");false
        }
        findViewById<InputViewEdit>(R.id.input_address).content.isEmpty() -> {
            showDialogToast("请输入详细地址");false
        }
        else -> true
    }

    /**
     * Geocodes the detail address within the selected city. A missing tag gives an empty city,
     * which searches without a city limit.
     */
    private fun queryGeoCode() {
        // Loading is hidden in onGeocodeSearched on both the success and failure paths.
        showLoading(true)
        GeocodeSearch(this).also {
            val eCityAddress =
                findViewById<InputViewClick>(R.id.click_area).tag as? ECityAddress
            val address = findViewById<InputViewEdit>(R.id.input_address).content
            val city: String = eCityAddress?.city?.areaName ?: ""
            val geocodeQuery = GeocodeQuery(address, city)

            it.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult, rCode: Int) {
                    mLatLonPoint = null
                }

                override fun onGeocodeSearched(result: GeocodeResult, reCode: Int) {
                    hideLoading()
                    // Only reCode 1000 is treated as usable; any other code clears the coordinates
                    // and shows the alert.
                    if (reCode == 1000) {
                        // 遍历集合并匹配符合地址选中条件，否则地址不精准
                        result.geocodeAddressList
                            .filter { item -> item.district == eCityAddress?.area?.areaName }
                            .also { filterCity ->
                                if (filterCity.isEmpty()) {
                                    mLatLonPoint = null
                                    locationAlert()
                                } else {
                                    // Only results whose district equals the selected area name
                                    // count. For example, with area "A" and results in districts
                                    // "B", "A" and "A", the second result's point is used; if none
                                    // match, the user is sent to the alert to locate by hand.
                                    mLatLonPoint = filterCity[0].latLonPoint
                                    doReq()
                                }
                            }
                    } else {
                        mLatLonPoint = null
                        locationAlert()
                    }
                }
            })

            it.getFromLocationNameAsyn(geocodeQuery)
        }
    }

    private fun doReq() {
        // A missing tag turns every region name and code into an empty string rather than failing.
        val eCityAddress =
            findViewById<InputViewClick>(R.id.click_area).tag as? ECityAddress
        // The default switch maps to "1" when checked and "2" otherwise, in both positions it
        // fills. Coordinates are sent as strings, longitude first, and are empty when unset.
        val req = ReqAddConsignorAddress(
            SubUserAuthUtils.getSubUserId(),
            mType.toString(),
            findViewById<InputViewEdit>(R.id.input_people).content,
            findViewById<InputViewEdit>(R.id.input_phone_1).content,
            eCityAddress?.pro?.areaName ?: "", // 省
            eCityAddress?.city?.areaName ?: "", // 市
            eCityAddress?.area?.areaName ?: "", // 区
            eCityAddress?.pro?.areaCode ?: "", // 省
            eCityAddress?.city?.areaCode ?: "", // 市
            eCityAddress?.area?.areaCode ?: "", // 区
            findViewById<InputViewEdit>(R.id.input_address).content,
            if (findViewById<InputViewSwitch>(R.id.switch_def).isChecked) "1" else "2",
            if (findViewById<InputViewSwitch>(R.id.switch_def).isChecked) "1" else "2",
            findViewById<InputViewEdit>(R.id.input_unit).content,
            findViewById<InputViewEdit>(R.id.input_phone_2).content,
            mLatLonPoint?.longitude?.toString() ?: "",
            mLatLonPoint?.latitude?.toString() ?: ""
        )

        getViewModel()?.addConsignorAddress(req)
    }

    /**
     * Shows the combined area text and detail address, then a hint line coloured blue across its
     * whole length.
     */
    private fun locationAlert() {
        val detailAddress = findViewById<InputViewClick>(R.id.click_area).content +
                findViewById<InputViewEdit>(R.id.input_address).content

        val spannableStringBuilder = SpannableStringBuilder("详细地址：$detailAddress").also {
            it.append("\n")
        }
        val spannableString = SpannableString("未定位到地址，如地址有误请手动定位")
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#3C75ED")),
            0,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(spannableString)
        val dialogBuilder = DialogBuilder()
            .setTitle("提示")
            .setMessage(spannableStringBuilder)
            .setGravity(Gravity.CENTER)
            .setOKTextColor("手动定位", R.color.text_blue)
            .setCancelText("修改地址")
            .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                // "手动定位" opens the location picker with the selected district's name and code plus
                // the typed address; its result returns through REQUEST_LOCATION.
                override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                    dialog.dismiss()
                    val eCityAddress =
                        findViewById<InputViewClick>(R.id.click_area).tag as? ECityAddress
                    val deliverAddressLocationData = DeliverAddressLocationData(
                        area = eCityAddress?.area?.areaName ?: "",
                        areaCode = eCityAddress?.area?.areaCode ?: "",
                        address = findViewById<InputViewEdit>(R.id.input_address).content,
                    )
                    DeliverAddressLocationActivity.start(
                        this@DeliverAddressAddActivity,
                        deliverAddressLocationData,
                        REQUEST_LOCATION
                    )
                }
            })
        showDialog(dialogBuilder)
    }


    /**
     * The request is written as JSON into this activity's own intent, which is returned with
     * RESULT_OK so that obtainData can read it before the screen closes.
     */
    @LiveDataMatch
    fun onAddSuccess(req: ReqAddConsignorAddress) {
        intent.putExtra(EXTRA_DATA_JSON, JsonUtil.toJson(req))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
