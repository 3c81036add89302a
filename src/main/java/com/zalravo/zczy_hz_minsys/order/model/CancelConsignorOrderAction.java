/*
 * Cancels a consignor order in two steps through the view model the caller passes in, and holds no
 * state of its own. First a check request runs for the order. The cancel request is sent only when
 * that check succeeds. Loading is shown once at the start and hidden on every path that ends the
 * flow. When the check answers with code "1001", a confirmation dialog is shown instead of
 * cancelling. Results reach the view only through the view model's keys.
 */
package com.zalravo.zczy_hz_minsys.order.model;

import android.text.TextUtils;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class CancelConsignorOrderAction {

    public void cancel(final BaseViewModel viewModel, final String orderId) {
        // 先校验运单，通过后再取消
        viewModel.showLoading(false);
        viewModel.execute(new ReqCheckConsignorDispatchOrder(orderId), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                viewModel.hideLoading();
                viewModel.showDialogToast(e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    // The cancel request is nested in the check's success callback, so it can only
                    // start after the check has passed.
                    viewModel.execute(new Req1CancelConsignorOrder(orderId), new IResult<BaseRsp<ResultData>>() {
                        @Override
                        public void onFail(HandleException e) {
                            viewModel.hideLoading();
                            viewModel.showDialogToast(e.getMsg());
                        }

                        @Override
                        public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                            viewModel.hideLoading();
                            if (baseRsp.success()) {
                                viewModel.showToast("取消成功");
                                // The key is published with no payload; observers react to the key
                                // alone.
                                viewModel.setValue("onCancelConsignorOrder");
                            } else {
                                viewModel.showDialogToast(baseRsp.getMsg());
                            }
                        }
                    });
                } else {
                    // Code "1001" is handled apart from other failures: the server message is
                    // shown in a dialog whose cancel-labelled button carries the "cancel the
                    // order" choice.
                    if (TextUtils.equals("1001", resultDataBaseRsp.getCode())) {
                        viewModel.hideLoading();
                        DialogBuilder builder = new DialogBuilder();
                        builder.setCancelText("取消运单");
                        builder.setOKText("不取消");
                        builder.setMessage(resultDataBaseRsp.getMsg());
                        builder.setCancelListener(new DialogBuilder.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogBuilder.DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The order id is published rather than sending the cancel request
                                // here, so the observer of "onCancelViolateSuccess" decides what
                                // follows.
                                viewModel.setValue("onCancelViolateSuccess", orderId);
                            }
                        });
                        viewModel.showDialog(builder);
                    } else {
                        // Any other unsuccessful check shows the server message and ends the flow
                        // without cancelling.
                        viewModel.hideLoading();
                        viewModel.showDialogToast(resultDataBaseRsp.getMsg());
                    }
                }

            }
        });
    }
}
