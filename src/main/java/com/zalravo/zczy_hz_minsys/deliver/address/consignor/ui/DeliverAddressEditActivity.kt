/*
 * Edits or deletes one saved sender or receiver address, arriving as DeliverAddressData encoded as
 * JSON in the launching intent, and returns the outcome to the caller. bindView sets titles and
 * listeners, then initData copies mData into the inputs and keeps the selected ECityAddress as the
 * tag of the area field. Saving runs from the toolbar button through doSave and doCheck, then
 * either straight to doReq or first through queryGeoCode when no coordinate is known. mLatLonPoint
 * is the shared coordinate state: it is filled from the stored data, from geocoding or from the
 * manual location screen, and cleared whenever the area changes. The view model success callbacks
 * put JSON and a flag into this activity's intent, which the caller reads back with obtainData and
 * obtainFlag.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.sfh.lib.ui.dialog.DialogBuilder.DialogInterface
import com.zalravo.comm.data.entity.ECity
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.data.entity.formatString
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.formatPhoneNum
import com.zalravo.comm.utils.ex.isTrue
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.widget.inputv2.InputViewSwitch
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.DeliverChooseAreaActivity
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.DeliverAddressLocationData
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.model.DeliverEditAddressModel
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.req.ReqDelAddress
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.req.ReqEditConsignorAddress
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.req.toDeliverAddressData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData
import com.zalravo.zczy_hz_minsys.deliver.bean.setECityAddress
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.libcomm.utils.getPhoneContacts

class DeliverAddressEditActivity : BaseActivity<DeliverEditAddressModel>() {
    /**
     * Read once from the intent and defaults to TYPE_SENDER when the extra is missing; it picks
     * the titles and is sent as a string in both the edit and delete requests.
     */
    private val mType by lazy {
        intent.getIntExtra(EXTRA_TYPE_INT, TYPE_SENDER)
    }
    /**
     * Parsed from the JSON extra; when the extra is missing or parsing yields null, an empty
     * DeliverAddressData is used instead.
     */
    internal val mData by lazy {
        intent.getStringExtra(EXTRA_DATA_JSON)?.let {
            JsonUtil.toJsonObject(it, DeliverAddressData::class.java)
        } ?: DeliverAddressData()
    }


    override fun getLayout() = R.layout.deliver_address_edit_activity

    /**
     * initType runs before initInput because the area click listener and the field titles both
     * depend on mType; the delete button's clicks reach onSingleClick through bindClickEvent.
     */
    override fun bindView(saveInstanceState: Bundle?) {
        initType()
        initToolBar()
        initInput()
        bindClickEvent(findViewById<TextView>(R.id.btn_delete))
    }

    override fun initData() {
        findViewById<InputViewEdit>(R.id.input_unit).setMaxLength(30)
        findViewById<InputViewEdit>(R.id.input_unit).setContent(mData.consCompanyName)
        findViewById<InputViewEdit>(R.id.input_people).setContent(mData.consName)
        findViewById<InputViewEdit>(R.id.input_phone_1).setContent(mData.consMobile)
        findViewById<InputViewEdit>(R.id.input_phone_2).setContent(mData.spareMobile)
        // Only the levels whose stored name is non-empty get an ECity, so a record with province
        // and city but a blank district leaves area null, and doReq later sends empty strings for
        // that level.
        val area = ECityAddress().apply {
            if (mData.consProvince.isNotEmpty()) {
                pro = ECity().apply {
                    areaName = mData.consProvince
                    areaCode = mData.consProCode
                }
            }
            if (mData.consCity.isNotEmpty()) {
                city = ECity().apply {
                    areaName = mData.consCity
                    areaCode = mData.consCityCode
                }
            }
            if (mData.consArea.isNotEmpty()) {
                this.area = ECity().apply {
                    areaName = mData.consArea
                    areaCode = mData.consDisCode
                }
            }
        }
        // The tag is the source of truth for the selected area: doReq, queryGeoCode and the area
        // chooser all read it back from this view.
        findViewById<InputViewClick>(R.id.click_area).let {
            it.setTag(area)
            it.setContent(area.formatString())
        }
        findViewById<InputViewEdit>(R.id.input_address).setContent(mData.consDetailAddr)
        // Y is treated as latitude and X as longitude, matching doReq, which sends longitude then
        // latitude. The point is set only when both strings parse as doubles; otherwise it stays
        // null and the next save geocodes the address.
        mData.consCoordinateY.toDoubleOrNull()?.let { y ->
            mData.consCoordinateX.toDoubleOrNull()?.let { x ->
                mLatLonPoint = LatLonPoint(y, x)
            }
        }
        findViewById<InputViewSwitch>(R.id.switch_def).setChecked(mData.defaultType.isTrue())
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            // Deletion is confirmed first; the request carries the sub-user id, the record id and
            // the type, and a success arrives in onDelSuccess.
            R.id.btn_delete -> {
                DialogBuilder()
                        .setTitle("提示")
                        .setMessage("确认删除该地址信息吗？")
                        .setGravity(Gravity.CENTER)
                        .setOKTextColor("确认", R.color.text_red)
                        .setOkListener(object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                dialog.dismiss()
                                viewModel?.delAddress(ReqDelAddress(SubUserAuthUtils.getSubUserId(), mData.id, mType.toString()))
                            }
                        })
                        .let {
                            showDialog(it)
                        }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results from any of the three child screens are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CHOOSE_AREA -> {//选择区域
                    // Only the first chosen area is used. The old coordinate and detailed address
                    // belonged to the previous area, so both are cleared and the next save will
                    // geocode again.
                    DeliverChooseAreaActivity.obtainResult(data).let {
                        if (it.isNotEmpty()) {
                            val address = it[0]
                            findViewById<InputViewClick>(R.id.click_area).let { cView ->
                                cView.setTag(address)
                                cView.setContent(it[0].formatString())
                                mData.setECityAddress(address)
                                mLatLonPoint = null
                                findViewById<InputViewEdit>(R.id.input_address).setContent("")
                            }
                        }
                    }
                }
                REQUEST_PHONE -> {//选择联系人
                    // Index 0 of the contact lookup is the name and index 1 the phone number; the
                    // spare phone is cleared so it cannot stay paired with a different contact. A
                    // null lookup shows a toast, while a null intent does nothing.
                    data?.let { intentData ->
                        intentData.data?.getPhoneContacts(this)?.let {
                            val name = it[0]
                            val phone = it[1].formatPhoneNum()
                            findViewById<InputViewEdit>(R.id.input_people).setContent(name)
                            findViewById<InputViewEdit>(R.id.input_phone_1).setContent(phone)
                            findViewById<InputViewEdit>(R.id.input_phone_2).setContent("")
                        } ?: showDialogToast("获取联系人信息失败！")
                    }
                }
                REQUEST_LOCATION -> {
                    // The returned latitude and longitude become the coordinate, so the next save
                    // skips geocoding and goes straight to doReq.
                    DeliverAddressLocationActivity.obtainData(data).let {
                        mData
                        findViewById<InputViewEdit>(R.id.input_address).setContent(it.address)
                        mLatLonPoint = LatLonPoint(it.latitude, it.longitude)
                    }
                }
            }
        }
    }

    /**
     * Any type other than the two constants keeps the titles from the layout.
     */
    private fun initType() {
        if (mType == TYPE_SENDER) {
            findViewById<AppToolber>(R.id.toolbar).setTitle("添加发货地址")
            findViewById<InputViewEdit>(R.id.input_unit).setTitle("发货单位名称")
            findViewById<InputViewEdit>(R.id.input_people).setTitle("发货人姓名")
            findViewById<InputViewEdit>(R.id.input_phone_1).setTitle("发货人联系电话")
            findViewById<InputViewEdit>(R.id.input_phone_2).setTitle("发货人备用电话")
            findViewById<InputViewClick>(R.id.click_area).setTitle("发货地址")
        } else if (mType == TYPE_RECEIVER) {
            findViewById<AppToolber>(R.id.toolbar).setTitle("添加收货地址")
            findViewById<InputViewEdit>(R.id.input_unit).setTitle("收货单位名称")
            findViewById<InputViewEdit>(R.id.input_people).setTitle("收货人姓名")
            findViewById<InputViewEdit>(R.id.input_phone_1).setTitle("收货人联系电话")
            findViewById<InputViewEdit>(R.id.input_phone_2).setTitle("收货人备用电话")
            findViewById<InputViewClick>(R.id.click_area).setTitle("收货地址")
        }
    }

    private fun initToolBar() {
        // The keyboard is hidden before saving so the validation toasts and dialogs are not
        // covered.
        findViewById<AppToolber>(R.id.toolbar).setRightOnClickListener { _ ->
            KeyboardUtil.hideKeyboard(this)
            doSave()

        }
    }

    /**
     * The phone fields get a phone keyboard, and the contact and address fields get an icon plus a
     * listener object built with this activity.
     */
    private fun initInput() {

        findViewById<InputViewEdit>(R.id.input_unit).let {
        }
        findViewById<InputViewEdit>(R.id.input_people).let {
            it.setRightImg(R.drawable.base_mail_blue)
            it.setListener(DeliverAddressEditActivityInitInputInlinedApplyLambda1(this))
        }
        findViewById<InputViewEdit>(R.id.input_phone_1).let {
            it.setInputType(InputType.TYPE_CLASS_PHONE)
        }
        findViewById<InputViewEdit>(R.id.input_phone_2).let {
            it.setInputType(InputType.TYPE_CLASS_PHONE)
        }
        findViewById<InputViewClick>(R.id.click_area).let {
            it.setListener(object : InputViewClick.Listener() {
                override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                    val title = when (mType) {
                        TYPE_SENDER -> "请选择发货区域"
                        TYPE_RECEIVER -> "请选择收货区域"
                        else -> "请选择区域"
                    }
                    // The current tag is passed as a preselection: the list holds one
                    // ECityAddress, or is empty after filterNotNull when the tag is not an
                    // ECityAddress.
                    DeliverChooseAreaActivity.start(this@DeliverAddressEditActivity, title, REQUEST_CHOOSE_AREA, mutableListOf(
                            (view.getTag() as? ECityAddress)?.let { address -> address }
                    ).filterNotNull())
                }
            })
        }
        findViewById<InputViewEdit>(R.id.input_address).let {
            it.setRightImg(R.drawable.base_address_blue)
            it.setListener(DeliverAddressEditActivityInitInputInlinedApplyLambda2(it, this))
        }
        findViewById<InputViewSwitch>(R.id.switch_def).let {
        }
    }


    /**
     * Null means no coordinate is known yet; doSave uses that to choose between geocoding and
     * sending at once.
     */
    internal var mLatLonPoint: LatLonPoint? = null

    /**
     * Nothing is sent unless every required field passes; with a known coordinate the request is
     * sent directly, otherwise it waits for the geocode callback.
     */
    private fun doSave() {
        if (doCheck()) {
            if (mLatLonPoint == null) {
                queryGeoCode()
            } else {
                doReq()
            }
        }
    }

    /**
     * Fields are checked in screen order and checking stops at the first empty one, so only one
     * toast appears; the spare phone and the default switch are optional.
     */
    private fun doCheck(): Boolean {
        var result = true
        if (findViewById<InputViewEdit>(R.id.input_unit).getContent().isEmpty()) {
            showDialogToast("请输入收发货单位")
            result = false
        } else if (findViewById<InputViewEdit>(R.id.input_people).getContent().isEmpty()) {
            showDialogToast("请输入收发货人")
            result = false
        } else if (findViewById<InputViewEdit>(R.id.input_phone_1).getContent().isEmpty()) {
            showDialogToast("请输入联系电话")
            result = false
        } else if (findViewById<InputViewClick>(R.id.click_area).getContent().isEmpty()) {
            showDialogToast("请输入收发货区域")
            result = false
        } else if (findViewById<InputViewEdit>(R.id.input_address).getContent().isEmpty()) {
            showDialogToast("请输入详细地址")
            result = false
        }
        return result
    }


    /**
     * The loading indicator shown here is hidden in onGeocodeSearched, which covers both the
     * success and failure branches.
     */
    private fun queryGeoCode() {
        showLoading(true)
        val geocoderSearch = GeocodeSearch(this)
        findViewById<InputViewClick>(R.id.click_area).getTag().let {
            val eArea = it as? ECityAddress
            val areaStr = findViewById<InputViewEdit>(R.id.input_address).getContent()
            // The detailed address is searched within the chosen city name, or with an empty city
            // when none is selected.
            val query = GeocodeQuery(areaStr, eArea?.city?.areaName ?: "")
            geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                // Reverse geocoding is never requested here, so this callback is left empty.
                override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult, rCode: Int) {
                }

                override fun onGeocodeSearched(geocodeResult: GeocodeResult, rCode: Int) {
                    hideLoading()
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        // Only hits in the chosen district count. For example, with district A
                        // chosen and results in A and B, the first A hit is used. With no district
                        // chosen, only hits whose district is null would match.
                        val geocodeAddress = geocodeResult.geocodeAddressList.filter { geoCode ->
                            geoCode.district == eArea?.area?.areaName
                        }
                        // No matching hit means the point is unknown, so the user is offered the
                        // manual location screen instead of saving.
                        if (geocodeAddress.isEmpty()) {
                            mLatLonPoint = null
                            locationAlert()
                        } else {
                            mLatLonPoint = geocodeAddress[0].latLonPoint
                            doReq()
                        }
                    } else {
                        mLatLonPoint = null
                        locationAlert()
                    }
                }
            })
            geocoderSearch.getFromLocationNameAsyn(query)
        }

    }

    /**
     * The area names and codes come from the tag, not from mData, so a freshly chosen area is sent
     * even before mData is saved.
     */
    private fun doReq() {
        findViewById<InputViewClick>(R.id.click_area).getTag().let { area ->
            val eArea = area as? ECityAddress
            ReqEditConsignorAddress(
                    SubUserAuthUtils.getSubUserId(),
                    mData.id,
                    mType.toString(),
                    findViewById<InputViewEdit>(R.id.input_people).getContent(),
                    findViewById<InputViewEdit>(R.id.input_phone_1).getContent(),
                    eArea?.pro?.areaName ?: "",
                    eArea?.city?.areaName ?: "",
                    eArea?.area?.areaName ?: "",
                    eArea?.pro?.areaCode ?: "",
                    eArea?.city?.areaCode ?: "",
                    eArea?.area?.areaCode ?: "",
                    findViewById<InputViewEdit>(R.id.input_address).getContent(),
                    if (findViewById<InputViewSwitch>(R.id.switch_def).isChecked()) "1" else "2",
                    if (findViewById<InputViewSwitch>(R.id.switch_def).isChecked()) "1" else "2",
                    findViewById<InputViewEdit>(R.id.input_unit).getContent(),
                    findViewById<InputViewEdit>(R.id.input_phone_2).getContent(),
                    mLatLonPoint?.longitude?.toString() ?: "",
                    mLatLonPoint?.latitude?.toString() ?: ""
            ).let {
                viewModel?.editConsignorAddress(it)
            }

        }
    }

    /**
     * 定位发生偏差
     */
    private fun locationAlert() {
        // Builds a message showing the full address; the second line is coloured blue across its
        // whole length.
        val address = findViewById<InputViewClick>(R.id.click_area).getContent() + findViewById<InputViewEdit>(R.id.input_address).getContent()
        val content = SpannableStringBuilder("详细地址：$address")
        content.append("\n")
        SpannableString("未定位到地址，如地址有误请手动定位").let {
            it.setSpan(ForegroundColorSpan(Color.parseColor("#3C75ED")), 0, it.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            content.append(it)

        }
        DialogBuilder()
                .setTitle("提示")
                .setMessage(content)
                .setGravity(Gravity.CENTER)
                .setOKTextColor("手动定位", R.color.text_blue)
                .setCancelText("修改地址")
                .setOkListener(object : DialogInterface.OnClickListener {
                    // The manual location screen starts from the district and code in mData plus
                    // the typed address, and its result comes back as REQUEST_LOCATION.
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                        DeliverAddressLocationData(
                                area = mData.consArea,
                                areaCode = mData.consDisCode,
                                address = findViewById<InputViewEdit>(R.id.input_address).getContent()
                        ).let {
                            DeliverAddressLocationActivity.start(this@DeliverAddressEditActivity, it, REQUEST_LOCATION)
                        }
                    }
                })
                .let {
                    showDialog(it)
                }
    }

    /**
     * Called through the view model after a successful edit; the request is turned back into
     * DeliverAddressData so the caller gets the saved values without reloading.
     */
    @LiveDataMatch
    fun onEditSuccess(req: ReqEditConsignorAddress) {
        intent.putExtra(EXTRA_DATA_JSON, JsonUtil.toJson(req.toDeliverAddressData()))
        intent.putExtra(EXTRA_FLAG, FLAG_DEIT)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @LiveDataMatch
    fun onDelSuccess() {
        // A deletion result carries only the id, which is enough for the caller to drop the entry.
        intent.putExtra(EXTRA_DATA_JSON, JsonUtil.toJson(DeliverAddressData(id = mData.id)))
        intent.putExtra(EXTRA_FLAG, FLAG_DELETE)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    /**
     * FLAG_DEIT and FLAG_DELETE are the values stored under EXTRA_FLAG, so the caller can tell an
     * edit from a deletion.
     */
    companion object {
        const val TYPE_SENDER = 1
        const val TYPE_RECEIVER = 2
        const val FLAG_DEIT = 1
        const val FLAG_DELETE = 2
        private const val EXTRA_TYPE_INT = "extra_type_int"
        private const val EXTRA_DATA_JSON = "extra_data_json"
        private const val EXTRA_FLAG = "extra_flag"
        @JvmOverloads
        @JvmStatic
        fun start(activity: Activity, type: Int, data: DeliverAddressData, requestCode: Int = -1) {
            val intent = Intent(activity, DeliverAddressEditActivity::class.java)
            intent.putExtra(EXTRA_DATA_JSON, JsonUtil.toJson(data))
            intent.putExtra(EXTRA_TYPE_INT, type)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Falls back to an empty DeliverAddressData when the intent or extra is missing or fails
         * to parse.
         */
        @JvmStatic
        fun obtainData(intent: Intent?): DeliverAddressData = JsonUtil.toJsonObject(intent?.getStringExtra(EXTRA_DATA_JSON), DeliverAddressData::class.java)
                ?: DeliverAddressData()

        /**
         * Returns 0, which matches neither flag, when the intent or the extra is absent.
         */
        @JvmStatic
        fun obtainFlag(intent: Intent?): Int = intent?.getIntExtra(EXTRA_FLAG, 0) ?: 0

        /**
         * These codes tell onActivityResult which child screen is returning: the area chooser, the
         * contact picker or the manual location screen.
         */
        private const val REQUEST_CHOOSE_AREA = 65
        private const val REQUEST_PHONE = 66
        internal const val REQUEST_LOCATION = 67
    }
}
