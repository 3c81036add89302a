/*
 * Collects the receiving side of an order change (company, contact, phone, region and street
 * address) into one OrderChangeDeliverData, along with an optional coordinate. Edit listeners copy
 * typed text into mData as the user types. The region and the located address are picked in
 * DeliverProvider activities, and their results come back through onActivityResult, matched by
 * request code. The chosen ECityAddress is kept as the region view's tag, and the geocoding and
 * location-picking steps read it back from there. setData fills the form from a server response,
 * and check reports the first empty field.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget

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
import android.view.View

import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.data.entity.ECity
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.data.entity.formatString
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.libcomm.DeliverProvider
import com.zalravo.zczy_hz_minsys.libcomm.TDeliverLocationData
import com.zalravo.zczy_hz_minsys.libcomm.utils.getPhoneContacts
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.bean.OrderChangeDeliverData
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.RspQueryNeedChangeWaybillInfo

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 收货信息
 */
class OrderChangeReceiveFView : BaseFragment<BaseViewModel>() {

    companion object {
        /**
         * Request codes used to match results in onActivityResult; the three values must stay
         * distinct or one result would be handled as another.
         */
        private const val REQUEST_RECEIVE_PEOPLE = 544
        private const val REQUEST_RECEIVE_AREA = 545
        private const val REQUEST_RECEIVE_ADDRESS = 546
    }

