/*
 * Asks the user to confirm sending a receipt back and sends the caller's return request only after
 * OK is pressed, then publishes the server message under onConsignorExpressReturn or shows the
 * failure message.
 */
package com.zalravo.zczy_hz_minsys.order.express.model

import android.view.Gravity
import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.order.express.req.ReqConsignorExpressReturn

class ReqConsignorExpressReturnModel : BaseViewModel() {

    fun consignorExpressReturn(reqConsignorExpressReturn: ReqConsignorExpressReturn) {
        val dialogBuilder = DialogBuilder()
                .setTitle("回单打回提醒")
                .setMessage("是否确认打回回单")
                .setGravity(Gravity.CENTER)
                .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogBuilder.DialogInterface?, which: Int) {
                        dialogInterface?.dismiss()
                        // The request runs only from inside the OK listener, after the dialog is
                        // dismissed, so closing the dialog any other way sends nothing.
                        execute(false, reqConsignorExpressReturn, object : IResult<BaseRsp<ResultData>> {
                            override fun onFail(e: HandleException?) {
                                showDialogToast(e?.msg)
                            }

                            // The message is published without a success() check, so any response
                            // that reaches onSuccess goes to the observer under the same key.
                            override fun onSuccess(resultDataBaseRsp: BaseRsp<ResultData>?) {
                                setValue("onConsignorExpressReturn", resultDataBaseRsp?.msg)
                            }
                        })
                    }
                })
        // Building the dialog sends nothing by itself; showDialog hands it to the view.
        showDialog(dialogBuilder)
    }
}
