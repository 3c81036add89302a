/*
 * Loads the unpaged staff list and publishes its staffJsonArray under
 * onQueryShipperCarrierStaffListNoPage, showing a dialog toast for any failure.
 */
package com.zalravo.zczy_hz_minsys.deliver.carrier.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req28QueryStaffList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryShipperCarrierStaffListNoPage

class DeliverShipperJoinCapacityModel : BaseViewModel() {

    /**
     * 查询员工列表
     */
    fun queryShipperCarrierListNoPage(orderType: String) {
        execute(true, Req28QueryStaffList(), object : IResult<BaseRsp<RspQueryShipperCarrierStaffListNoPage>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryShipperCarrierStaffListNoPage>) {
                baseRsp.run {
                    if (success()) {
                        // Null is published when the response has no data, and also by the
                        // failed-response branch.
                        setValue("onQueryShipperCarrierStaffListNoPage", data?.staffJsonArray)
                    } else {
                        setValue("onQueryShipperCarrierStaffListNoPage", null)
                        showDialogToast(msg)
                    }
                }

            }

            // A request failure hides loading and shows the message but publishes nothing under
            // the staff-list key, unlike a failed response.
            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)

            }

        })
    }
}
