/*
 * View model for the points pages. Each method sends a request through the base class's execute
 * and turns the outcome into a named setValue event for the observing page. queryPage reports both
 * outcomes under one event name. queryAllPage starts two independent requests, for score and user
 * info, whose events can arrive in either order. The sign-in and sign-cycle calls pass true to
 * execute and report failures through showDialogToast instead of an event.
 */
package com.zalravo.zczy_hz_minsys.user.integral.modle

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.EUser
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.user.integral.EIntegral
import com.zalravo.zczy_hz_minsys.user.integral.IntegralScore
import com.zalravo.zczy_hz_minsys.user.integral.ReqIntegralInfo
import com.zalravo.zczy_hz_minsys.user.integral.req.ReqIntegral
import com.zalravo.zczy_hz_minsys.user.integral.req.ReqSignCycleList
import com.zalravo.zczy_hz_minsys.user.integral.req.ReqUserSign
import com.zalravo.zczy_hz_minsys.user.integral.req.SignCycle
import com.zalravo.zczy_hz_minsys.user.integral.req.SignGuideList
import com.zalravo.zczy_hz_minsys.user.integral.req.UserSign

class IntegralModel : BaseViewModel() {

    fun queryPage(nowPage: Int) {
        execute(ReqIntegral(nowPage),
            object : IResult<BaseRsp<PageList<EIntegral>>> {
                override fun onSuccess(pageListBaseRsp: BaseRsp<PageList<EIntegral>>) {
                    if (pageListBaseRsp.success()) {
                        // Emits the response's PageList for the requested nowPage; the page number
                        // is not echoed back in the event.
                        setValue("onPageData", pageListBaseRsp.data)
                    } else {
                        // An unsuccessful response and a request failure both emit "onPageData"
                        // without data, so observers cannot tell them apart.
                        setValue("onPageData")
                    }
                }

                override fun onFail(e: HandleException) {
                    setValue("onPageData")
                }
            })
    }

    fun queryAllPage() {
        execute(ReqIntegralInfo(), object : IResult<BaseRsp<IntegralScore>> {
            override fun onSuccess(pageListBaseRsp: BaseRsp<IntegralScore>) {
                if (pageListBaseRsp.success()) {
                    setValue("onPageScoreSuccess", pageListBaseRsp.data)
                } else {
                    // Score failures get their own "onPageScoreError" event rather than a
                    // data-less success event.
                    setValue("onPageScoreError")
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onPageScoreError")
            }
        })

        // Tracked through putDisposable instead of execute. Its failure callback is empty, so
        // "onUserInfo" fires only when the user info loads.
        putDisposable(CommServer.getUserServer().queryUserInfo(object : IResult<EUser> {
            override fun onSuccess(eUser: EUser) {
                setValue("onUserInfo", eUser)
            }

            override fun onFail(e: HandleException) {
            }
        }))
    }

    fun userSignIntegral() {
        execute(true, ReqUserSign(),
            object : IResult<BaseRsp<UserSign>> {
                override fun onFail(e: HandleException) {
                    showDialogToast(e.message)
                }

                override fun onSuccess(userSignBaseRsp: BaseRsp<UserSign>) {
                    // When success() is false, nothing is emitted and no toast is shown; only a
                    // thrown failure reaches onFail's toast.
                    if(userSignBaseRsp.success()) setValue("onUserSignIntegral", userSignBaseRsp.data)
                }
            })
    }

    fun querySignCycleList() {
        execute(true, ReqSignCycleList(),
            object : IResult<BaseRsp<SignGuideList<SignCycle>>> {
                override fun onFail(e: HandleException) {
                    showDialogToast(e.message)
                }

                override fun onSuccess(pageListBaseRsp: BaseRsp<SignGuideList<SignCycle>>) {
                    if (pageListBaseRsp.success()) {
                        // Passes the whole BaseRsp wrapper, not only its data, to the
                        // "onQuerySignCycleListSuccess" observer.
                        setValue("onQuerySignCycleListSuccess", pageListBaseRsp)
                    } else {
                        // The message comes from the data's resultMsg; when data is null, the safe
                        // call passes null to the toast.
                        showDialogToast(pageListBaseRsp.data?.resultMsg)
                    }
                }
            })
    }


}
