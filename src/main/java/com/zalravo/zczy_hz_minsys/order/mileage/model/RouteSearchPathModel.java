/*
 * A view model that fetches one order's coordinates and hands them to the view under a named key.
 * queryOrderCoordinate sends ReqOrderCoordinate through the base class's execute. A successful
 * response publishes its data under "queryOrderCoordinateSuccess". A request failure or an
 * unsuccessful response shows a dialog toast with the message instead.
 */
package com.zalravo.zczy_hz_minsys.order.mileage.model;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.mileage.req.ReqOrderCoordinate;
import com.zalravo.zczy_hz_minsys.order.mileage.entity.OrderCoordinate;

public class RouteSearchPathModel extends BaseViewModel {

    public void queryOrderCoordinate(String orderId) {
        execute(false, new ReqOrderCoordinate(orderId), new IResult<BaseRsp<OrderCoordinate>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<OrderCoordinate> orderCoordinateBaseRsp) throws Exception {
                if (orderCoordinateBaseRsp.success()) {
                    // The data is published with no null check, so observers of this key must cope
                    // with whatever the response carries.
                    setValue("queryOrderCoordinateSuccess", orderCoordinateBaseRsp.getData());
                } else {
                    showDialogToast(orderCoordinateBaseRsp.getMsg());
                }
            }
        });
    }
}
