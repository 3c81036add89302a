/*
 * Runs the transport screen's server queries and hands each result to observers under a fixed
 * string key through setValue. Each method builds or takes a request, passes it to the inherited
 * execute together with an IResult callback, and the callback decides what to publish. The first
 * execute argument is false for tracking, vehicle and waybill queries and true for the province,
 * area and transit-path queries. Failures are handled in three ways: a dialog toast, posting the
 * success key with no data, or nothing at all.
 */
package com.zalravo.zczy_hz_minsys.order.transport.model;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.zczy_hz_minsys.order.transport.bean.CityBean;
import com.zalravo.zczy_hz_minsys.order.transport.bean.PathInTransitBean;
import com.zalravo.zczy_hz_minsys.order.transport.bean.ProviceVehicle;
import com.zalravo.zczy_hz_minsys.order.transport.bean.TransportWaybill;
import com.zalravo.zczy_hz_minsys.order.transport.bean.WayBillTracking;
import com.zalravo.zczy_hz_minsys.order.transport.req.ReqAreaList;
import com.zalravo.zczy_hz_minsys.order.transport.req.ReqPathInTransitPage;
import com.zalravo.zczy_hz_minsys.order.transport.req.ReqTransPortVehicleList;
import com.zalravo.zczy_hz_minsys.order.transport.req.ReqTransPortWaybill;
import com.zalravo.zczy_hz_minsys.order.transport.req.ReqtransTrack;

/**
 * 运输轨迹
 */
public class TransportModel extends BaseViewModel {

    /**
     * 查询运单轨迹
     *
     * @param waybillId
     */
    public void queryWaybillTracking(String waybillId) {
        // The waybill id is the only input and goes straight into the tracking request.
        ReqtransTrack reqtransTrack = new ReqtransTrack(waybillId);
        execute(false, reqtransTrack, new IResult<BaseRsp<WayBillTracking>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<WayBillTracking> result) throws Exception {
                // On a non-success response nothing is posted under the key; the message shown
                // comes from the response data's result message.
                if (result.success()) {
                    setValue("queryWaybillTrackSuccess", result.getData());
                } else {
                    showDialogToast(result.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * 查询承运车辆列表接口
     *
     */
    public void queryTransPortVehicleList() {
        // Takes no parameters, so a fresh default vehicle-list request is sent on every call.
        execute(false, new ReqTransPortVehicleList(), new IResult<BaseRsp<PageList<ProviceVehicle>>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<PageList<ProviceVehicle>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    setValue("onQueryTransPortVehicleList", pageListBaseRsp.getData());
                } else {
                    showDialogToast(pageListBaseRsp.getData().getResultMsg());
                }
            }
        });
    }



    /**
     * 查询车辆对应的运单列表
     *
     * @param reqTransPortWaybill
     */
    public void queryTransPortWaybill(ReqTransPortWaybill reqTransPortWaybill) {
        execute(false, reqTransPortWaybill, new IResult<BaseRsp<PageList<TransportWaybill>>>() {
            @Override
            public void onFail(HandleException e) {
                // Failure posts the same key as success but with no payload, so the one handler
                // for this key has to tell the two outcomes apart.
                setValue("onQueryTransPortWaybillSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<TransportWaybill>> pageListBaseRsp) throws Exception {
                // Unlike the vehicle list, no success() check is made here; whatever data the
                // response carries is posted.
                setValue("onQueryTransPortWaybillSuccess",pageListBaseRsp.getData());
            }
        });
    }

    /**
     * 查询省份列表
     */
    public void queryProvinceList(){
        execute(true, new ReqAreaList(1), new IResult<BaseRsp<PageList<CityBean>>>() {
            // Failures are ignored: no toast and no key is posted, so observers of
            // onProviceListSuccess hear nothing.
            @Override
            public void onFail(HandleException e) {

            }

            @Override
            public void onSuccess(BaseRsp<PageList<CityBean>> pageListBaseRsp) throws Exception {
                // Only the root array of the page is posted, not the page itself; queryAreaList
                // does the same under its own key.
                setValue("onProviceListSuccess",pageListBaseRsp.getData().getRootArray());
            }
        });
    }

    /**
     * 根据省份id，查询地区列表
     */
    public void queryAreaList(int areaId){
        // The caller-supplied province id goes into the same request type that queryProvinceList
        // builds with a fixed argument.
        execute(true, new ReqAreaList(areaId), new IResult<BaseRsp<PageList<CityBean>>>() {
            @Override
            public void onFail(HandleException e) {

            }

            @Override
            public void onSuccess(BaseRsp<PageList<CityBean>> pageListBaseRsp) throws Exception {
                setValue("onAreaListSuccess",pageListBaseRsp.getData().getRootArray());
            }
        });
    }

    /**
     * 查询途径地址
     * @param reqPathInTransitPage
     */
    public void queryPathInTransitPage(ReqPathInTransitPage reqPathInTransitPage){
        execute(true, reqPathInTransitPage, new IResult<BaseRsp<PageList<PathInTransitBean>>>() {
            @Override
            public void onFail(HandleException e) {
                // As with the waybill query, failure and success share one key and failure carries
                // no data.
                setValue("onQueryPathInTransitPageSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<PathInTransitBean>> pageListBaseRsp) throws Exception {
                setValue("onQueryPathInTransitPageSuccess",pageListBaseRsp.getData());
            }
        });
    }
}
