/*
 * Shows in-transit tracking for one order: a map with start, end and driver markers plus a driving
 * route, and a paged list of transit records below it. init reads the order id and asks
 * TransportModel for tracking data. queryWaybillTrackSuccess stores the start, end and driver
 * points, places the markers, and starts an asynchronous drive-route search; when that returns,
 * the first route is drawn and the camera re-fitted. The list pages separately through onLoadUI
 * and onQueryPathInTransitPageSuccess. The MapView gets each activity lifecycle call it needs,
 * since the activity passes them on by hand.
 */
package com.zalravo.zczy_hz_minsys.order.transport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.sfh.lib.AppCacheManager;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2;
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout;
import com.zalravo.zczy_hz_minsys.order.R;
import com.zalravo.zczy_hz_minsys.order.transport.adapter.TrackingAdapter;
import com.zalravo.zczy_hz_minsys.order.transport.bean.PathInTransitBean;
import com.zalravo.zczy_hz_minsys.order.transport.bean.WayBillTracking;
import com.zalravo.zczy_hz_minsys.order.transport.model.TransportModel;
import com.zalravo.zczy_hz_minsys.order.transport.req.ReqPathInTransitPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位在途追踪
 */
public class WaybillTrackingActivity extends AbstractLifecycleActivity<TransportModel> implements OnLoadingListener2 {

    /**
     * The order id drives both the tracking query and every page of the transit list.
     */
    public static void startUI(Context context, String orderId) {
        Intent intent = new Intent(context, WaybillTrackingActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    private MapView mapView;
    private SwipeRefreshMoreLayout recyclerView;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById. mapView.onCreate must run before init calls
        // getMap.
        setContentView(R.layout.waybill_tracking_activity);
        UtilStatus.initStatus(this, -1);
        mapView = findViewById(R.id.route_map);
        mapView.onCreate(savedInstanceState);

        init();
    }

    /**
     * Receives the tracking result from the view model. A null result leaves the map untouched.
     */
    @LiveDataMatch(tag = "查询在途跟踪数据成功")
    public void queryWaybillTrackSuccess(WayBillTracking data) {
        if (data != null) {
            List<WayBillTracking.DriverDataArrayBean> path = new ArrayList<>();
            WayBillTracking.OrderInfoBean orderInfo = data.getOrderInfo();
            String startAddress = "";
            String endAddress = "";
            // If orderInfo is null, the start and end points keep their earlier values, which are
            // null on a first load. No markers are drawn then, and the route search returns early.
            if (orderInfo != null) {
                startAddress = orderInfo.getStartAddress();
                endAddress = orderInfo.getEndAddress();
                double start_latitude = orderInfo.getStart_latitude();
                double start_longitude = orderInfo.getStart_longitude();
                double end_latitude = orderInfo.getEnd_latitude();
                double end_longitude = orderInfo.getEnd_longitude();

                mStartPoint = new LatLonPoint(start_latitude, start_longitude);
                mEndPoint = new LatLonPoint(end_latitude, end_longitude);
            }
            List<WayBillTracking.DriverDataArrayBean> driverDataArray = data.getDriverDataArray();
            // Only the first driver entry is used as the driver position. Its latitude and
            // longitude strings are parsed with Double.valueOf, so a non-numeric value throws
            // here.
            if (driverDataArray != null && driverDataArray.size() > 0) {
                WayBillTracking.DriverDataArrayBean driverDataArrayBean = driverDataArray.get(0);
                if (driverDataArrayBean != null) {
                    mMidlePoint = new LatLonPoint(Double.valueOf(driverDataArrayBean.getLatitude()),
                            Double.valueOf(driverDataArrayBean.getLongitude()));
                }
            }
            // Markers need both ends. The driver point is optional.
            if (mStartPoint != null && mEndPoint != null) {
                setfromandtoMarker(startAddress, endAddress);
            }
            // Mode 0 is passed to the drive query unchanged. The search itself returns at once
            // when either end point is missing.
            searchRouteResulttwo(ROUTE_TYPE_DRIVE, 0);
        }
    }

    /**
     * Draws the start marker from an inflated address view, the optional car marker at the driver
     * point, and the end marker with its flag set to "卸". The start view keeps the layout's own
     * flag text. The end marker is kept in endmMarker so the route callback can open its info
     * window, and the camera is fitted to the points at the end.
     */
    private void setfromandtoMarker(String startAddress, String endAddress) {
        // Both marker views are inflated with no parent and turned into bitmaps through
        // BitmapDescriptorFactory.fromView.
        View startView = LayoutInflater.from(AppCacheManager.getApplication())
                .inflate(R.layout.order_customer_waybill_item, null, false);
        TextView tvFlag = startView.findViewById(R.id.tv_flag);
        TextView tvAddress = startView.findViewById(R.id.tv_address);
        tvAddress.setText(startAddress);
        aMap.addMarker(new MarkerOptions()
                .position(Utils.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromView(startView)));

        /**
         * 司机位置
         */

        if (mMidlePoint != null) {
            aMap.addMarker(new MarkerOptions()
                    .position(Utils.convertToLatLng(mMidlePoint))
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.amap_car)));
        }

