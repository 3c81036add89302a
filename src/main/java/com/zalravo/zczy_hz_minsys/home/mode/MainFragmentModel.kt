/*
 * Loads the home screen's data and hands results to observers through string-keyed setValue calls.
 * doRefreshNetRequest sends five requests, or six for a child account, in parallel. Each
 * successful response is routed by its data type to a key such as onSuccessBanner, and every
 * refresh ends with refreshEnd. An RxBus message-size event reruns that refresh, while
 * checkUserIsFreeze and queryTrainingState are separate single requests.
 */
package com.zalravo.zczy_hz_minsys.home.mode

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.sfh.lib.utils.UtilLog
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.home.mode.request.ReqQueryCount
import com.zalravo.zczy_hz_minsys.home.mode.request.ReqQueryIndexCornerMarker
import com.zalravo.zczy_hz_minsys.home.mode.request.ReqQueryNoticeList
import com.zalravo.zczy_hz_minsys.home.mode.request.RspQueryNoticeList
import com.zalravo.zczy_hz_minsys.home.mode.request.ReqQueryUserOrderInfoForMobile
import com.zalravo.zczy_hz_minsys.home.mode.request.ReqTrainingState
import com.zalravo.zczy_hz_minsys.home.mode.request.RequestBanner
import com.zalravo.zczy_hz_minsys.home.mode.request.RspQueryCount
import com.zalravo.zczy_hz_minsys.home.mode.request.RspQueryUserOrderInfoForMobile
import com.zalravo.zczy_hz_minsys.home.mode.rsp.RspBannerData
import com.zalravo.zczy_hz_minsys.home.mode.rsp.RspCornerMarker
import com.zalravo.zczy_hz_minsys.home.mode.rsp.TrainingState
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.libcomm.req.ReqCheckUserIsFreeze
import com.zalravo.zczy_hz_minsys.libcomm.req.ReqQuerySubUserAuthList4PC
import com.zalravo.zczy_hz_minsys.libcomm.req.RspCheckUserIsFreeze
import com.zalravo.zczy_hz_minsys.libcomm.req.RspQuerySubUserAuthList4PC
import com.zalravo.zczy_hz_minsys.message.entity.RxBusMessageSizeRefresh
import com.sfh.lib.event.RxBusEvent

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MainFragmentModel : BaseViewModel() {

    override fun eventOnOff(): Boolean {
        return true
    }

    /**
     * Each request runs on the io scheduler, so the requests overlap and responses reach onNext in
     * completion order. For a child account, the sub-user authorities are therefore not guaranteed
     * to be saved before the other results are posted.
     */
    fun doRefreshNetRequest() {
        // A failing request completes empty so the merged stream keeps the other results
        val task: (BaseNewRequest<out BaseRsp<out ResultData>>) -> Observable<BaseRsp<out ResultData>> = {
            Observable.create<BaseRsp<out ResultData>> { s ->
                s.onNext(it.sendRequest())
                s.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
        }

        // The list is rebuilt on each call. A regular account gets banner, corner marker, count,
        // notice list and order info. A child account also gets the authority list, and its order
        // info request is scoped to its childId.
        val taskList: MutableList<Observable<BaseRsp<out ResultData>>> = mutableListOf()
        val userServer = CommServer.getUserServer()
        if (SubUserAuthUtils.isChild()) {
            taskList.add(task.invoke(ReqQuerySubUserAuthList4PC(userServer.login.childId)))
        }
        taskList.add(task.invoke(RequestBanner()))
        taskList.add(task.invoke(ReqQueryIndexCornerMarker()))
        taskList.add(task.invoke(ReqQueryCount()))
        taskList.add(task.invoke(ReqQueryNoticeList(homePage = "1")))
        if (SubUserAuthUtils.isChild()) {
            taskList.add(task.invoke(ReqQueryUserOrderInfoForMobile(userServer.login.childId)))
        }else{
            taskList.add(task.invoke(ReqQueryUserOrderInfoForMobile()))
        }
        // mergeArrayDelayError subscribes to all tasks at once. Because each task already swallows
        // its own error, the merged stream normally ends through onComplete after every task has
        // emitted or given up.
        Observable.mergeArrayDelayError(*(taskList.toTypedArray()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Observer<BaseRsp<out ResultData>> {
                override fun onSubscribe(d: Disposable) {
                    UtilLog.e("MainFragmentModel", "onSubscribe")
                    putDisposable(d)
                }

                // Runs on the main thread. A successful response is dispatched by the runtime type
                // of its data, and data of any other type, or null, matches no branch and is
                // dropped. An unsuccessful response shows its msg as a toast.
                override fun onNext(baseRsp: BaseRsp<out ResultData>) {
                    UtilLog.e("MainFragmentModel", "onNext = ${JsonUtil.toJson(baseRsp)}")
                    if (baseRsp.success()) {
                        val resultData = baseRsp.data
                        when (resultData) {
                            is RspQueryCount -> {
                                setValue("onRspQueryCount", resultData)
                            }
                            is RspQuerySubUserAuthList4PC -> {
                                // The authority list is saved through SubUserAuthUtils instead of
                                // being posted to observers.
                                SubUserAuthUtils.save(resultData)
                            }
                            is RspBannerData -> {
                                setValue("onSuccessBanner", resultData)
                            }
                            is RspCornerMarker -> {
                                setValue("onQueryIndexCornerMarkerSuccess", resultData)
                            }
                            is RspQueryUserOrderInfoForMobile -> {
                                setValue("onQueryUserOrderInfoForMobile", resultData)
                            }
                            is RspQueryNoticeList -> {
                                setValue("onQueryNoticeList", resultData)
                            }
                        }
                    } else {
                        showToast(baseRsp.msg)
                    }
                }

                // Both terminal paths hide loading and post refreshEnd, so the UI leaves its
                // refresh state whether or not any results arrived.
                override fun onError(e: Throwable) {
                    UtilLog.e("MainFragmentModel", "onError = ${e.message}")
                    hideLoading()
                    setValue("refreshEnd")
                }

                override fun onComplete() {
                    UtilLog.e("MainFragmentModel", "onComplete")
                    hideLoading()
                    setValue("refreshEnd")
                }
            })
    }

    /**
     * A pushed RxBusMessageSizeRefresh event reruns every home request, not only the corner marker
     * request.
     */
    @RxBusEvent(from = "推送消息，刷新角标")
    fun onMessageSizeRefresh(event: RxBusMessageSizeRefresh) {
        doRefreshNetRequest()
    }

    /**
     * Runs exactly one callback when the response succeeds. A freezeFlag of "1" runs
     * freezeRunnable, and any other value, including a missing flag or null data mapped to "",
     * runs runnable. A failed response shows a dialog toast and runs neither callback.
     */
    fun checkUserIsFreeze(runnable: Runnable, freezeRunnable: Runnable) {
        val userServer = CommServer.getUserServer()
        // With no login, the request is sent with an empty userId.
        val userId = userServer.login?.userId ?: ""
        execute(
            true, ReqCheckUserIsFreeze(userId),
            object : IResultSuccess<BaseRsp<RspCheckUserIsFreeze>> {
                override fun onSuccess(baseRsp: BaseRsp<RspCheckUserIsFreeze>) {
                    if (baseRsp.success()) {
                        val freezeFlag = baseRsp.data?.freezeFlag ?: ""
                        if (freezeFlag == "1") {
                            freezeRunnable?.run()
                        } else {
                            runnable?.run()
                        }
                    } else {
                        showDialogToast(baseRsp.msg)
                    }
                }
            })
    }

    /**
     * Posts the whole BaseRsp, not only its data, under onTrainingState; unsuccessful responses
     * are ignored without any message.
     */
    fun queryTrainingState() {
        execute(
            ReqTrainingState(), object : IResultSuccess<BaseRsp<TrainingState>> {
                override fun onSuccess(t: BaseRsp<TrainingState>) {
                    if(t.success()) {
                        setValue("onTrainingState", t)
                    }
                }
            })
    }

}
