/*
 * Holds only the frozen-account check for the main drafts screen. It asks the server about the
 * logged-in user and then calls the caller's unFreeze or freeze lambda.
 */
package com.zalravo.zczy_hz_minsys.deliver.drafts.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.libcomm.req.ReqCheckUserIsFreeze
import com.zalravo.zczy_hz_minsys.libcomm.req.RspCheckUserIsFreeze

class DeliverDraftsMainModel : BaseViewModel() {

    /**
     * 检测是否冻结
     */
    fun checkUserIsFreeze(unFreeze: () -> Unit, freeze: () -> Unit) {
        // A missing login sends an empty user id, and the call is still made.
        execute(
            true,
            ReqCheckUserIsFreeze(CommServer.getUserServer().login?.userId ?: ""),
            object : IResultSuccess<BaseRsp<RspCheckUserIsFreeze>> {
                override fun onSuccess(rsp: BaseRsp<RspCheckUserIsFreeze>) {
                    if (rsp.success()) {
                        // freezeFlag 为 1 表示冻结，其余（含 null）当作未冻结
                        if ((rsp.data?.freezeFlag ?: "") != "1") {
                            unFreeze()
                        } else {
                            freeze()
                        }
                    } else {
                        // An unsuccessful response calls neither lambda and only shows the
                        // message.
                        showDialogToast(rsp.msg)
                    }
                }
            })
    }
}
