/*
 * Produces the single Boolean of an RxJava Observable that says whether the receive address has
 * coordinates. If orderView already holds mLatLonPoint, it copies latitude and longitude into
 * mData and emits true at once. Otherwise it geocodes the typed address within the selected city
 * through AMap and hands the same emitter to OrderChangeReceiveFViewCheckLocationListener, which
 * emits the answer later.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget

import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeSearch
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.order.R
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import me.jessyan.autosize.utils.LogUtils

internal class OrderChangeReceiveFViewCheckLocationClosure(internal val orderView: OrderChangeReceiveFView) :
    ObservableOnSubscribe<Boolean> {
    /**
     * Each subscription emits one value and then completes, either directly in the else branch or
     * from the listener once geocoding answers.
     */
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        LogUtils.e("收货信息create Thread -- ${Thread.currentThread().name}")
        if (orderView.mLatLonPoint == null) {
            val geocoderSearch = GeocodeSearch(orderView.context)
            val click = orderView.view!!.findViewById<InputViewClick>(R.id.input_receive_area)
            // The area picker stores its selection in the view tag. If the tag is not an
            // ECityAddress, the query uses an empty city, and the listener's district filter then
            // compares against a null area name.
            val eCityAddress = click.tag as? ECityAddress
            val address = orderView.view!!.findViewById<InputViewEdit>(R.id.input_receive_address).content
            val code = GeocodeQuery(
                address, eCityAddress?.city?.areaName ?: ""
            )
            geocoderSearch.setOnGeocodeSearchListener(
                OrderChangeReceiveFViewCheckLocationListener(
                    this,
                    eCityAddress,
                    emitter
                )
            )
            geocoderSearch.getFromLocationNameAsyn(code) // 发起异步地理编码查询
        } else {
            // Y takes latitude and X longitude, the same mapping the listener uses when it stores
            // a geocoded point.
            orderView.mData.deliverCoordinateY = orderView.mLatLonPoint?.latitude?.toString() ?: ""
            orderView.mData.deliverCoordinateX = orderView.mLatLonPoint?.longitude?.toString() ?: ""
            LogUtils.e("收货信息onNext true Thread -- ${Thread.currentThread().name}")
            LogUtils.e("收货信息onComplete Thread -- ${Thread.currentThread().name}")
            emitter.onNext(true)
            emitter.onComplete()
        }
    }
}
