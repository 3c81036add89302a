/*
 * Lets the user pin an address inside a given area on an AMap map and returns it to the caller.
 * initData looks up the area by name, keeps its boundary as a list of point lists, draws it,
 * centres the camera there, then runs a keyword place search if an address was passed in. Each
 * time the camera stops, the map centre is checked against that boundary and, if inside,
 * reverse-geocoded; otherwise the location in eData is cleared. The shared eData object, read as
 * JSON from the launching intent, collects the typed address and location and is written back as
 * JSON on confirmation.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.district.DistrictResult
import com.amap.api.services.district.DistrictSearch
import com.amap.api.services.district.DistrictSearchQuery
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.poisearch.PoiSearch
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.ui.dialog.DialogBuilder
import com.sfh.lib.utils.UtilLog
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.DeliverAddressLocationData
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.clearLocation
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.helper.addPolygon
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.helper.getDistrictItem
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.helper.getMapCenterPoint
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.helper.isContain
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.helper.parseData

import com.jakewharton.rxbinding2.widget.RxTextView

import kotlinx.android.synthetic.main.deliver_address_location_activity.*

/**
 * 支持城市、区域搜索
 * 地图拖拽获取位于区域的数据
 */
class DeliverAddressLocationActivity : BaseActivity<BaseViewModel>() {

    // Parsed once, on first access, from the launching intent; the search box, the listeners and
    // the result all read and change this same instance.
    internal val eData by lazy { obtainData(intent) }
    // Lazy, so it is first read after the map view exists, in initMapView after map.onCreate or in
    // the district callback.
    internal val aMap by lazy { map.map }
    // Stays null until the district search succeeds; the camera listener treats null as no area
    // and clears the location.
    private var mDistrictBoundaryList: List<List<LatLng>>? = null
    override fun getLayout() = R.layout.deliver_address_location_activity

    override fun bindView(savedInstanceState: Bundle?) {
        // Confirming needs both a typed detail address and a map location; without the location
        // the hint panel asks the user to move the map, and the screen stays open.
        toolbar.setRightOnClickListener {
            val key = search_title.text.toString().trim()
            if (key.isEmpty()) {
                showToast(search_title.hint)
                return@setRightOnClickListener
            }
            if (eData.locationAddress.isEmpty()) {
                tv_hint.text = "请手动缩放地图移动定位到对应位置"
                ViewUtil.setVisible(view_hint, true)
                return@setRightOnClickListener
            }
            // The dialog shows the typed address first, then the map address, coloured from index
            // 0 to its end.
            val message = SpannableStringBuilder("详细地址 $key")
            message.append("\n")
            val span = SpannableString("地图定位 ${eData.locationAddress}")
            span.setSpan(ForegroundColorSpan(Color.parseColor("#FF602E")), 0, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            message.append(span)
            message.append("\n")
            showDialog(DialogBuilder().setTitle("定位信息")
                    .setMessage(message)
                    .setOkListener(DialogBuilder.DialogInterface.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        // The result goes back on this activity's own intent under the same key
                        // that start uses, so the caller can read it with obtainData.
                        intent.putExtra(EXTRA_DATA, JsonUtil.toJson(eData))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }))
        }
        initSearchView()
        initHintView()
        initMapView(savedInstanceState)
    }

