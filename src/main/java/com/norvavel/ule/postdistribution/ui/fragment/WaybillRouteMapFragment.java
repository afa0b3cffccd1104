/*
 * Shows one delivery route's stations on a map, using the route id and title the host activity
 * passes in its intent. initView wires up the map and the route search, then getInfo asks the
 * delivery service for the route's station list. When the first and last stations have usable
 * coordinates, searchButtonProcess places start, end and waypoint markers and starts a driving
 * search, and onGetDrivingRouteResult draws the returned line and zooms to it. Otherwise the map
 * centres on the single valid station or on the app's stored map position, and a delayed task
 * hides the loading layout. The lifecycle methods forward pause, resume and destroy to the MapView
 * and release the search and any pending delayed tasks.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.LocationResult;
import com.norvavel.ule.postdistribution.common.LocationResultInfo;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.location.DrivingRouteOverlay;
import com.norvavel.ule.postdistribution.location.OverlayManager;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运单轨迹---圈地图
 */
public class WaybillRouteMapFragment extends BaseFragment implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
    /**
     * Null until initView assigns it; onPause, onResume and onDestroy use it without a null check,
     * so they rely on initView having run.
     */
    MapView mMapView = null;
    BaiduMap mBaidumap = null;
    RoutePlanSearch mSearch = null;
    /**
     * Set to 1 once a driving search has been sent; -1 means no search has been issued yet.
     */
    int nowSearchType = -1;
    DrivingRouteResult nowResultdrive = null;
    /**
     * Never changed in this class, so the route overlay always gets the icon_start and icon_end
     * markers.
     */
    boolean useDefaultIcon = true;
    /**
     * Cleared at the start of each searchButtonProcess call, and set to the first line of a
     * successful driving result.
     */
    RouteLine route = null;
    OverlayManager routeOverlay = null;

    /**
     * Created once per fragment: baseBitmap marks intermediate stations, locationBitmap marks the
     * single-station fallback, and locationBitmap2 marks the stored current position.
     */
    BitmapDescriptor baseBitmap = BitmapDescriptorFactory.fromResource(R.drawable.way_img);
    BitmapDescriptor locationBitmap = BitmapDescriptorFactory.fromResource(R.drawable.red_loaction);
    BitmapDescriptor locationBitmap2 = BitmapDescriptorFactory.fromResource(R.drawable.arrow);
    private String routeDoId = "";
    ImageView iv_location;
    LinearLayout ll_toast;
    private String routeName;
    /**
     * True only from onResume until onDestroy, so the fallback toast appears only once the
     * fragment has resumed.
     */
    private boolean isShowToast=false;
    /**
     * Holds the delayed tasks that reveal the map; onDestroy removes them all so none runs on
     * destroyed views.
     */
    private Handler mHandler = new Handler();
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_location:
                location();
                break;
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Requires the intent to carry this bundle extra; the route id and title are both read
        // from it as serialized Strings.
        Bundle b = acty.getIntent().getBundleExtra("onerouteorderstationinfo_intent");
        routeDoId = (String) b.getSerializable("onerouteorderstationinfo_data");
        routeName = (String) b.getSerializable("route_order_name");
        return inflater.inflate(R.layout.fragment_waybill_route_map_layout,null);
    }

    @Override
    public View initView(View view) {
        // The title comes from routeName, which createView read from the intent.
        initHeader();
        mMapView = (MapView) view.findViewById(R.id.map);
        ll_toast = (LinearLayout) view.findViewById(R.id.ll_toast);
        iv_location = (ImageView) view.findViewById(R.id.iv_location);
        // The loading layout stays visible until a route is drawn or a fallback's delayed task
        // hides it.
        ll_toast.setVisibility(View.VISIBLE);
        mBaidumap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mBaidumap.clear();
        mBaidumap.setOnMapClickListener(this);
        // Results arrive in onGetDrivingRouteResult because this fragment is the listener. getInfo
        // runs last, so the map and the search already exist when the response is handled.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        iv_location.setOnClickListener(this);
        getInfo(routeDoId);
        return view;
    }

    /**
     * 站点信息+渲染地图画线
     */
    public void searchButtonProcess(ArrayList<LocationResultInfo> reqNodeInfoList){
        // A route needs at least two entries, and both the first and the last must have valid
        // coordinates. Inner stations with invalid coordinates are skipped, not rejected. For
        // example, in a list of four whose third entry has latitude "0", the map shows start, end
        // and one waypoint (the second entry).
        route = null;
        mBaidumap.clear();
        mBaidumap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        List<PlanNode> planNodes = new ArrayList<PlanNode>();
        List<LocationResultInfo> nodeInfos = new ArrayList<>();
        if (checkStInfoAndEdInfo(reqNodeInfoList)){
            LocationResultInfo stNodeInfo = reqNodeInfoList.get(0);
            LocationResultInfo edNodeInfo = reqNodeInfoList.get(reqNodeInfoList.size() - 1);
            PlanNode stPlanNode = PlanNode.withLocation(new LatLng(stringToDouble(stNodeInfo.getLatitude()),stringToDouble(stNodeInfo.getLongitude())));
            PlanNode edPlanNode = PlanNode.withLocation(new LatLng(stringToDouble(edNodeInfo.getLatitude()),stringToDouble(edNodeInfo.getLongitude())));
            for(int i=0;i<reqNodeInfoList.size();i++){
                // Only inner indices are used as waypoints; the first and last entries become the
                // search's from and to nodes.
                if (i>0&&i<reqNodeInfoList.size()-1){
                    LocationResultInfo nodeInfo = reqNodeInfoList.get(i);
                    if (isLatLngcorrect(nodeInfo)) {
                        PlanNode planNode = PlanNode.withLocation(new LatLng(stringToDouble(nodeInfo.getLatitude()), stringToDouble(nodeInfo.getLongitude())));
                        planNodes.add(planNode);
                        nodeInfos.add(nodeInfo);
                    }
                }
            }
            LatLng pointS = new LatLng(stringToDouble(stNodeInfo.getLatitude()), stringToDouble(stNodeInfo.getLongitude()));
            Bundle bundleS = new Bundle();
            bundleS.putString("name", stNodeInfo.getName());
            // The name in extraInfo lets MyDrivingRouteOverlay's click handler zoom in on this
            // marker. Markers without a name ignore clicks.
            OverlayOptions ooA = new MarkerOptions().position(pointS)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start)).zIndex(9).draggable(true).extraInfo(bundleS);
            mBaidumap.addOverlay(ooA);
            LatLng pointE = new LatLng(stringToDouble(edNodeInfo.getLatitude()), stringToDouble(edNodeInfo.getLongitude()));
            Bundle bundleE = new Bundle();
            bundleE.putString("name", edNodeInfo.getName());
            OverlayOptions ooE = new MarkerOptions().position(pointE)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end)).zIndex(9).draggable(true).extraInfo(bundleE);
            mBaidumap.addOverlay(ooE);
            for(LocationResultInfo nodeInfo:nodeInfos){
                LatLng point = new LatLng(stringToDouble(nodeInfo.getLatitude()), stringToDouble(nodeInfo.getLongitude()));
                Bundle bundle = new Bundle();
                bundle.putString("name", nodeInfo.getName());
                OverlayOptions oo = new MarkerOptions().position(point)
                        .icon(baseBitmap).zIndex(9).draggable(true).extraInfo(bundle);
                mBaidumap.addOverlay(oo);
            }
            // The search runs asynchronously and passes through the valid inner stations in list
            // order; the route line is drawn later, in the result callback.
            mSearch.drivingSearch((new DrivingRoutePlanOption().from(stPlanNode).to(edPlanNode).passBy(planNodes)));
            nowSearchType=1;
            iv_location.setVisibility(View.GONE);
        }else {
            getLocation(reqNodeInfoList);
        }

    }
    /**
     * Filters the caller's list in place, removing entries with invalid coordinates. The i-- keeps
     * the index on the element that shifted into the removed slot: for [bad, ok], index 0 is
     * removed, i returns to 0, and "ok" is then checked. If exactly one valid entry remains, its
     * position is shown. If none remain, or two or more remain (possible when the first or last
     * entry was invalid), the stored map position is shown instead.
     */
    private void getLocation(ArrayList<LocationResultInfo> reqNodeInfoList) {
        if (ValueUtils.isListNotEmpty(reqNodeInfoList)){
             for(int i=0;i<reqNodeInfoList.size();i++){
                 if (!isLatLngcorrect(reqNodeInfoList.get(i))){
                     reqNodeInfoList.remove(i);
                     i--;
                 }
             }
             if (reqNodeInfoList.size()==1){
                 showLocationMapView(new LatLng(stringToDouble(reqNodeInfoList.get(0).getLatitude()), stringToDouble(reqNodeInfoList.get(0).getLongitude())));
             }else {
                 showLocation(new LatLng(app.mapViewLatLng.getLatitude(), app.mapViewLatLng.getLongitude()));
             }
        }else {
            showLocation(new LatLng(app.mapViewLatLng.getLatitude(), app.mapViewLatLng.getLongitude()));
        }
    }

    /**
     * 判断经纬度是否正确
     */
    private boolean isLatLngcorrect(LocationResultInfo nodeInfo) {
        // Valid means both strings are non-empty and both parse to non-zero values. Unparseable
        // text becomes 0.0 through stringToDouble, so it also fails, as does any coordinate that
        // is exactly zero.
        if (ValueUtils.isStrEmpty(nodeInfo.getLatitude())||ValueUtils.isStrEmpty(nodeInfo.getLongitude())||0.0== stringToDouble(nodeInfo.getLatitude())|| 0.0== stringToDouble(nodeInfo.getLongitude())) {
            return false;
        }else {
            return true;
        }
    }

    /**
     * Marks one station with locationBitmap at zoom 16 and reveals the map after 1500 ms. The
     * locate button stays hidden here, unlike in showLocation.
     */
    private void showLocationMapView(LatLng llLocation) {
        if (isShowToast) {
            Toast.makeText(acty, "掌柜位置信息不全", Toast.LENGTH_SHORT).show();
        }
        iv_location.setVisibility(View.GONE);
        mBaidumap.setMyLocationEnabled(true);
        OverlayOptions ooA = new MarkerOptions().position(llLocation)
                .icon(locationBitmap).zIndex(9).draggable(true);
        mBaidumap.addOverlay(ooA);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLngZoom(llLocation, 16.0f);
        mBaidumap.animateMapStatus(u);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_toast.setVisibility(View.GONE);
                mMapView.setVisibility(View.VISIBLE);
            }
        },1500);
    }
    /**
     * Marks the stored map position with locationBitmap2 at zoom 16. After 1500 ms it shows the
     * locate button, hides the loading layout and makes the map visible.
     */
    private void showLocation(LatLng llLocation) {
        if (isShowToast) {
            Toast.makeText(acty, "掌柜位置信息不全", Toast.LENGTH_SHORT).show();
        }
        iv_location.setVisibility(View.GONE);
        mBaidumap.setMyLocationEnabled(true);
        OverlayOptions ooA = new MarkerOptions().position(llLocation)
                .icon(locationBitmap2).zIndex(9).draggable(true);
        mBaidumap.addOverlay(ooA);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLngZoom(llLocation, 16.0f);
        mBaidumap.animateMapStatus(u);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_location.setVisibility(View.VISIBLE);
                ll_toast.setVisibility(View.GONE);
                mMapView.setVisibility(View.VISIBLE);
            }
        },1500);
    }
    /**
     * Clears every overlay, route markers included, before re-centring on the stored map position
     * at zoom 16. Any drawn route is therefore lost once the button is pressed.
     */
    private void location() {
        LatLng llLocation = new LatLng(app.mapViewLatLng.getLatitude(), app.mapViewLatLng.getLongitude());
        OverlayOptions ooA = new MarkerOptions().position(llLocation)
                .icon(locationBitmap2).zIndex(9).draggable(true);
        mBaidumap.clear();
        mBaidumap.addOverlay(ooA);
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLngZoom(llLocation, 16.0f);
        mBaidumap.animateMapStatus(u);
    }
    private boolean checkStInfoAndEdInfo(ArrayList<LocationResultInfo> reqNodeInfoList) {
        // Returns false for null, empty or single-entry lists, which sends searchButtonProcess
        // down the getLocation fallback.
        if (ValueUtils.isListEmpty(reqNodeInfoList)||reqNodeInfoList.size()<2){
            return false;
        }
        LocationResultInfo stNodeInfo = reqNodeInfoList.get(0);
        LocationResultInfo edNodeInfo = reqNodeInfoList.get(reqNodeInfoList.size() - 1);
        if(!isLatLngcorrect(stNodeInfo)||!isLatLngcorrect(edNodeInfo)) {
            return false;
        }else {
            return true;
        }
    }

    /**
     * 掌柜服务
     */
    private void getInfo(String routeDoId) {
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("method","delivery.deliveryorder.getUdeByRdoId");
        map.put("routeDoId", routeDoId);
        // A new service object is built for each call, with the app's server config, app info,
        // user and device info.
        PostDistributionService mPostDistributionService = new PostDistributionService("/deliveryApp/router/rest",app.config.SERVER_ULE_VPS,app.appinfo ,app.user,app.dev.deviceInfo, "","", "",map);
        mPostDistributionService.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {

            @Override
            public void Success(httptaskresult result, JSONObject json) {
                DoNet();
                LocationResult data = null;
                if(ValueUtils.isNotEmpty(json)) {
                    try {
                        data = new LocationResult(json);
                        // Only a returnCode of "0000" leads to drawing; any other code shows
                        // returnMessage. A JSONException is only logged, and no fallback runs, so
                        // the loading layout stays visible.
                        if ("0000".equals(data.returnCode)) {
                            if (data != null) {
                                searchButtonProcess(data.mLocationInfoList);
                            }
                        } else {
                            app.openToast(acty, data.returnMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void Failure(httptaskresult result) {
                ShowNetError(1);
            }

            public void TokenFailure(httptaskresult result, JSONObject json) {
                // A token failure triggers doLogin instead of drawing anything.
                doLogin();
            }

            public void Start(httptaskresult result) {
            }
        });
        try {
            // Exceptions thrown while starting the request are only printed; no error view is
            // shown for them.
            mPostDistributionService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化标题
     */
    private void initHeader(){
        header.setTitleText(routeName);
    }
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Any error other than NO_ERROR first falls back to the stored map position, with its
        // delayed reveal. After that, an ambiguous address returns early, and other errors are
        // logged.
        if (result !=null) {
            if(result.error != SearchResult.ERRORNO.NO_ERROR){
                showLocation(new LatLng(app.mapViewLatLng.getLatitude(), app.mapViewLatLng.getLongitude()));
            }
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first route line is used. The custom overlay becomes the map's marker click
            // listener, so clicks on station markers added earlier are handled by it too.
            route = result.getRouteLines().get(0);
            MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
            routeOverlay = overlay;
            mBaidumap.setOnMarkerClickListener(overlay);
            DrivingRouteLine line = result.getRouteLines().get(0);
            // Traffic support is switched off on the line before it is handed to the overlay.
            line.setSupportTraffic(false);
            overlay.setData(line);
            overlay.addToMap();
            overlay.zoomToSpan();
            // On success the loading layout is hidden at once, with no 1500 ms delay as in the
            // fallbacks.
            ll_toast.setVisibility(View.GONE);
            mMapView.setVisibility(View.VISIBLE);
        }else {
            Log.d("route result", "结果数<0");
            return;
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        mBaidumap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
    /**
     * Supplies the start and end icons to DrivingRouteOverlay and handles marker clicks. Each icon
     * call creates a new descriptor from its resource.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_start);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_end);
            }
            return null;
        }

        @Override
        public final boolean onMarkerClick(Marker marker) {
            // Markers with no non-empty name consume the click and do nothing. A named marker
            // re-centres the map on itself, one zoom level closer, for example from 14 to 15.
            // Returning true marks the click as handled either way.
            if (marker.getExtraInfo() == null || TextUtils.isEmpty(marker.getExtraInfo().getString("name"))){
                return true;
            }
            LatLng ll = marker.getPosition();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).zoom(mBaidumap.getMapStatus().zoom + 1).build());
            mBaidumap.animateMapStatus(u);
            return true;
        }

    }
    @Override
    public void onPause() {
        // The MapView is paused before the fragment's own pause.
        mMapView.onPause();
        super.onPause();
    }
    @Override
    public void onResume() {
        mMapView.onResume();
        // Allows the fallback toast once the fragment is visible.
        isShowToast = true;
        super.onResume();
    }
    @Override
    public void onDestroy() {
        isShowToast = false;
        // Pending delayed reveals are removed before the map is destroyed, so none touches the
        // views afterwards. The route search is released as well.
        mHandler.removeCallbacksAndMessages(null);
        mSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * String转double
     */
    public double stringToDouble(String str){
        // Returns 0.0 for null, empty or unparseable input, because Double.valueOf throws for
        // these and the exception is only printed. For example, "abc" gives 0.0, which
        // isLatLngcorrect then treats as invalid.
        double dou = 0.0;
        try{
            dou = Double.valueOf(str);
        }catch(Exception e){
            e.printStackTrace();
        }
        return dou;
    }
    @Override
    public String getPageName() {
        return null;
    }
}