    /**
     * Coordinate of the current receiving address, or null when none is known. It is set by the
     * location picker, by geocoding or by setData, and cleared whenever the region or address
     * changes.
     */
    internal var mLatLonPoint: LatLonPoint? = null
    /**
     * getData returns this very instance, so callers read the live values that the listeners keep
     * updating.
     */
    internal val mData = OrderChangeDeliverData()
    override fun getLayout() = R.layout.order_change_info_receive_fragment
    override fun bindView(view: View, bundle: Bundle?) {
        // 收货单位
        requireView().findViewById<InputViewEdit>(R.id.input_receive_unit).setListener(object : InputViewEdit.Listener() {
            override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                mData.deliverCompanyName = s
            }
        })
        // 收货人
        requireView().findViewById<InputViewEdit>(R.id.input_receive_people).let {
            it.setRightImg(R.drawable.base_mail_blue)
            it.setListener(OrderChangeReceiveFViewBindViewInlinedApplyLambda1(it, this))
        }
        // 收货人手机号
        requireView().findViewById<InputViewEdit>(R.id.input_receive_mobile).let {
            // Only switches to the numeric keyboard; the text is stored in deliverMobile without
            // further checks.
            it.setInputType(InputType.TYPE_CLASS_NUMBER)
            it.setListener(object : InputViewEdit.Listener() {
                override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                    mData.deliverMobile = s
                }
            })
        }
        // 收货区域
        requireView().findViewById<InputViewClick>(R.id.input_receive_area).setListener(object : InputViewClick.Listener() {
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                // 选择收货区域
                DeliverProvider.deliver?.apply {
                    // The region already chosen is passed so the picker can start from it, or a
                    // fresh ECityAddress when the tag is empty. If DeliverProvider.deliver is
                    // null, the click does nothing.
                    openDeliverChooseAreaActivity(
                            this@OrderChangeReceiveFView,
                            "收货区域",
                            requireView().findViewById<InputViewClick>(R.id.input_receive_area).tag as? ECityAddress ?: ECityAddress(),
                            REQUEST_RECEIVE_AREA
                    )
                }
            }
        })
        // 收货详细地址
        requireView().findViewById<InputViewEdit>(R.id.input_receive_address).let {
            it.setRightImg(R.drawable.base_address_blue)
            it.setListener(object : InputViewEdit.Listener() {
                override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                    // Only a real change drops the coordinate; text equal to the stored
                    // deliverPlace keeps mLatLonPoint.
                    if (s != mData.deliverPlace) {
                        // 收货地址修改，重置定位标记
                        mLatLonPoint = null
                    }
                    mData.deliverPlace = s
                }

                override fun onClickRightImg(viewId: Int, view: InputViewEdit) {
                    super.onClickRightImg(viewId, view)
                    // Opens the map picker, which needs a region first (see gotoLocationActivity).
                    gotoLocationActivity()
                }
            })
        }
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so the earlier form values stay.
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                REQUEST_RECEIVE_PEOPLE -> {
                    if (data != null) {
                        // The contact comes back as an array with the name at index 0 and the
                        // number at index 1; a null result shows the failure toast instead.
                        val contact = data.data?.getPhoneContacts(context)
                        if (contact != null) {
                            val name = contact[0]
                            val phone = StringUtil.formatPhoneNum(contact[1])
                            requireView().findViewById<InputViewEdit>(R.id.input_receive_people).setContent(name)
                            requireView().findViewById<InputViewEdit>(R.id.input_receive_mobile).setContent(phone)
                        } else {
                            showDialogToast("获取联系人信息失败！")
                        }
                    }
                }
                REQUEST_RECEIVE_AREA -> {
                    // 收货区域
                    val list = DeliverProvider.deliver?.obtainResultDeliverChooseAreaActivity(data).orEmpty()
                    if (list.isNotEmpty()) {
                        val areaAddress = list[0]
                        requireView().findViewById<InputViewClick>(R.id.input_receive_area).tag = areaAddress
                        requireView().findViewById<InputViewClick>(R.id.input_receive_area).setContent(list[0].formatString())
                        // The street address is cleared because it belonged to the old region, and
                        // with it the coordinate below.
                        requireView().findViewById<InputViewEdit>(R.id.input_receive_address).setContent("")
                        mData.deliverArea = areaAddress
                        // 收获区域修改无坐标标记
                        mLatLonPoint = null
                    }
                }
                REQUEST_RECEIVE_ADDRESS -> {
                    // 收获地址
                    val tDeliverLocationData = DeliverProvider.deliver?.obtainDataDeliverAddressLocationActivity(data)
                    // An empty result from the picker clears both the address text and the
                    // coordinate.
                    if (tDeliverLocationData == null) {
                        requireView().findViewById<InputViewEdit>(R.id.input_receive_address).let {
                            it.setContent("")
                            mLatLonPoint = null
                        }
                    } else {
                        requireView().findViewById<InputViewEdit>(R.id.input_receive_address).setContent(tDeliverLocationData.address)
                        // The picker supplies latitude and longitude directly, so no geocoding is
                        // needed for this path.
                        mLatLonPoint = LatLonPoint(tDeliverLocationData.latitude, tDeliverLocationData.longitude)
                    }
                }
            }
        }
    }

    /**
     * Geocodes the detail address within the region's city through the AMap GeocodeSearch service.
     * If a match lies in the chosen district, its point goes into mLatLonPoint and mData, and
     * block runs. On no match or a failure code, the coordinate is cleared, locationAlert is
     * shown, and block does not run. The answer arrives asynchronously in the listener, which also
     * hides the loading indicator shown here.
     */
    private fun queryGeoCode(block:()->Unit) {
        showLoading(true)
        val geocoderSearch = GeocodeSearch(context)
        val eCityAddress = requireView().findViewById<InputViewClick>(R.id.input_receive_area).tag as? ECityAddress
        val detailAddress = requireView().findViewById<InputViewEdit>(R.id.input_receive_address).content
        // Empty when no region or city is set, for example after setData skipped a city named 市辖区.
        val cityName = eCityAddress?.city?.areaName.orEmpty()
        val geocodeQuery =
            GeocodeQuery(detailAddress, cityName) // 第一个参数表示地址，第二个参数表示查询城市
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult, rCode: Int) {}
            override fun onGeocodeSearched(geocodeResult: GeocodeResult, rCode: Int) {
                hideLoading()
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    val locateList = geocodeResult.geocodeAddressList
                    // Keeps only candidates whose district equals the chosen area name. With no
                    // area chosen, the comparison is against null.
                    val list = locateList.filter {
                        it.district == eCityAddress?.area?.areaName
                    }
                    if (list.isEmpty()) {
                        mLatLonPoint = null
                        locationAlert()
                    } else {
                        // The first matching candidate wins. Latitude is stored as Y and longitude
                        // as X, the same mapping setData reads back.
                        mLatLonPoint = list[0].latLonPoint
                        mData.deliverCoordinateY =mLatLonPoint?.latitude?.toString() ?: ""
                        mData.deliverCoordinateX =mLatLonPoint?.longitude?.toString() ?: ""
                        block.invoke()
                    }
                } else {
                    mLatLonPoint = null
                    locationAlert()
                }
            }
        })
        // 异步请求，无返回值
        geocoderSearch.getFromLocationNameAsyn(geocodeQuery)
    }

    /**
     * 提示
     */
    internal fun locationAlert() {
        // Joins the region text and the street text so the dialog shows the full address that
        // failed to locate.
        val detailAddress =  requireView().findViewById<InputViewClick>(R.id.input_receive_area).content + requireView().findViewById<InputViewEdit>(R.id.input_receive_address).content
        val builder = SpannableStringBuilder("详细地址：$detailAddress")
        builder.append("\n")
        val ss = SpannableString("未定位到地址，如地址有误请手动定位")
        // The hint line is coloured blue over its whole length, while the address line above keeps
        // the default colour.
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#3C75ED")), 0, ss.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(ss)

        // The OK button ("手动定位") dismisses the dialog and opens the map picker; the cancel button
        // is labelled "修改地址".
        val msg = DialogBuilder()
            .setTitle("提示")
            .setMessage(builder)
            .setGravity(Gravity.CENTER)
            .setOKTextColor("手动定位", R.color.text_blue)
            .setCancelText("修改地址")
            .setOkListener(object :DialogBuilder.DialogInterface.OnClickListener{
                override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
                    dialogInterface.dismiss()
                    gotoLocationActivity()
                }
            })
        showDialog(msg)
    }

    private fun gotoLocationActivity() {
        // The picker needs a region, so without one a toast built from the region field's own
        // title is shown and nothing opens.
        if (requireView().findViewById<InputViewClick>(R.id.input_receive_area).content.isEmpty()) {
            showToast("请选择" + requireView().findViewById<InputViewClick>(R.id.input_receive_area).title)
            return
        }

        val eCityAddress = requireView().findViewById<InputViewClick>(R.id.input_receive_area).tag as? ECityAddress
        // The chosen district's name and code are handed to the picker, together with the typed
        // address and 0.0 coordinates.
        val cityName = eCityAddress?.area?.areaName.orEmpty()
        val code = eCityAddress?.area?.areaCode.orEmpty()
        val address = requireView().findViewById<InputViewEdit>(R.id.input_receive_address).content
        val tDeliverLocationData = TDeliverLocationData(0.0,0.0,address,cityName,code)
        DeliverProvider.deliver?.openDeliverAddressLocationActivity(
            this,
            tDeliverLocationData,
            REQUEST_RECEIVE_ADDRESS
        )
    }

    /**
     * 获取返回数据
     */
    fun getData() = mData


    /**
     * A null response leaves the form as it is.
     */
    fun setData(rspQueryNeedChangeWaybillInfo: RspQueryNeedChangeWaybillInfo?) {
        if (rspQueryNeedChangeWaybillInfo == null) return
        requireView().findViewById<InputViewEdit>(R.id.input_receive_unit).content =
            rspQueryNeedChangeWaybillInfo.deliverCompanyName
        requireView().findViewById<InputViewEdit>(R.id.input_receive_people).content =  rspQueryNeedChangeWaybillInfo.deliverName
        requireView().findViewById<InputViewEdit>(R.id.input_receive_mobile).content = rspQueryNeedChangeWaybillInfo.deliverMobile
        // Builds a region holding only the levels whose names are non-empty. Each level keeps its
        // name and code from the response.
        val city = ECityAddress()
        if (rspQueryNeedChangeWaybillInfo.deliverPro.isNotEmpty()){
            city.pro = ECity().apply {
                areaName = rspQueryNeedChangeWaybillInfo.deliverPro
                areaCode = rspQueryNeedChangeWaybillInfo.deliverProCode
            }
        }
        // A city named 市辖区 is skipped, so the region then holds only province and district.
        if (rspQueryNeedChangeWaybillInfo.deliverCity.isNotEmpty() && rspQueryNeedChangeWaybillInfo.deliverCity != "市辖区"){
            city.city = ECity().apply {
                areaName = rspQueryNeedChangeWaybillInfo.deliverCity
                areaCode = rspQueryNeedChangeWaybillInfo.deliverCityCode
            }
        }
        if (rspQueryNeedChangeWaybillInfo.deliverDis.isNotEmpty()){
            city.area = ECity().apply {
                areaName = rspQueryNeedChangeWaybillInfo.deliverDis
                areaCode = rspQueryNeedChangeWaybillInfo.deliverDisCode
            }
        }
        mData.deliverArea = city


        // The tag must be set as well as mData, because the pickers and queryGeoCode read the
        // region from the tag.
        requireView().findViewById<InputViewClick>(R.id.input_receive_area).tag = city
        requireView().findViewById<InputViewClick>(R.id.input_receive_area).content = city.formatString()

        requireView().findViewById<InputViewEdit>(R.id.input_receive_address).content = rspQueryNeedChangeWaybillInfo.deliverPlace
        // The coordinate is only set when both strings parse. For example, X "120.1" and Y "30.2"
        // give LatLonPoint(30.2, 120.1), with Y as latitude. Blank or bad values leave
        // mLatLonPoint as it was.
        val x = rspQueryNeedChangeWaybillInfo.deliverCoordinateX.toDoubleOrNull()
        val y = rspQueryNeedChangeWaybillInfo.deliverCoordinateY.toDoubleOrNull()
        if (x != null && y != null){
            mLatLonPoint = LatLonPoint(y,x)
        }
    }

    /**
     * 检查是否填写了数据
     */
    fun check(): String {
        // Fields are checked in form order and the first empty one's message is returned; an empty
        // string means every field is filled.
        return when {
            requireView().findViewById<InputViewEdit>(R.id.input_receive_unit).content.isEmpty() -> "请输入收货单位"
            requireView().findViewById<InputViewEdit>(R.id.input_receive_people).content.isEmpty() -> "请输入收货人"
            requireView().findViewById<InputViewEdit>(R.id.input_receive_mobile).content.isEmpty() -> "请输入收货人电话"
            requireView().findViewById<InputViewClick>(R.id.input_receive_area).content.isEmpty() -> "请输入收货区域"
            requireView().findViewById<InputViewEdit>(R.id.input_receive_address).content.isEmpty() -> "请输入收货详细地址"
            else -> ""
        }

    }

    fun checkLocation(): Observable<Boolean> {
        // The emitting logic lives in OrderChangeReceiveFViewCheckLocationClosure; subscribeOn
        // moves its subscription to the io scheduler.
        return Observable.create(OrderChangeReceiveFViewCheckLocationClosure(this)).subscribeOn(Schedulers.io())
    }
}
