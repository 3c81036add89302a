/*
 * Handles the result of a reverse-geocode lookup for one fixed point. It first hides the loading
 * indicator. On code 1000 it copies the first nearby POI into the activity's eData, or, when no
 * POIs are listed, stores the queried point and the formatted address instead. A null result, any
 * other code or an exception shows a hint asking the user to move the map by hand. Only a non-1000
 * code also clears eData's location. Forward geocode callbacks do nothing.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui

import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.clearLocation
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.setLatLonPoint
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.setPoiItem

/**
 * latLonPoint is the point that was looked up; it is written into eData only when the result lists
 * no POIs.
 */
class DeliverAddressLocationActivityDoLocationClosure internal constructor(private val activity: DeliverAddressLocationActivity, private val latLonPoint: LatLonPoint) : GeocodeSearch.OnGeocodeSearchListener {

    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
        activity.hideLoading()
        val showHint = {
            activity.findViewById<TextView>(R.id.tv_hint).text = "请手动缩放地图移动定位到对应位置"
            ViewUtil.setVisible(activity.findViewById<LinearLayout>(R.id.view_hint), true)
        }
        if (regeocodeResult == null) {
            showHint()
        } else {
            try {
                activity.hideLoading()
                if (rCode == 1000) {
                    val regeocodeAddress = regeocodeResult.regeocodeAddress
                    val pois = regeocodeAddress.pois
                    if(pois != null && pois.size > 0){
                        activity.eData.setPoiItem(pois[0])
                    }else{
                        activity.eData.setLatLonPoint(latLonPoint)
                        activity.eData.locationAddress = regeocodeAddress.formatAddress
                    }
                } else {
                    activity.eData.clearLocation()
                    showHint()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                showHint()
            }

        }
    }

    /**
     * Left empty, so forward geocode results are ignored.
     */
    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, i: Int) {

    }
}
