/*
 * Checks that the dispatch location has coordinates before the data is used, emitting one Boolean
 * and then completing. If the view already holds a point, its latitude and longitude are written
 * straight into the view's data and true is emitted at once. Otherwise the typed address is
 * geocoded within the city from the selected area's tag. Only results whose district equals the
 * selected area name count. The first match is stored on the view, and a failed or empty search
 * clears the point, emits false and shows the view's location alert.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget

import android.content.Context
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.order.R
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import me.jessyan.autosize.utils.LogUtils

/**
 * 校验发货地坐标，无坐标时按地址解析
 */
internal class OrderChangeDespatchFViewCheckLocationClosure(private val view: OrderChangeDespatchFView): ObservableOnSubscribe<Boolean> {

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        LogUtils.e("发货信息create Thread -- "+Thread.currentThread().name)

        // A point already on the view skips the network search entirely. Clearing it to null is
        // what forces a fresh geocode on the next subscription.
        if (view.mLatLonPoint == null) {
            val context: Context? = view.context
            val geocodeSearch = GeocodeSearch(context)

            val selectView = view.view!!.findViewById<InputViewClick>(R.id.input_despatch_area)
            val result = selectView.tag          // 出发地tag key
            // The area picker keeps its selection as the view's tag. Any tag that is not an
            // ECityAddress becomes null here, so the query below falls back to an empty city.
            val mEResult = result as? ECityAddress

            val despatchAdress = view.view!!.findViewById<InputViewEdit>(R.id.input_despatch_address)
            val select = despatchAdress.content  // 出发地地址
            // For example, an ECityAddress whose city has no areaName also gives an empty city,
            // the same as having no selection.
            val geocodeQuery = if (mEResult!=null) {
                GeocodeQuery(select, mEResult.city?.areaName?:"")
            } else {
                GeocodeQuery(select, "")
            }
            geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult, rCode: Int) {
                }

                // This callback, not subscribe, finishes the stream in the geocode case. Each
                // branch calls onNext exactly once and then onComplete.
                override fun onGeocodeSearched(geocodeResult: GeocodeResult, rCode: Int) {
                    if (rCode == 1000) {
                        // 成功获取坐标，赋值
                        val listResult = geocodeResult.geocodeAddressList.filter { it.district == mEResult?.area?.areaName }
                        when (listResult.isEmpty()) {
                            true -> {
                                view.mLatLonPoint = null
                                LogUtils.e("发货信息onNext false Thread -- "+Thread.currentThread().name)
                                LogUtils.e("发货信息onComplete Thread -- "+Thread.currentThread().name)
                                emitter.onNext(false)
                                emitter.onComplete()
                                // The alert comes after onComplete, so subscribers already see
                                // false when it is shown.
                                view.locationAlert()
                            }
                            else -> {
                                // Only the first matching result is used, and its coordinates are
                                // copied as strings. Latitude goes into the Y field and longitude
                                // into the X field.
                                view.mLatLonPoint = listResult[0].latLonPoint
                                view.mData.despatchCoordinateY = view.mLatLonPoint?.latitude?.toString() ?:""
                                view.mData.despatchCoordinateX = view.mLatLonPoint?.longitude?.toString() ?:""
                                LogUtils.e("发货信息onNext true Thread -- "+Thread.currentThread().name)
                                LogUtils.e("发货信息onComplete Thread -- "+Thread.currentThread().name)
                                emitter.onNext(true)
                                emitter.onComplete()
                            }
                        }
                    } else {
                        // 获取坐标失败，清空
                        view.mLatLonPoint = null
                        LogUtils.e("发货信息onNext false Thread -- "+Thread.currentThread().name)
                        LogUtils.e("发货信息onComplete Thread -- "+Thread.currentThread().name)
                        emitter.onNext(false)
                        emitter.onComplete()
                        view.locationAlert()
                    }
                }
            })
            geocodeSearch.getFromLocationNameAsyn(geocodeQuery)
        } else {
            // This is the same Y-latitude, X-longitude mapping as the geocode branch, done
            // synchronously on the subscribing thread.
            view.mData.despatchCoordinateY = view.mLatLonPoint?.latitude?.toString() ?:""
            view.mData.despatchCoordinateX = view.mLatLonPoint?.longitude?.toString() ?:""
            LogUtils.e("发货信息onNext true Thread -- "+Thread.currentThread().name)
            LogUtils.e("发货信息onComplete Thread -- "+Thread.currentThread().name)
            emitter.onNext(true)
            emitter.onComplete()
        }
    }
}