    override fun initData() {
        search_title.setText(eData.address)
        // The boundary list is stored and drawn before the camera is moved, so the camera listener
        // can already test against it when those moves finish.
        val districtSearch = DistrictSearch(this)
        val query = DistrictSearchQuery()
        query.setKeywords(eData.area)
        query.setShowBoundary(true)
        districtSearch.setQuery(query)
        districtSearch.setOnDistrictSearchListener(object : DistrictSearch.OnDistrictSearchListener {
            override fun onDistrictSearched(result: DistrictResult?) {
                // Picks the item matching areaCode; null means the area was not found, so loading
                // is closed and nothing is drawn.
                val districtItem = result.getDistrictItem(eData.areaCode)
                if (districtItem == null) {
                    showDialogToast("未查询到" + eData.area + ",请重试")
                    hideLoading()
                    return
                }
                mDistrictBoundaryList = districtItem.parseData()
                mDistrictBoundaryList?.run {
                    this.addPolygon(aMap)
                }
                val center = districtItem.center
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(center.latitude, center.longitude)))
                // Zoom is half the maximum plus four; with a maximum of 20 this gives 14.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.maxZoomLevel / 2 + 4))
                hideLoading()
                // Only searches automatically when an address came in with the data.
                if (eData.address.isNotEmpty()) {
                    doSearch()
                }
            }
        })
        // Loading is shown before the request starts; both branches of the callback hide it.
        showLoading(true)
        districtSearch.searchDistrictAsyn() // 异步搜索
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_search -> {
                doSearch()
            }
            R.id.btn_clear_address -> {
                search_title.setText("")
            }
            R.id.btn_close_hint -> {
                ViewUtil.setVisible(view_hint, false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        map.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map.onSaveInstanceState(outState)
    }

    private fun initSearchView() {
        // skip(1) drops the current text that textChanges emits on subscription, so only later
        // edits update the clear button and eData.address; the setText in initData counts as such
        // an edit.
        putDisposable(RxTextView.textChanges(search_title).map { it.toString() }
                .skip(1)
                .subscribe {
                    btn_clear_address.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                    eData.address = it
                })
        // The keyboard search key runs the same search as the button and consumes the action;
        // other actions return false and fall through.
        search_title.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    doSearch()
                    return@setOnEditorActionListener true
                }
            }
            false
        }
        bindClickEvent(btn_search)
        bindClickEvent(btn_clear_address)
    }

    private fun initHintView() {
        bindClickEvent(btn_close_hint)
    }

    private fun initMapView(savedInstanceState: Bundle?) {
        // Together with the forwarded onResume, onPause, onSaveInstanceState and onDestroy calls,
        // this keeps the map view in step with the activity; it runs before the camera listener is
        // set.
        map.onCreate(savedInstanceState)
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                // Runs after every finished camera move, including the moves made in initData.
                val mapCenterPoint = map.getMapCenterPoint()
                mDistrictBoundaryList.also {
                    when {
                        it == null -> {
                            showDialogToast("未查询到${eData.area},请重试")
                            eData.clearLocation()
                        }
                        // Outside the boundary the location is cleared, so confirming keeps
                        // showing the hint until the map is moved back inside.
                        !it.isContain(mapCenterPoint) -> {
                            tv_hint.text = "您已超出所选区域，无法获取定位信息！"
                            ViewUtil.setVisible(view_hint, true)
                            eData.clearLocation()
                        }
                        else -> {
                            ViewUtil.setVisible(view_hint, false)
                            doLocation(LatLonPoint(mapCenterPoint.latitude, mapCenterPoint.longitude))
                            UtilLog.e(TAG, JsonUtil.toJson(eData))
                        }
                    }
                }
            }

            override fun onCameraChange(cameraPosition: CameraPosition?) {
            }
        })
    }

    private fun doSearch() {
        val key = search_title.text.toString().trim()
        if (key.isEmpty()) {
            showDialogToast(search_title.hint)
            return
        }
        // 检索参数为城市和关键词
        val cityCode = if (eData.areaCode.isNotEmpty()) eData.areaCode else eData.area
        // areaCode is preferred over the area name; with an empty areaCode the name is used
        // instead.
        val query = PoiSearch.Query(key, "", cityCode)
        query.pageSize = 100// 设置每页最多返回多少条poiitem
        query.pageNum = 0// 设置查第一页
        // Restricts hits to the city given above.
        query.setCityLimit(true)
        val poiSearch = PoiSearch(this, query)
        // Results are handled by a separate listener object that holds this activity.
        poiSearch.setOnPoiSearchListener(DeliverAddressLocationActivityDoSearchClosure(this))
        showLoading(true)
        poiSearch.searchPOIAsyn()// 异步搜索
    }

    /**
     * 经纬度逆转地址
     */
    private fun doLocation(latLonPoint: LatLonPoint) {
        val geocoderSearch = GeocodeSearch(this)
        // 逆转地址异步查询
        showLoading(true)
        // The listener also receives the queried point, which is the map centre when called from
        // the camera listener.
        geocoderSearch.setOnGeocodeSearchListener(DeliverAddressLocationActivityDoLocationClosure(this, latLonPoint))
        val query = RegeocodeQuery(latLonPoint, 200f,
                GeocodeSearch.AMAP)// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query)
    }

    companion object {
        /**
         * Same key for the JSON data on the way in and on the way back.
         */
        private const val EXTRA_DATA = "extra_data"
        @JvmStatic
        fun start(activity: Activity, data: DeliverAddressLocationData, requestCode: Int) {
            val intent = Intent(activity, DeliverAddressLocationActivity::class.java)
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(fragment: Fragment, data: DeliverAddressLocationData, requestCode: Int) {
            val intent = Intent(fragment.context, DeliverAddressLocationActivity::class.java)
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun obtainData(intent: Intent?): DeliverAddressLocationData {
            // Falls back to new empty data when parsing yields null, so eData is never null.
            return JsonUtil.toJsonObject(intent?.getStringExtra(EXTRA_DATA), DeliverAddressLocationData::class.java)
                    ?: DeliverAddressLocationData()
        }
    }
}
