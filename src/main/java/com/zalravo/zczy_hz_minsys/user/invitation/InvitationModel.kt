/*
 * Issues two network requests for the invitation feature and passes results to observers through
 * keyed setValue events. Invite-code data is posted only on a successful response, otherwise a
 * dialog toast is shown. Invited-user pages are posted as received, and on failure the same key is
 * posted without data.
 */
package com.zalravo.zczy_hz_minsys.user.invitation

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.user.invitation.bean.InvitationRegister
import com.zalravo.zczy_hz_minsys.user.invitation.bean.MyInvitationBean
import com.zalravo.zczy_hz_minsys.user.invitation.req.ReqInviteCodeAndQRcode
import com.zalravo.zczy_hz_minsys.user.invitation.req.ReqInvitedUsers

class InvitationModel : BaseViewModel() {

    fun queryInviteCodeAndQRcode() {
        execute(true, ReqInviteCodeAndQRcode(), object : IResult<BaseRsp<InvitationRegister>> {
            override fun onSuccess(t: BaseRsp<InvitationRegister>) {
                // A response can arrive through onSuccess yet still be a failure, so success()
                // decides between posting the data and showing a message.
                if (t.success()) {
                    setValue("queryInviteCodeAndQRcodeSuccess", t.data)
                } else {
                    showDialogToast(t.data?.resultMsg)
                }
            }

            override fun onFail(e: HandleException?) {
                showDialogToast(e?.message)
            }
        })
    }

    fun queryInvitedUsers(req: ReqInvitedUsers) {
        execute(req, object : IResult<BaseRsp<PageList<MyInvitationBean>>> {
            override fun onSuccess(t: BaseRsp<PageList<MyInvitationBean>>?) {
                // No success() check here: any response body, even one with null data, goes
                // straight to observers.
                setValue("queryInvitedUsersSuccess",t?.data)
            }

            override fun onFail(e: HandleException?) {
                // Failure posts the success key with no payload, so one observer sees both
                // outcomes and must tolerate missing data.
                setValue("queryInvitedUsersSuccess")
            }
        })
    }

}
