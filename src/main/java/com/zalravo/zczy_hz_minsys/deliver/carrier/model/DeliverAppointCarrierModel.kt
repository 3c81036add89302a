/*
 * Looks up one carrier by mobile number and hands the response data to observers of the key
 * onQueryCarrierInfoByMobile through the base view model's setValue.
 */
package com.zalravo.zczy_hz_minsys.deliver.carrier.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req15QueryCarrierInfoByMobile
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryCarrierInfoByMobile

/**
 * 承运方
 */
class DeliverAppointCarrierModel : BaseViewModel(){
    /**
     * 根据手机号查询承运方信息
     */
    fun queryCarrierInfoByMobile(orderType: String, mobile: String){
        execute(true, Req15QueryCarrierInfoByMobile(mobile = mobile,
            orderType = "1"), object : IResultSuccess<BaseRsp<RspQueryCarrierInfoByMobile>>{
            override fun onSuccess(baseRsp: BaseRsp<RspQueryCarrierInfoByMobile>) {
                // Loading is hidden before branching, so both outcomes clear it.
                hideLoading()
                // A failed business response publishes nothing and only shows its message in a
                // dialog toast.
                if (baseRsp!!.success()){
                    setValue("onQueryCarrierInfoByMobile", baseRsp!!.data)
                }else{
                   showDialogToast(baseRsp.msg)
                }
            }
        })
    }
}
