/*
 * Requests a waybill's status history and publishes the result under the "onWaybillStatusSuccess"
 * key. On a successful response the list goes through handData, which appends placeholder steps
 * for each stage after the last one the server reported, so the timeline continues through step
 * "7". On a failed call or an unsuccessful response, the same key is set with no data and the
 * error message is shown as a toast.
 */
package com.zalravo.zczy_hz_minsys.order.detail.model;

import android.text.TextUtils;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.zczy_hz_minsys.order.detail.bean.EWaybillStatus;
import com.zalravo.zczy_hz_minsys.order.detail.req.ReqQueryBossCarrierOrderState;

import java.util.ArrayList;
import java.util.List;

public class WaybillStatusModel extends BaseViewModel {

    /**
     * queryType is passed unchanged into the request, together with the order id.
     */
    public void queryStatus(String orderId, String queryType) {
        execute(new ReqQueryBossCarrierOrderState(orderId, queryType), new IResult<BaseRsp<PageList<EWaybillStatus>>>() {
            @Override
            public void onFail(HandleException he) {
                // Sends the key with no value, so an observer of "onWaybillStatusSuccess" receives
                // a call even on failure and must cope with missing data.
                setValue("onWaybillStatusSuccess");
                showToast(he.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<PageList<EWaybillStatus>> t) throws Exception {
                if (t.success()) {
                    PageList<EWaybillStatus> data = t.getData();
                    // The page number is set to 1 before the list is completed and published.
                    data.setNowPage(1);
                    setValue("onWaybillStatusSuccess", handData(data));
                } else {
                    showToast(t.getMsg());
                    setValue("onWaybillStatusSuccess");
                }
            }
        });
    }

    /**
     * Only the last entry's stateType decides what is appended. For example, if the last entry is
     * "3", placeholders "4", "5", "6" and "7" are added. If it is "8" or "9" (a rejection), the
     * placeholders resume at "5". If it is "7" or any other code, nothing is added.
     */
    private PageList<EWaybillStatus> handData(PageList<EWaybillStatus> data) {
        List<EWaybillStatus> lis = data.getRootArray();
        // A null root array becomes a new list, which then takes the empty branch below.
        if (lis == null) {
            lis = new ArrayList<>(6);
        }
        // With no reported steps, all seven stages are added as placeholders, so every row shows
        // grey lines and "_need" icons.
        if (lis.isEmpty()) {
            lis.add(new EWaybillStatus("1", "发布货源"));
            lis.add(new EWaybillStatus("2", "运单成交"));
            lis.add(new EWaybillStatus("3", "待司机发货"));
            lis.add(new EWaybillStatus("4", "司机卸货"));
            lis.add(new EWaybillStatus("5", "确认回单"));
            lis.add(new EWaybillStatus("6", "发起结算申请"));
            lis.add(new EWaybillStatus("7", "完成"));
        } else {
            EWaybillStatus eWaybillStatus = lis.get(lis.size() - 1);
            String stateType = eWaybillStatus.getStateType();
            //1=发布货源,2=运单成交,3=待司机发货,4=司机卸货,5=确认回单,6=发起结算申请,7=完成,8=货主打回,9=平台打回
            if (TextUtils.equals("1", stateType)) {
                lis.add(new EWaybillStatus("2", "运单成交"));
                lis.add(new EWaybillStatus("3", "待司机发货"));
                lis.add(new EWaybillStatus("4", "司机卸货"));
                lis.add(new EWaybillStatus("5", "确认回单"));
                lis.add(new EWaybillStatus("6", "发起结算申请"));
                lis.add(new EWaybillStatus("7", "完成"));
            } else if (TextUtils.equals("2", stateType)) {
                lis.add(new EWaybillStatus("3", "待司机发货"));
                lis.add(new EWaybillStatus("4", "司机卸货"));
                lis.add(new EWaybillStatus("5", "确认回单"));
                lis.add(new EWaybillStatus("6", "发起结算申请"));
                lis.add(new EWaybillStatus("7", "完成"));
            } else if (TextUtils.equals("3", stateType)) {
                lis.add(new EWaybillStatus("4", "司机卸货"));
                lis.add(new EWaybillStatus("5", "确认回单"));
                lis.add(new EWaybillStatus("6", "发起结算申请"));
                lis.add(new EWaybillStatus("7", "完成"));
            } else if (TextUtils.equals("4", stateType)) {
                lis.add(new EWaybillStatus("5", "确认回单"));
                lis.add(new EWaybillStatus("6", "发起结算申请"));
                lis.add(new EWaybillStatus("7", "完成"));
            } else if (TextUtils.equals("5", stateType)) {
                lis.add(new EWaybillStatus("6", "发起结算申请"));
                lis.add(new EWaybillStatus("7", "完成"));
            } else if (TextUtils.equals("6", stateType)) {
                lis.add(new EWaybillStatus("7", "完成"));
            } else if (TextUtils.equals("8", stateType) || TextUtils.equals("9", stateType)) {
                lis.add(new EWaybillStatus("5", "确认回单"));
                lis.add(new EWaybillStatus("6", "发起结算申请"));
                lis.add(new EWaybillStatus("7", "完成"));
            }
        }
        // The list is written back because it may be a new object created above.
        data.setRootArray(lis);
        return data;
    }
}
