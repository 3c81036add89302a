/*
 * Loads fast-release order lists and checks whether the logged-in account is frozen. Both list
 * queries publish to the same "onQueryListSuccess" key, sending the page on success and null on
 * any failure. Observers therefore cannot tell which query answered and must treat null as a
 * failed load, while error text goes to a dialog toast. The freeze check reports through two
 * callbacks instead of a published value.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.deliver.main.req.ReqQueryHugeQuickReleaseList
import com.zalravo.zczy_hz_minsys.deliver.main.req.ReqQueryQuickReleaseList
import com.zalravo.zczy_hz_minsys.deliver.main.req.RspQueryQuickReleaseItem
import com.zalravo.zczy_hz_minsys.libcomm.req.ReqCheckUserIsFreeze
import com.zalravo.zczy_hz_minsys.libcomm.req.RspCheckUserIsFreeze

import me.jessyan.autosize.utils.LogUtils

class DeliverFastModel : BaseViewModel() {


    fun queryList(nowPage: Int) {
        LogUtils.d(nowPage.toString())
        execute(
            ReqQueryQuickReleaseList(),
            object : IResult<BaseRsp<PageList<RspQueryQuickReleaseItem>>> {
                override fun onSuccess(baseRsp: BaseRsp<PageList<RspQueryQuickReleaseItem>>) {
                    // An unsuccessful response is handled like onFail: null is published and the
                    // server message is shown.
                    if (baseRsp.success()) {
                        setValue("onQueryListSuccess", baseRsp.data)
                    } else {
                        setValue("onQueryListSuccess", null)
                        showDialogToast(baseRsp.msg)
                    }
                }

                override fun onFail(e: HandleException) {
                    showDialogToast(e.msg)
                    setValue("onQueryListSuccess", null)
                }
            })
    }


    fun queryHugeList(nowPage: Int) {
        // Same handling as queryList, but with the huge-release request; results land on the same
        // key.
        execute(
            ReqQueryHugeQuickReleaseList(),
            object : IResult<BaseRsp<PageList<RspQueryQuickReleaseItem>>> {
                override fun onSuccess(baseRsp: BaseRsp<PageList<RspQueryQuickReleaseItem>>) {
                    if (baseRsp.success()) {
                        setValue("onQueryListSuccess", baseRsp.data)
                    } else {
                        setValue("onQueryListSuccess", null)
                        showDialogToast(baseRsp.msg)
                    }
                }

                override fun onFail(e: HandleException) {
                    showDialogToast(e.msg)
                    setValue("onQueryListSuccess", null)
                }
            })
    }


    /**
     * 校验账号冻结状态，未被冻结回调unFreeze，否则回调freeze
     */
    fun checkUserIsFreeze(unFreeze: () -> Unit, freeze: () -> Unit) {

        // Without a login, the check is sent with an empty userId.
        val userId = CommServer.getUserServer().login?.userId ?: ""

        execute(true, ReqCheckUserIsFreeze(userId), object : IResultSuccess<BaseRsp<RspCheckUserIsFreeze>> {
            override fun onSuccess(baseRsp: BaseRsp<RspCheckUserIsFreeze>) {
                if (baseRsp.success()) {
                    // Only freezeFlag "1" counts as frozen. A missing data body or flag becomes ""
                    // and takes the unFreeze path.
                    val freezeFlag = baseRsp.data?.freezeFlag.orEmpty()
                    if (freezeFlag != "1") { //未被冻结
                        unFreeze.invoke()
                    } else {
                        freeze.invoke()
                    }
                } else {
                    // On an unsuccessful response neither callback runs, and this handler defines
                    // no failure branch, so a caller waiting on one of the callbacks gets no
                    // answer.
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }
}
