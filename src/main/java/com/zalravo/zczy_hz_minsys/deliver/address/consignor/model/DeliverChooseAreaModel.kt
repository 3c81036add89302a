/*
 * Asks the shared cache server for the city list and passes it to setValue under
 * "queryCityListSuccess". The returned disposable is handed to putDisposable rather than dropped.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ECity

class DeliverChooseAreaModel : BaseViewModel() {


    fun queryCityList(){
        val disposable = CommServer.getCacheServer().getCity(object :IResult<List<ECity>>{
            override fun onSuccess(eCities: List<ECity>) {
                setValue("queryCityListSuccess",eCities)
            }

            // A failure only shows a toast and sends nothing under queryCityListSuccess.
            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })

        putDisposable(disposable)
    }
}
