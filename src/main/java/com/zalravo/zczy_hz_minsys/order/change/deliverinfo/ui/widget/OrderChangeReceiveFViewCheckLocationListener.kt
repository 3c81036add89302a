/*
 * Receives the AMap forward-geocode answer for one check started by
 * OrderChangeReceiveFViewCheckLocationClosure and completes that check's emitter. On result code
 * 1000, it keeps only results whose district equals the selected area name, stores the first
 * match's point in orderView.mLatLonPoint and its coordinates in mData, and emits whether any
 * match was found. A failed code or no match clears mLatLonPoint, emits false and calls
 * orderView.locationAlert after completion.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget

import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.zalravo.comm.data.entity.ECityAddress
import io.reactivex.ObservableEmitter
import me.jessyan.autosize.utils.LogUtils

class OrderChangeReceiveFViewCheckLocationListener internal constructor(
    private val subscriber: OrderChangeReceiveFViewCheckLocationClosure,
    private val eCityAddress: ECityAddress?,
    private val emitter: ObservableEmitter<Boolean>
) : GeocodeSearch.OnGeocodeSearchListener {

    /**
     * The closure only requests forward geocoding, so this reverse-geocoding callback has nothing
     * to do.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult, rCode: Int) {

    }

    override fun onGeocodeSearched(result: GeocodeResult, rCode: Int) {
        if (rCode == 1000) { // 解析成功
            // Example: results in districts A and B with area B selected leave one entry. If no
            // area was picked, the name is null, and only results whose district is also null
            // survive.
            result.geocodeAddressList.filter { it.district == eCityAddress?.area?.areaName }
                .apply {
                    if (this.isEmpty()) {
                        // Clearing the point makes the next check geocode again instead of taking
                        // the closure's shortcut.
                        subscriber.orderView.mLatLonPoint = null
                    } else {
                        // When several results share the district, only the first one supplies the
                        // coordinates.
                        this[0].apply {
                            subscriber.orderView.mLatLonPoint = latLonPoint
                            subscriber.orderView.mData.deliverCoordinateY =
                                subscriber.orderView.mLatLonPoint?.latitude?.toString() ?: ""
                            subscriber.orderView.mData.deliverCoordinateX =
                                subscriber.orderView.mLatLonPoint?.longitude?.toString() ?: ""
                        }
                    }
                }.apply {
                    LogUtils.e("收货信息onNext ${this.isNotEmpty()} Thread -- ${Thread.currentThread().name}")
                    LogUtils.e("收货信息onComplete Thread -- ${Thread.currentThread().name}")
                    // The emitted value is whether a match was found, so subscribers get false
                    // exactly when the alert below is shown.
                    emitter.onNext(this.isNotEmpty())
                    emitter.onComplete()
                    if (this.isEmpty()) {
                        // The alert is raised only after the emitter has already completed.
                        subscriber.orderView.locationAlert()
                    }
                }
        } else {
            // Any code other than 1000 counts as failure, and clearing the point makes a later
            // check retry geocoding.
            subscriber.orderView.mLatLonPoint = null
            LogUtils.e("收货信息onNext false Thread -- ${Thread.currentThread().name}")
            LogUtils.e("收货信息onComplete Thread -- ${Thread.currentThread().name}")
            emitter.onNext(false)
            emitter.onComplete()
            // 解析失败
            subscriber.orderView.locationAlert()
        }
    }
}
