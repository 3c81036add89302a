/*
 * Loads the data for a policy screen in two stages: the policy-times and gift-money queries run
 * together, and their results are published under "onInitData" and used to build a
 * Req18QueryHugeOrderPolicyInfo request. That request is then sent, and its result is published
 * under "onQueryHugeOrderPolicyInfo". A failure in either first-stage response stops the chain
 * before the second request is sent. queryHugeOrderPolicyInfo sends a ready-made request on its
 * own and reports the result in the same way.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.CargoInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req12QueryPolicyTimes
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req13QueryGiftMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req18QueryHugeOrderPolicyInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryGiftMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryHugeOrderPolicyInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryPolicyTimes
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class DeliverAddOrderPolicyModel : BaseViewModel() {

    fun init(cargoInfo: CargoInfo, cargoMoney: String, policyTime: String, totalMoney: String) {
        // combineLatest waits until both requests have emitted before it calls the combiner.
        val task = Observable.combineLatest(Req12QueryPolicyTimes().getTask(),
                Req13QueryGiftMoney().getTask(),
                BiFunction<BaseRsp<RspQueryPolicyTimes>, BaseRsp<RspQueryGiftMoney>, TempClass?> { rsp1, rsp2 ->
                    if (!rsp1.success()) {
                        // A response code that is not numeric becomes 0, and throwing here sends
                        // the whole chain to the error handler further down.
                        throw HandleException(rsp1.code.toIntOrNull() ?: 0, rsp1.msg)
                    }
                    if (!rsp2.success()) {
                        throw HandleException(rsp2.code.toIntOrNull() ?: 0, rsp2.msg)
                    }
                    TempClass(rsp1.data, rsp2.data)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map { t ->
                    setValue("onInitData", t.d1, t.d2)
                    // The policy time is chosen in order: the caller's non-empty policyTime first,
                    // then the first entry of the server list, then an empty string. For example,
                    // policyTime "" with a list ["A","B"] gives "A".
                    val list = t.d1?.policyTimesList
                    var str = ""
                    if (policyTime.isNotEmpty())
                        str = policyTime
                    else if (!list.isNullOrEmpty()) {
                        str = list[0]
                    }
                    // A missing gift money value is sent as an empty string.
                    return@map Req18QueryHugeOrderPolicyInfo(cargoInfo.cargoName, cargoMoney,
                            t.d2?.giftMoney ?: "", str ?: "", totalMoney, cargoInfo.weight)
                }.observeOn(Schedulers.io())
        // The built request runs on the io scheduler, and its result is handled on the main
        // thread. Loading is shown on subscribe and hidden on both success and error.
        val d = task.flatMap { t ->
            return@flatMap t.getTask()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading(true) }
                .subscribe({
                    hideLoading()
                    if (it.success()) {
                        setValue("onQueryHugeOrderPolicyInfo", it.data)
                    } else {
                        // When the server reports failure, nothing is published and only the
                        // message is shown.
                        showDialogToast(it.msg)
                    }
                }, {
                    hideLoading()
                    showDialogToast(it.message)
                })
        // Registers the subscription with the base model.
        putDisposable(d)
    }

    /**
     * Uses the same key as the last step of init, so one observer handles results from both paths.
     */
    fun queryHugeOrderPolicyInfo(req: Req18QueryHugeOrderPolicyInfo) {
        execute(true, req) {
            if (it.success()) {
                setValue("onQueryHugeOrderPolicyInfo", it.data)
            } else {
                showDialogToast(it.msg)
            }
        }
    }

    /**
     * Holds both first-stage results for the map step. Either field is null when its response
     * carries no data.
     */
    private inner class TempClass(var d1: RspQueryPolicyTimes?, var d2: RspQueryGiftMoney?)

}
