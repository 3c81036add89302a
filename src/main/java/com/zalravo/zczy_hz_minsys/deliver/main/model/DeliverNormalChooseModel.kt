/*
 * Drives the screen where a consignor picks a carrier bid. queryList loads pages of bids and posts
 * them under "onQueryListSuccess". Choosing a bid takes two steps: queryConsignorDepositInfo
 * fetches deposit information and shows its message in a dialog, and only that dialog's OK button
 * triggers consignorSelectCarrier, which posts "onConsignorSelectCarrier" once the server accepts.
 * Results reach observers only through these string keys, so listeners must use exactly the same
 * spellings.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.main.req.ReqConsignorSelectCarrier
import com.zalravo.zczy_hz_minsys.deliver.main.req.ReqQueryCarrierBiddingOrderList
import com.zalravo.zczy_hz_minsys.deliver.main.req.ReqQueryConsignorDepositInfo
import com.zalravo.zczy_hz_minsys.deliver.main.req.RspQueryCarrierBiddingOrderItem

class DeliverNormalChooseModel : BaseViewModel() {

    /**
     * Every outcome posts "onQueryListSuccess": the page on success, and null on a server-side
     * failure or an exception, so the observer must treat null as a failed load.
     */
    fun queryList(nowPage: Int, orderId: String) {
        execute(ReqQueryCarrierBiddingOrderList(orderId,nowPage), object : IResult<BaseRsp<PageList<RspQueryCarrierBiddingOrderItem>>>, IResultSuccess<BaseRsp<PageList<RspQueryCarrierBiddingOrderItem>>> {
            override fun onSuccess(baseRsp: BaseRsp<PageList<RspQueryCarrierBiddingOrderItem>>) {
                if (baseRsp.success())
                    setValue("onQueryListSuccess", baseRsp.data)
                else {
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
     * orderId is not sent with the deposit query; it is only captured so the confirm callback can
     * pass it on to the selection request.
     */
    fun queryConsignorDepositInfo(expectId: String ,orderId: String) {
        execute(true, ReqQueryConsignorDepositInfo(expectId), object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                if (baseRsp.success()) {

                    showDialog(
                            DialogBuilder()
                                    .setMessage(baseRsp.msg)
                                    .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                                        override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
                                            dialogInterface.dismiss()
                                            // The selection request is sent only from this OK
                                            // handler, so if the user never presses OK, no carrier
                                            // is selected.
                                            consignorSelectCarrier(expectId,orderId)
                                        }
                                    })
                    )
                } else {
                    showDialogToast(baseRsp.msg)
                }

            }
        })
    }

    private fun consignorSelectCarrier(expectId: String ,orderId: String){
        execute(true, ReqConsignorSelectCarrier(orderId,expectId), object : IResultSuccess<BaseRsp<ResultData>>{
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                if(baseRsp.success()){
                    setValue("onConsignorSelectCarrier")
                }else{
                    showDialogToast(baseRsp.msg)
                }
            }

        })
    }
}
