/*
 * Lets the user pick a receipt location on an AMap map that is limited to one district. The caller
 * passes a DeliverAddressLocationData as JSON in the intent, and initData looks up the district
 * named by its area to draw the district boundary and center the camera. A keyword POI search
 * inside that area lists matching places in a dialog. Picking one writes it into eData, moves the
 * camera and replaces the marker. The toolbar's right button sends eData back as RESULT_OK, and
 * the activity forwards its lifecycle callbacks to the MapView.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.receipt

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.PoiItem
import com.amap.api.services.district.DistrictResult
import com.amap.api.services.district.DistrictSearch
import com.amap.api.services.district.DistrictSearchQuery
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.DeliverAddressLocationData
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.setPoiItem
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.dialog.DeliverAddressLocationListDialog
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.helper.addPolygon
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.helper.getDistrictItem
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.helper.parseData

class DeliverReceiptLocationActivity : BaseActivity<BaseViewModel>() {

    companion object {

        private const val EXTRA_DATA = "extra_data"

        @JvmStatic
        fun obtainData(intent: Intent?): DeliverAddressLocationData {
            // Converts the JSON string stored under EXTRA_DATA. When the intent or extra is
            // absent, or the conversion yields null, it falls back to a default instance, so
            // callers always get a non-null object.
            return JsonUtil.toJsonObject(intent?.getStringExtra(EXTRA_DATA), DeliverAddressLocationData::class.java) ?: DeliverAddressLocationData()
        }

        @JvmStatic
        fun start(activity: Activity, data: DeliverAddressLocationData, requestCode: Int) {
            val intent = Intent(activity, DeliverReceiptLocationActivity::class.java)
            // The data travels as a JSON string under EXTRA_DATA, the same key that obtainData
            // reads and that the result intent reuses.
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(fragment: Fragment, data: DeliverAddressLocationData, requestCode: Int) {
            val intent = Intent(fragment.context, DeliverReceiptLocationActivity::class.java)
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
            // Starting from the fragment sends the result to the fragment's onActivityResult
            // rather than to its host activity's.
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * 地址定位数据
     */
    internal  val eData: DeliverAddressLocationData by lazy { obtainData(intent) }

    /**
     * The map is resolved lazily from the MapView. It is first used when the district callback
     * draws the boundary and moves the camera.
     */
    private val aMap: AMap by lazy { findViewById<com.amap.api.maps.MapView>(R.id.map).map }

    /**
     * 区域边界坐标
     */
    private var mDistrictBoundaryList: List<List<LatLng>>? = null

    /**
     * 选中地址的标记
     */
    internal var mMarker: Marker? = null

    override fun getLayout(): Int {
        return R.layout.deliver_receipt_location_activity
    }

    override fun bindView(savedInstanceState: Bundle?) {
        findViewById<AppToolber>(R.id.toolbar).setRightOnClickListener {
            // Confirming needs a non-blank address. Otherwise the field's hint is shown as the
            // message and the screen stays open.
            val text = findViewById<EditText>(R.id.search_title).text.toString().trim()
            if (text.isEmpty()) {
                showDialogToast(findViewById<EditText>(R.id.search_title).hint)
                return@setRightOnClickListener
            }
            // eData.address holds the latest typed text. The coordinates come from the last POI
            // picked in the dialog, if any.
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(eData))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        initSearchView()
        initHintView()
        // initMapView forwards onCreate to the MapView, which the MapView needs before the
        // forwarded onResume, onPause and onDestroy calls.
        initMapView(savedInstanceState)
    }

    override fun initData() {
        findViewById<EditText>(R.id.search_title).setText(eData.address)
        val districtSearch = DistrictSearch(this)
        val districtSearchQuery = DistrictSearchQuery().apply {
            // The district is found by the area name, and isShowBoundary asks for boundary
            // coordinates, which parseData turns into polygon rings.
            keywords = eData.area
            isShowBoundary = true
        }
        districtSearch.query = districtSearchQuery
        districtSearch.setOnDistrictSearchListener(object : DistrictSearch.OnDistrictSearchListener {
            override fun onDistrictSearched(result: DistrictResult?) {
                // Picks the district item matching eData.areaCode. With no match it shows a toast
                // and returns without drawing or moving the camera.
                val districtItem = result.getDistrictItem(eData.areaCode)
                if (districtItem == null) {
                    showDialogToast("未查询到${eData.area},请重试")
                    return
                }
                mDistrictBoundaryList = districtItem.parseData()
                // Draws every boundary ring onto the map with addPolygon.
                mDistrictBoundaryList?.addPolygon(aMap)
                districtItem.center.apply {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(latitude, longitude)))
                    // Zoom is half the maximum plus 4. For example, a maximum of 20 gives level
                    // 14.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.maxZoomLevel / 2 + 4))
                }
                hideLoading()
                // A prefilled address is searched automatically, but only after the district has
                // loaded, so results and camera moves follow the district setup.
                if (eData.address.isNotEmpty()) {
                    doSearch()
                }
            }
        })
        showLoading(true)
        // Loading stays visible until the asynchronous district callback hides it.
        districtSearch.searchDistrictAsyn()
    }

    override fun onSingleClick(view: View) {
        super.onSingleClick(view)
        when (view.id) {
            R.id.btn_search -> doSearch()
            // Clearing the text passes through the textChanges subscription, which hides this
            // button and empties eData.address.
            R.id.btn_clear_address -> findViewById<EditText>(R.id.search_title).setText("")
            R.id.btn_close_hint -> ViewUtil.setVisible(findViewById<LinearLayout>(R.id.view_hint), false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // MapView.onDestroy runs after the activity's own teardown.
        findViewById<MapView>(R.id.map).onDestroy()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the MapView store its state in the same bundle that initMapView later hands back to
        // onCreate.
        findViewById<MapView>(R.id.map).onSaveInstanceState(outState)
    }

    private fun initSearchView() {
        // skip(1) drops the first emission, which carries the current text at subscription time.
        // Each later edit toggles the clear button and copies the text into eData.address.
        putDisposable(RxTextView.textChanges(findViewById<EditText>(R.id.search_title)).map { it.toString() }.skip(1).subscribe { text ->
            findViewById<ImageView>(R.id.btn_clear_address).visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            eData.address = text
        })

        findViewById<EditText>(R.id.search_title).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action runs a search, and returning true consumes it.
                // Other actions return false so the default handling still applies.
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 处理搜索逻辑
                    doSearch()
                    true
                } else {
                    false
                }
            }
        })
        bindClickEvent(findViewById<TextView>(R.id.btn_search))
        bindClickEvent(findViewById<ImageView>(R.id.btn_clear_address))
    }

    /**
     * 提示View
     */
    private fun initHintView() {
        bindClickEvent(findViewById<ImageView>(R.id.btn_close_hint))
    }

    private fun initMapView(savedInstanceState: Bundle?) {
        findViewById<MapView>(R.id.map).onCreate(savedInstanceState)
    }

    private fun doSearch() {
        val keywords = findViewById<EditText>(R.id.search_title).text.toString().trim()
        if (keywords.isEmpty()) {
            showDialogToast(findViewById<EditText>(R.id.search_title).hint)
            return
        }
        // The keyword is searched with an empty type filter and eData.area as the city. cityLimit
        // keeps results inside that area, and only the first page of up to 100 items is requested.
        val query = PoiSearch.Query(keywords, "", eData.area)
        query.pageSize = 100
        query.pageNum = 0
        query.cityLimit = true
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiItemSearched(poiItem: PoiItem?, code: Int) {
            }

            override fun onPoiSearched(poiResult: PoiResult?, code: Int) {
                // Any exception while handling results is printed and ignored, so the dialog
                // simply does not appear.
                try {
                    hideLoading()
                    val pois = poiResult?.pois
                    // A null result or an empty list shows the not-found hint instead of the
                    // dialog.
                    if (pois == null || pois.size == 0) {
                        findViewById<TextView>(R.id.tv_hint).text = "未搜索到该地址"
                        ViewUtil.setVisible(findViewById<LinearLayout>(R.id.view_hint), true)
                        return
                    }
                    ViewUtil.setVisible(findViewById<LinearLayout>(R.id.view_hint), false)
                    DeliverAddressLocationListDialog.instance(pois) {
                        // setPoiItem copies the picked POI into eData, and the camera and marker
                        // below read the coordinates back from eData.
                        eData.setPoiItem(it)
                        // Setting the title also runs the textChanges subscription, so
                        // eData.address becomes the POI title.
                        findViewById<EditText>(R.id.search_title).setText(it.title)
                        LatLng(eData.latitude, eData.longitude).run {
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(this))
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(17F))
                            // The previous marker is removed first, so at most one selection
                            // marker is on the map.
                            mMarker?.remove()
                            mMarker = null
                            mMarker = aMap.addMarker(MarkerOptions().apply {
                                icon(
                                    BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(
                                            resources,
                                            R.drawable.deliver_address_mark_red
                                        )
                                    )
                                )
                                position(this@run)
                            })
                        }
                    }.show(this@DeliverReceiptLocationActivity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
        showLoading(true)
        // The loading indicator shown above is hidden at the start of onPoiSearched.
        poiSearch.searchPOIAsyn()
    }
}
