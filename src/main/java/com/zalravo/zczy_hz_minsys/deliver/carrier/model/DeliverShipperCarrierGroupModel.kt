/*
 * Backs the carrier-group screen in four calls: it lists capacity groups, loads one group's
 * carriers and merges them with carriers already chosen, lists all carriers tagged with a group
 * ID, and looks up one carrier by mobile number. Each method sends its request through the base
 * view model's execute and reports the outcome by publishing a value under a string key with
 * setValue. Observers must match that key exactly. Most failure paths still publish a value after
 * showing the message in a dialog toast: null, or the caller's own list.
 */
package com.zalravo.zczy_hz_minsys.deliver.carrier.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req14QueryShipperCarrierListNoPage
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req15QueryCarrierInfoByMobile
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req26QueryCapacityGroupList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req27QueryCapacityListByGroupId
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryCarrierInfoByMobile
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryShipperCarrierGroupIdListNoPage
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryShipperCarrierGroupListNoPage
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryShipperCarrierListNoPage

/**
 * 承运方
 */
class DeliverShipperCarrierGroupModel : BaseViewModel() {
    /**
     * 查询运力组列表
     */
    fun queryShipperCarrierListNoPage() {
        execute(true, Req26QueryCapacityGroupList(), object : IResult<BaseRsp<RspQueryShipperCarrierGroupListNoPage>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryShipperCarrierGroupListNoPage>) {
                baseRsp.run {
                    if (success()) {
                        // Publishes the group array, or null when the response carries no data;
                        // the else branch also publishes null, so observers must handle null.
                        setValue("onQueryShipperCarrierGroupListNoPage", data?.groupJsonArray)
                    } else {
                        setValue("onQueryShipperCarrierGroupListNoPage", null)
                        showDialogToast(msg)
                    }
                }

            }

            // A request failure hides the loading state and shows the message but publishes
            // nothing under the group-list key.
            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
            }

        })
    }

    /**
     * 查询分组成员，并与已有承运方去重合并
     */
    fun queryShipperCarrierGroupIdListNoPage(data: MutableList<AppointCarrierInfo>?,groupId: String) {
        // Filled by the pass below, then captured by the callbacks, which publish it in every
        // outcome.
        var carrierInfo = arrayListOf<AppointCarrierInfo>()

        if (data != null) {
            // carrierInfo is still empty at this point, so this pass copies data in its original
            // order.
            var newCarrierInfo = arrayListOf<AppointCarrierInfo>()
            data.forEach{ item1->
                val model = carrierInfo.find{ item2->
                    item1.userId == item2.userId&&item1.mobile == item2.mobile
                }
                if (model == null) {
                    newCarrierInfo.add(item1)
                }
            }
            carrierInfo.addAll(newCarrierInfo)
        }
        execute(true, Req27QueryCapacityListByGroupId(orderType = "1", groupId = groupId), object : IResult<BaseRsp<RspQueryShipperCarrierGroupIdListNoPage>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryShipperCarrierGroupIdListNoPage>) {
                baseRsp.run {
                    if (success()) {
                        baseRsp.data?.run {
                            carrierJsonArray?.let{
                                var newCarrierInfo = arrayListOf<AppointCarrierInfo>()
                                // Each server carrier is kept only when no entry already in
                                // carrierInfo has the same userId and mobile. New ones are
                                // gathered in newCarrierInfo and added after the loop, so repeats
                                // inside the server list are not compared with each other.
                                // Example: data [A(u1,m1)] and server [A(u1,m1), B(u2,m2)] give
                                // [A, B].
                                it.forEach{ item1->
                                    val model = carrierInfo.find{ item2->
                                        item1.userId == item2.userId&&item1.mobile == item2.mobile
                                    }
                                    if (model == null) {
                                        newCarrierInfo.add(item1)
                                    }
                                }
                                carrierInfo.addAll(newCarrierInfo)

                            }

                        }
                        // Published even when data or carrierJsonArray is null; the list then
                        // holds only the caller's carriers.
                        setValue("onQueryShipperCarrierGroupGroupIdListNoPage", carrierInfo)
                    } else {
                        setValue("onQueryShipperCarrierGroupGroupIdListNoPage",carrierInfo)
                        showDialogToast(msg)
                    }
                }

            }

            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
                // On request failure the caller's carriers are still published, so observers
                // receive a list in this case too.
                setValue("onQueryShipperCarrierGroupGroupIdListNoPage", carrierInfo)

            }

        })
    }

    /**
     * 查询承运方列表，结果附带分组ID
     */
    fun queryShipperCarrierListNoPage1(groupId: String) {
        execute(true, Req14QueryShipperCarrierListNoPage(orderType = "1"), object : IResult<BaseRsp<RspQueryShipperCarrierListNoPage>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryShipperCarrierListNoPage>) {
                baseRsp.run {
                    if (success()) {
                        // groupId is passed as an extra setValue argument, so the observer
                        // receives it alongside the list and can tell which group the result
                        // belongs to.
                        setValue("onQueryShipperCarrierListNoPage", data?.carrierJsonArray,groupId)
                    } else {
                        setValue("onQueryShipperCarrierListNoPage", null,groupId)
                        showDialogToast(msg)
                    }
                }

            }

            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
                // Publishes null with the groupId on request failure, matching the failed-response
                // branch.
                setValue("onQueryShipperCarrierListNoPage", null,groupId)
            }

        })
    }

    /**
     * 根据手机号查询承运方信息
     */
    fun queryCarrierInfoByMobile(mobile: String){
        execute(true, Req15QueryCarrierInfoByMobile(mobile = mobile,
            orderType = "1"), object : IResultSuccess<BaseRsp<RspQueryCarrierInfoByMobile>>{
            override fun onSuccess(baseRsp: BaseRsp<RspQueryCarrierInfoByMobile>) {
                // Hidden before branching so both outcomes clear loading; a failed response
                // publishes nothing.
                hideLoading()
                if (baseRsp!!.success()){
                    setValue("onQueryCarrierInfoByMobile", baseRsp!!.data)
                }else{
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }
}
