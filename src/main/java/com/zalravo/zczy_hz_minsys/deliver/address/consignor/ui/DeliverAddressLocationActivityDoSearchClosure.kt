/*
 * Handles the result of a POI keyword search for the address-location activity. After hiding the
 * loading indicator, a null or empty list shows a hint to edit the address or drag the map.
 * Otherwise the hint is hidden and the POIs are offered in a list dialog. Picking one writes it
 * into the activity's eData and recenters the map on eData's coordinates at zoom 17. Any exception
 * is printed and otherwise swallowed.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui

import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.setPoiItem
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.dialog.DeliverAddressLocationListDialog

class DeliverAddressLocationActivityDoSearchClosure internal constructor(private val activity: DeliverAddressLocationActivity) : PoiSearch.OnPoiSearchListener {

    /**
     * Single-item lookups are not handled here.
     */
    override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {

    }

    override fun onPoiSearched(poiResult: PoiResult?, i: Int) {
        try {
            activity.hideLoading()
            val poiItemArrayList = poiResult?.pois
            if (poiItemArrayList == null || poiItemArrayList.size == 0) {
                activity.findViewById<TextView>(R.id.tv_hint).text = "无法定位地址，请修改地址或手动拖动地图定位"
                ViewUtil.setVisible(activity.findViewById<LinearLayout>(R.id.view_hint), true)
            } else {
                ViewUtil.setVisible(activity.findViewById<LinearLayout>(R.id.view_hint), false)
                DeliverAddressLocationListDialog.instance(poiItemArrayList) { poiItem ->
                    activity.eData.setPoiItem(poiItem)
                    // Coordinates are read back from eData after setPoiItem, so the camera follows
                    // whatever that setter stored.
                    activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(activity.eData.latitude, activity.eData.longitude)))
                    activity.aMap.moveCamera(CameraUpdateFactory.zoomTo(17f))
                }.show(activity)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
}
