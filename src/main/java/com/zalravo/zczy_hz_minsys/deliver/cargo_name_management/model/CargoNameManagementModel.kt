/*
 * Wraps five cargo name server calls in a view model: each method builds a request bean, hands it
 * to execute with a success callback, and reports back through setValue under a string key the
 * screen observes. Keys carry the response data on success; the two list calls also post their key
 * with no payload on failure, whereas add, delete and sort show the server message in a dialog
 * toast instead. No fields are kept, so the calls are independent of each other.
 */
package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.AddCargoName
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.AddCargoNameRsp
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.CargoNameID
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.CargoNameItemBean
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.DelCargoName
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.QueryCargoNameList
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.SearchCargoNameList
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.SortCargoName
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.SortCargoNameList

class CargoNameManagementModel : BaseViewModel() {

    /**
     * state and nowPage go straight into the request; a failed response still fires
     * queryCargoNameList, with no data, so the observer hears back even when no page arrives.
     */
    fun queryCargoNameList(state: String, nowPage: Int) {
        execute(QueryCargoNameList(state, nowPage), object : IResultSuccess<BaseRsp<PageList<CargoNameItemBean>>>{
            override fun onSuccess(baseRsp: BaseRsp<PageList<CargoNameItemBean>>) {
                if (baseRsp.success()) {
                    setValue("queryCargoNameList", baseRsp.data)
                } else {
                    setValue("queryCargoNameList")
                }
            }
        })
    }

    fun addCargoName(cargoName: String) {
        // Success posts only the key with no data; the AddCargoNameRsp body is not forwarded to
        // the observer.
        execute(false, AddCargoName(cargoName), object : IResultSuccess<BaseRsp<AddCargoNameRsp>>{
            override fun onSuccess(baseRsp: BaseRsp<AddCargoNameRsp>) {
                hideLoading()
                if (baseRsp.success()){
                    setValue("addCargoNameSuccess")
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

    fun searchCargoNameList(cargoName: String) {
        execute(SearchCargoNameList(cargoName), object : IResultSuccess<BaseRsp<PageList<CargoNameItemBean>>>{
            override fun onSuccess(baseRsp: BaseRsp<PageList<CargoNameItemBean>>) {
                // hideLoading runs before the success check, so the indicator is cleared on either
                // outcome.
                hideLoading()
                if (baseRsp.success()) {
                    setValue("searchCargoNameList", baseRsp.data)
                } else {
                    setValue("searchCargoNameList")
                }
            }
        })
    }

    fun delCargoName(id: String) {
        // The single id is wrapped as a one-element CargoNameID array, the shape DelCargoName
        // takes.
        execute(false, DelCargoName(arrayOf(CargoNameID(id))), object : IResultSuccess<BaseRsp<ResultData>>{
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                hideLoading()
                if (baseRsp.success()) {
                    setValue("delCargoNameSuccess", baseRsp.data)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }

        })
    }

    /**
     * Both lists go out in one request, the first as offenList and the second as noOffenList, so
     * argument order decides which group each entry lands in.
     */
    fun sortCargoNameList(commonlyUsedIds: MutableList<SortCargoName>, uncommonlyUsedIds: MutableList<SortCargoName>) {
        execute(false, SortCargoNameList(commonlyUsedIds, uncommonlyUsedIds), object : IResultSuccess<BaseRsp<ResultData>>{
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                hideLoading()
                if (baseRsp.success()) {
                    setValue("sortCargoNameListSuccess", baseRsp.data)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }
}