        View endView = LayoutInflater.from(AppCacheManager.getApplication())
                .inflate(R.layout.order_customer_waybill_item, null, false);
        TextView tvEndFlag = endView.findViewById(R.id.tv_flag);
        TextView tvEndAddress = endView.findViewById(R.id.tv_address);
        tvEndAddress.setText(endAddress);
        tvEndFlag.setText("卸");

        endmMarker = aMap.addMarker(new MarkerOptions()
                .position(Utils.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory
                        .fromView(endView)));

        zoomToSpan();
    }


    /**
     * Obtained once from mapView in init. Markers and route overlays all go onto this map.
     */
    private AMap aMap;
    private LatLonPoint mStartPoint = null;

    private LatLonPoint mEndPoint = null;
    /**
     * Driver position. It may stay null, and then it is left out of the markers and the camera
     * bounds.
     */
    private LatLonPoint mMidlePoint = null;

    /**
     * Created once in init and reused by each route search.
     */
    private RouteSearch mRouteSearchtwo;


    /**
     * The only route type searchRouteResulttwo handles; any other value starts the loading
     * indicator but issues no query.
     */
    private final int ROUTE_TYPE_DRIVE = 2;// 驾车路线

    /**
     * orderId must be read before the tracking query below and before any onLoadUI page request,
     * since both send it.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        mRouteSearchtwo = new RouteSearch(this);
        AppToolber toolber = findViewById(R.id.appToolber);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TrackingAdapter trackingAdapter = new TrackingAdapter(this);
        // This activity is the load listener, so the list asks for its pages through onLoadUI.
        recyclerView.setAdapter(trackingAdapter,true);
        recyclerView.setOnLoadListener2(this);
        orderId = getIntent().getStringExtra("orderId");
        getViewModel().queryWaybillTracking(orderId);

        //拨打电话
        toolber.setRightOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(WaybillTrackingActivity.this);
            }
        });
    }


    //搜索路线
    public void searchRouteResulttwo(int routeType, int mode) {
        // Needs both end points, which are set only by a tracking result that carried order info.
        if (mEndPoint == null || mStartPoint == null) {
            return;
        }
        // For the drive route, hideLoading runs when onDriveRouteSearched is called.
        showLoading(true);
        RouteSearch.FromAndTo fromAndTwo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTwo, mode,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearchtwo.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            mRouteSearchtwo.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                    hideLoading();
                    if (errorCode == 1000) {
                        if (result != null && result.getPaths() != null) {
                            if (result.getPaths().size() > 0) {
                                // Only the first returned path is drawn.
                                DrivePath drivePath = result.getPaths().get(0);
                                if (drivePath == null) {
                                    return;
                                }
                                // A fresh overlay for the first path, with turn-node icons hidden,
                                // drawn on aMap with the green_line drawable.
                                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                        getApplicationContext(), aMap, drivePath,
                                        null);
                                drivingRouteOverlay.setNodeIconVisibility(false);//隐藏转弯的节点
                                drivingRouteOverlay.removeFromMap();
                                drivingRouteOverlay.addToMap("", R.drawable.green_line,2);
                                // Fits the camera again after the route is drawn. endmMarker is
                                // non-null here because setfromandtoMarker ran under the same
                                // two-point condition that the search guard checks.
                                zoomToSpan();
                                endmMarker.showInfoWindow();
                            } else if (result.getPaths() == null) {
                                showDialogToast("对不起，没有搜索到相关数据！");
                            }

                        } else {
                            showDialogToast("对不起，没有搜索到相关数据！");
                        }
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MapView does not follow the activity lifecycle by itself, so each callback is passed on,
        // ending with onDestroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 缩放地图，显示起点、司机位置和终点
     */
    public void zoomToSpan() {
        // Without both end points there is nothing to fit, so the camera stays where it is.
        if (mStartPoint == null || mEndPoint == null) {
            return;
        }
        try {
            LatLngBounds bounds = getLatLngBounds();
            // Fits the bounds with 300 pixels of padding. Any Throwable from building the bounds
            // or moving the camera is printed and ignored.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 取坐标范围
     */
    protected LatLngBounds getLatLngBounds() {
        // Includes each point that is not null. For example, start (30,120), driver (31,121) and
        // end (32,122) give bounds from (30,120) to (32,122).
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (mStartPoint != null) {
            b.include(new LatLng(mStartPoint.getLatitude(),
                    mStartPoint.getLongitude()));
        }
        if (mMidlePoint != null) {
            b.include(new LatLng(mMidlePoint.getLatitude(),
                    mMidlePoint.getLongitude()));
        }
        if (mEndPoint != null) {
            b.include(new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()));
        }
        return b.build();
    }


    /**
     * Set by setfromandtoMarker and used by the route callback to show the end marker's info
     * window.
     */
    private Marker endmMarker;


    @Override
    public void onLoadUI(int nowPage) {
        ReqPathInTransitPage reqPathInTransitPage = new ReqPathInTransitPage();
        reqPathInTransitPage.setNowPage(nowPage);
        // Ten transit records per page for the current order.
        reqPathInTransitPage.setPageSize(10);
        reqPathInTransitPage.setOrderId(orderId);
        getViewModel().queryPathInTransitPage(reqPathInTransitPage);
    }

    @LiveDataMatch
    public void onQueryPathInTransitPageSuccess(PageList<PathInTransitBean> pageListBaseRsp) {
        // Hands the page to the list layout, which completes the pending load.
        recyclerView.onRefreshCompale(pageListBaseRsp);
    }
}
