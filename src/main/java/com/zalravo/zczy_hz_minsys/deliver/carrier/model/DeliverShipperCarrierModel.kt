/*
 * Fetches the unpaged list of carriers that can be assigned and publishes it under
 * onQueryShipperCarrierListNoPage; the class is marked deprecated. Every outcome publishes a
 * value: the carrier array on success, and null on a failed response or a request failure.
 * Observers must therefore handle null.
 */
package com.zalravo.zczy_hz_minsys.deliver.carrier.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req14QueryShipperCarrierListNoPage
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryShipperCarrierListNoPage
import kotlin.ReplaceWith

/**
 * 承运方
 */
@Deprecated("zczy-4051 运力组和承运方合并",replaceWith = ReplaceWith("DeliverShipperCarrierModel"))
class DeliverShipperCarrierModel : BaseViewModel(){
    /**
     * 查询添加订单时可指派的承运商列表
     */
    fun queryShipperCarrierListNoPage(orderType: String){
        execute(true, Req14QueryShipperCarrierListNoPage(orderType = "1"), object : IResult<BaseRsp<RspQueryShipperCarrierListNoPage>>{
            override fun onSuccess(baseRsp: BaseRsp<RspQueryShipperCarrierListNoPage>) {
                baseRsp.run {
                    if (success()){
                        setValue("onQueryShipperCarrierListNoPage", data?.carrierJsonArray)
                    }else{
                        setValue("onQueryShipperCarrierListNoPage", null)
                        showDialogToast(msg)
                    }
                }

            }

            // On request failure, loading is hidden and the message shown before null is
            // published, the same value a failed response gives.
            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
                setValue("onQueryShipperCarrierListNoPage", null)
            }

        })
    }
}
