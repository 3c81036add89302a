/*
 * Fetches the vehicle length list and the vehicle type list together, merges them into one
 * VehicleLengthTypeList and publishes it to observers under the key "queryVehicleListSuccess". The
 * requests run on the io scheduler and results arrive on the main thread. Loading is shown at
 * subscription and hidden after either a result or an error.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req19QueryVehicleLengthList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req20QueryVehicleTypeList
import com.zalravo.zczy_hz_minsys.deliver.bean.RspDeliverBeanInfo
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DeliverVehicleTypeModel : BaseViewModel() {

    /**
     * 同时查询车长和车型列表
     */
    fun queryVehicleList() {
        val task1 = Req19QueryVehicleLengthList().getTask()
        val task2 = Req20QueryVehicleTypeList().getTask()
        // zip emits only once both tasks have each produced an item, so a failure in either
        // request ends the whole query.
        Observable.zip(task1, task2) { req1, req2 ->
            if (!req1.success()) {
                // Throwing here sends the failure to onError with code and msg joined directly,
                // e.g. code "500" and msg "fail" give "500fail".
                throw RuntimeException("${req1.code}${req1.msg}")
            }
            if (!req2.success()) {
                throw RuntimeException("${req2.code}${req2.msg}")
            }
            // Null data becomes an empty list, so observers never receive null lists.
            VehicleLengthTypeList(
                req1.data?.vehicleLengths ?: ArrayList(),
                req2.data?.vehicleTypes ?: ArrayList()
            )
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading(true)
            }.subscribe(object : Observer<VehicleLengthTypeList> {
                override fun onSubscribe(d: Disposable) {
                    // Hands the subscription to the base view model.
                    putDisposable(d)
                }

                override fun onNext(vehicleTypeList: VehicleLengthTypeList) {
                    setValue("queryVehicleListSuccess", vehicleTypeList)
                    hideLoading()
                }

                override fun onError(e: Throwable) {
                    // A null exception message passes through the cast as null.
                    showDialogToast(e.message as CharSequence?)
                    hideLoading()
                }

                override fun onComplete() {

                }

            })
    }


    class VehicleLengthTypeList(
        var vehicleLengths: List<RspDeliverBeanInfo> = ArrayList(),
        var vehicleTypes: List<RspDeliverBeanInfo> = ArrayList()
    )
}
