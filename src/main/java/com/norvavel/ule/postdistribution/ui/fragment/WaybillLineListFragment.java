/*
 * Shows the stations and orders of one delivery route in a reorderable list, loading them by the
 * route ID that the hosting activity's intent carries. initView wires the adapter, a drag helper
 * that stays detached until sort mode is entered, and two bottom-menu scenes that switch between
 * an edit button and cancel/commit buttons. getInfo fetches the route and setData fills the shared
 * mStationOrdersInfos list and the first-station header. sortList posts the dragged order and, on
 * success, returns to edit mode and reloads. Taps on the status text, phone icon or a row open
 * HomeActivity screens or a call dialog, and the route reloads after those screens return and on
 * network recovery.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.transition.AutoTransition;
import android.support.transition.Scene;
import android.support.transition.TransitionManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.adapter.OnStartDragListener;
import com.norvavel.ule.postdistribution.adapter.WaybillListAdapter_test;
import com.norvavel.ule.postdistribution.common.FirstStation;
import com.norvavel.ule.postdistribution.common.OneRouteorDerstationInfo;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.common.StationOrdersInfo;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.dialog.DownPopupDialog;
import com.norvavel.ule.postdistribution.utils.BindView;
import com.norvavel.ule.postdistribution.utils.ColorUtils;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @desc 线路运单列表
 */

public class WaybillLineListFragment extends BaseFragment{
    @BindView(id= R.id.iv_order_icom)
    private ImageView iv_order_icom;
    @BindView(id= R.id.tv_state,click=true)
    private TextView tv_state;
    @BindView(id= R.id.tv_waybill_name)
    private TextView tv_waybill_name;
    @BindView(id=R.id.lv_waybillList)
    private RecyclerView lv_waybillList;
    @BindView(id=R.id.tv_stationAddress)
    private TextView tv_stationAddress;
    @BindView(id=R.id.bottom_menu)
    private FrameLayout bottom_menu;

    //头部的参数
    private String routeDoId="";//线路编号
    private String routeName;//线路名称
    private ArrayList<StationOrdersInfo> mStationOrdersInfos = new ArrayList<>();
    private WaybillListAdapter_test mWaybillListAdapter;
    //头部实体
    private FirstStation mFirstStation;
    private String stationMobile;
    //对话框
    private DownPopupDialog mDialog;
    @BindView(id=R.id.iv_phone,click = true)
    private ImageView iv_phone;
    private String routeDeliveryId;
    private Scene menu_editScene;
    private Scene menu_commitScene;


    @Override
    public View createView(LayoutInflater inflater) {
        // The launching intent must carry this bundle with a String under the route-ID key, or the
        // reads below fail before any view exists.
        Bundle bundle = acty.getIntent().getBundleExtra("onerouteorderstationinfo_intent");
        routeDoId = (String) bundle.getSerializable("onerouteorderstationinfo_data");
        routeName = (String ) bundle.getSerializable("route_order_name");
        return inflater.inflate(R.layout.waybilllinelist_fragment,null);
    }

    @Override
    public View initView(View parentView) {
        initHeader(parentView);
        initBindView(this,parentView);
        //设置数据
        if (mWaybillListAdapter == null){
            // The adapter is created only once and shares mStationOrdersInfos by reference, so a
            // recreated view reuses the same list and every in-place change to that list shows
            // after a notify call.
            mWaybillListAdapter = new WaybillListAdapter_test(acty,mStationOrdersInfos);
        }
        mWaybillListAdapter.setOnItemClickListener(onItemClick);
        lv_waybillList.setAdapter(mWaybillListAdapter);
        // The callback only supports dragging: both branches return zero swipe flags, so onSwiped
        // never has work to do.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // 网格样式的RecyclerView可四向拖拽
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP
                            | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    // 列表样式只能上下拖拽
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                // Both positions come from the adapter, so the backing list is reordered to match
                // before the move is announced.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = viewHolder1.getAdapterPosition();
                if (fromPosition < toPosition) {
                    // Moving one step at a time keeps the other rows in order; for example from 1
                    // to 3 the swaps are (1,2) then (2,3), so the dragged item lands at 3 and the
                    // old items 2 and 3 shift up to 1 and 2. The arguments of swap are evaluated
                    // left to right, so i is read before ++i advances it.
                    for (int i = fromPosition; i < toPosition;) {
                        Collections.swap(mStationOrdersInfos, i, ++i);
                    }
                } else {
                    // The upward case mirrors this; moving from 3 to 1 swaps (3,2) then (2,1).
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mStationOrdersInfos, i, i - 1);
                    }
                }
                recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);

                return true;
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        // Passing null leaves the helper detached, so dragging stays off until the sort-edit
        // button attaches it to the list.
        mItemTouchHelper.attachToRecyclerView(null);
        RecyclerViewDivider.with(acty)
                .color(0xffdcdcdc)
                .size(UtilTools.dip2Px(acty,5))
                .hideLastDivider()
                .build()
                .addTo(lv_waybillList);

        // Both scenes render into bottom_menu. Entering a scene inflates its layout anew, so its
        // buttons are new views each time and their listeners have to be set in the enter actions
        // below.
        menu_editScene=Scene.getSceneForLayout(bottom_menu,R.layout.menu_edit,acty);
        menu_commitScene=Scene.getSceneForLayout(bottom_menu,R.layout.menu_commit,acty);
        menu_commitScene.setEnterAction(new Runnable() {
            @Override
            public void run() {
                // Cancel restores the order from the snapshot taken when editing began, detaches
                // drag support and brings back row clicks. Collections.copy needs
                // mStationOrdersInfos to be at least as long as originList.
                menu_commitScene.getSceneRoot().findViewById(R.id.btn_sort_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TransitionManager.go(menu_editScene,new AutoTransition());
                        Collections.copy(mStationOrdersInfos,originList);
                        mItemTouchHelper.attachToRecyclerView(null);
                        mWaybillListAdapter.setOnItemClickListener(onItemClick);
                        mWaybillListAdapter.notifyDataSetChanged();
                    }
                });
                menu_commitScene.getSceneRoot().findViewById(R.id.btn_sort_commit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sortList();
                    }
                });
            }
        });
        menu_editScene.setEnterAction(new Runnable() {
            @Override
            public void run() {
                // Entering sort mode snapshots the current order into originList before any drag,
                // attaches the helper and lets the adapter start drags through it.
                menu_editScene.getSceneRoot().findViewById(R.id.btn_sortedit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TransitionManager.go(menu_commitScene,new AutoTransition());
                        mItemTouchHelper.attachToRecyclerView(lv_waybillList);
                        originList=new ArrayList<>(mStationOrdersInfos);
                        mWaybillListAdapter.setOnStartDragListener(new OnStartDragListener() {
                            @Override
                            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                                mItemTouchHelper.startDrag(viewHolder);
                            }
                        });
                        mWaybillListAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // Entering the edit scene here runs its enter action, which binds the sort-edit button for
        // the first time.
        TransitionManager.go(menu_editScene,new AutoTransition());
        ll_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network-error view doubles as a retry button that reloads the route when an
                // ID is present.
                if (ValueUtils.isString(routeDoId)){
                    getInfo(routeDoId);
                }
            }
        });
        //统计 线路列表(进入页面) 线路名称
        try {
            // The page-view log sends an empty user ID when no user is logged in; any exception
            // from logging is caught so the view is still returned.
            if (app.user!=null){
                UleMobileLog.onPageChange(acty,  app.user.userID+"","线路："+routeName,app.config.marketId+"","");
            }else {
                UleMobileLog.onPageChange(acty, "","线路："+routeName,app.config.marketId+"","");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return parentView;
    }
    private void showNetError(){
        // ll_net is shown when app.checkNetwork is true and hidden otherwise.
        if (app.checkNetwork){
            ll_net.setVisibility(View.VISIBLE);
        }else {
            ll_net.setVisibility(View.GONE);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The route is reloaded for any request and result code, so the list reflects changes made
        // in the screens this fragment opened.
        if (ValueUtils.isString(routeDoId)){
            getInfo(routeDoId);
        }
    }
        /**
         * Created in initView and attached only while sort mode is active.
         */
        private ItemTouchHelper mItemTouchHelper;
    /**
     * Snapshot of the list order taken on entering sort mode and used by cancel to undo drags.
     */
    private ArrayList<StationOrdersInfo> originList;
    private void sortList(){

        // Joins the station order IDs in the current on-screen order, for example IDs A, B and C
        // become "A,B,C". An empty list gives an empty string, and a null ID is appended as the
        // text "null".
        StringBuffer sb=new StringBuffer();
        for (StationOrdersInfo mStationOrdersInfo:mStationOrdersInfos){
            sb.append(mStationOrdersInfo.stationOrderId+",");
        }
        // 去掉末尾的逗号
        if (sb.length()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        String stationDoIds=sb.toString();
        HashMap<String,String> paras=new HashMap<>();
        paras.put("method","delivery.deliveryorder.changeStationOrderRank");
        paras.put("routeDoId",routeDoId);
        paras.put("stationDoIds",stationDoIds);
        PostDistributionService rs=new PostDistributionService("/deliveryApp/router/rest",app.config.SERVER_ULE_VPS,
                app.appinfo,app.user,app.dev.deviceInfo,"","","",paras);
        rs.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {
            @Override
            public void Success(httptaskresult resultObj, JSONObject object) {
                // On success the network-error state is cleared and the loading indicator stopped
                // before the response is read.
                DoNet();
                app.endLoading();
                if (ValueUtils.isNotEmpty(object)) {
                    try {
                        ResultViewModle list=new ResultViewModle(object);
                        // Only return code "0000" counts as success. Then the menu goes back to
                        // edit mode, dragging is turned off, row clicks come back and the route is
                        // refetched so the list shows the server's order; any other code just
                        // shows the returned message and leaves sort mode open.
                        if ("0000".equals(list.returnCode))
                        {
                            TransitionManager.go(menu_editScene,new AutoTransition());
                            mItemTouchHelper.attachToRecyclerView(null);
                            mWaybillListAdapter.setOnItemClickListener(onItemClick);
                            mWaybillListAdapter.notifyDataSetChanged();
                            getInfo(routeDoId);
                        }
                        else {
                            app.openToast(acty,list.returnMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void Start(httptaskresult resultObj) {
                app.startLoading(acty, true);
            }

            @Override
            public void Failure(httptaskresult resultObj) {
                // A failed request shows the network-error view, whose click handler retries
                // getInfo rather than the sort request.
                ShowNetError(1);
                app.endLoading();
            }

            @Override
            public void TokenFailure(httptaskresult resultObj, JSONObject object) {
                // An expired token sends the user to log in; the loading indicator is not ended on
                // this path.
                doLogin();
            }
        });
        try {
            rs.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Requests the route's station orders and first station. On return code "0000" it stores
     * routeDeliveryId and hands the response to setData; on any other code it empties the list and
     * shows the server message.
     */
    private void getInfo(String routeDoId){
        HashMap<String,String> paras=new HashMap<>();
        paras.put("method","delivery.deliveryorder.onerouteorderstationinfo");
        paras.put("routeDoId",routeDoId);
        PostDistributionService rs=new PostDistributionService("/deliveryApp/router/rest",app.config.SERVER_ULE_VPS,
                app.appinfo,app.user,app.dev.deviceInfo,"","","",paras);
        rs.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {
            @Override
            public void Success(httptaskresult resultObj, JSONObject object) {
                DoNet();
                app.endLoading();
                if (ValueUtils.isNotEmpty(object)) {
                    try {
                        // Exceptions from setData, such as a non-numeric order status, also land
                        // in the catch below, which leaves the list as it was at the point of
                        // failure.
                        OneRouteorDerstationInfo list = new OneRouteorDerstationInfo(object);
                        if ("0000".equals(list.returnCode) ) {
                            Log.e("item", list.toString());
                            if (list != null) {
                                routeDeliveryId=list.routeDeliveryId;
                                setData(list);
                            }
                        } else {
                            // Clearing here keeps stale rows from an earlier load off the screen
                            // when the server rejects the request.
                            mStationOrdersInfos.clear();
                            mWaybillListAdapter.notifyDataSetChanged();
                            app.openToast(acty,list.returnMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void Start(httptaskresult resultObj) {
                app.startLoading(acty, true);
            }

            @Override
            public void Failure(httptaskresult resultObj) {
                ShowNetError(1);
                app.endLoading();
            }

            @Override
            public void TokenFailure(httptaskresult resultObj, JSONObject object) {
                doLogin();
            }
        });
        try {
            rs.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setData(OneRouteorDerstationInfo list){
        // The list is emptied and refilled in place because the adapter holds this same list
        // object.
        mStationOrdersInfos.clear();
        mStationOrdersInfos.addAll(list.mStationOrdersInfos);
        // The header and phone number are updated only when at least one station order exists; an
        // empty route keeps the previous header and stationMobile and shows the no-data view.
        if (mStationOrdersInfos != null && mStationOrdersInfos.size()>0){
            mFirstStation = list.mFirstStation;
            stationMobile = mFirstStation != null ? mFirstStation.stationMobile : null;
        if (mFirstStation != null){
            tv_waybill_name.setText(mFirstStation.stationName);
            tv_stationAddress.setText(mFirstStation.stationAddress);
            String orderStatusName = mFirstStation.orderStatusName;
            String orderStatus = mFirstStation.orderStatus;
            // A green phone icon means a number is on file; the click handler checks the same
            // value before opening the dialog.
            if ( ValueUtils.isString(stationMobile) ){
                iv_phone.setImageResource(R.drawable.phone_green);
            }else {
                iv_phone.setImageResource(R.drawable.phone_grey);
            }
            if (ValueUtils.isString(orderStatus)){
                // The status must parse as an int; for example "300" gives the colour for 300 and
                // the send_add icon, while "500" falls to the default with colour 0 and the
                // take_add icon.
                int status = Integer.parseInt(orderStatus);
                switch (status){
                    case 200:
                        //取货
                        tv_state.setTextColor(ColorUtils.getOrderStatusColor(200));
                        iv_order_icom.setImageResource(R.drawable.take_add);
                        break;
                    case 300:
                        //配送
                        tv_state.setTextColor(ColorUtils.getOrderStatusColor(300));
                        iv_order_icom.setImageResource(R.drawable.send_add);
                        break;
                    case 400:
                        //揽件
                        tv_state.setTextColor(ColorUtils.getOrderStatusColor(400));
                        iv_order_icom.setImageResource(R.drawable.take_add);
                        break;
                    case 600:
                        tv_state.setTextColor(ColorUtils.getOrderStatusColor(600));
                        iv_order_icom.setImageResource(R.drawable.send_add);
                        break;

                    default:
                        iv_order_icom.setImageResource(R.drawable.take_add);
                        tv_state.setTextColor(ColorUtils.getOrderStatusColor(0));
                        break;
                }
            }
            // The status text is set even when orderStatus is empty and the colour and icon switch
            // is skipped.
            tv_state.setText(orderStatusName);

        }
            mWaybillListAdapter.notifyDataSetChanged();
        }else {
            mWaybillListAdapter.notifyDataSetChanged();
            ShowNotData(1);
        }

    }

    //头部初始化
    private void initHeader(View v) {
        // The header shows the route name and a message icon sized 22 by 19 dp, but the right view
        // is kept invisible, so its toast handler is reachable only if the view is shown
        // elsewhere.
        header.getTitleview().setTextSize(16);
        header.setTitleText(routeName+"");
        header.setRightVisible(View.INVISIBLE);
        header.removeRight();

        RelativeLayout.LayoutParams params;
        params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView image_right=new ImageView(acty);
        Drawable drawable=getResources().getDrawable(R.drawable.message);
        drawable.setBounds(0, 0,UtilTools.dip2Px(acty,22), UtilTools.dip2Px(acty,19));//依次为左、上、宽、高
        image_right.setImageDrawable(drawable);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        image_right.setLayoutParams(params);
        header.setRightView(image_right);
        header.setRightVisible(View.INVISIBLE);
        header.setRightOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app.openToast(acty, "消息");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //电话
            case R.id.iv_phone:
                if (ValueUtils.isString(stationMobile)){
                    //打电话
                    openCallDialog();
                }else {
                    app.openToast(acty, "亲，该站点暂未设置联系电话！");
                }
                break;
            case R.id.tv_state:
                //跳转到确认件数
                if (mFirstStation != null){
                    if (ValueUtils.isString(routeDeliveryId)){
                        String orderStatus = mFirstStation.orderStatus;
                        if (!"999".equals(orderStatus)){
                            try {
                                //统计 线路取货(确认件数) 运单ID 全部线路 取货(操作)
                                UleMobileLog.onClick(acty,"线路运单ID"+routeDeliveryId,"全部线路","取货",app.user.userID+"");
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            //跳转到取货页面
                            Bundle  bundle1=new Bundle();
                            Intent intent1=new Intent(acty,HomeActivity.class);
                            bundle1.putSerializable("comfirmgoods_data",routeDeliveryId);
                            bundle1.putSerializable("comfirmgoods_data_status",mFirstStation.orderStatus);
                            bundle1.putSerializable("route_order_name",routeName);
                            intent1.putExtra("comfirmgoods_intent",bundle1);
                            intent1.putExtra("fragment_code", 324);
                            // The screen is opened for result with request code 18, so returning
                            // from it triggers onActivityResult and a reload.
                            acty.startActivityForResult(intent1,18);
                        }else {
                            app.openToast(acty,"亲，该选路无需配送！");
                        }

                    }else {
                        app.openToast(acty,"亲，该线路取点数据异常！");
                    }
                }

                break;
            case R.id.btn_sortedit:

                // This mirrors the handler bound in the edit scene's enter action: snapshot the
                // order, attach dragging and enable drag starts from the adapter.
                TransitionManager.go(menu_commitScene,new AutoTransition());
                mItemTouchHelper.attachToRecyclerView(lv_waybillList);
                originList=new ArrayList<>(mStationOrdersInfos);
                mWaybillListAdapter.setOnStartDragListener(new OnStartDragListener() {
                    @Override
                    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                        mItemTouchHelper.startDrag(viewHolder);
                    }
                });
                mWaybillListAdapter.notifyDataSetChanged();

            default:
                break;
        }
    }
    //对话框
    private void openCallDialog(){
        // A new dialog, 250 dp on each side, is built on every call, so listeners always refer to
        // the dialog just shown.
        mDialog = null;
        mDialog = new DownPopupDialog(acty, UtilTools.dip2Px(acty,250), UtilTools.dip2Px(acty,250));
        LayoutInflater inflat = LayoutInflater.from(acty);
        View inflate = inflat.inflate(R.layout.postman_dialog_layout, null);
        RelativeLayout rl_confirmcall = (RelativeLayout) inflate.findViewById(R.id.rl_confirmcall);
        RelativeLayout rl_cancelcall = (RelativeLayout) inflate.findViewById(R.id.rl_cancelcall);

        rl_confirmcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, and a failed log call cannot stop the call to
                // stationMobile.
                mDialog.dismiss();
                try {
                    //统计 线路取货点(拨打电话)
                    UleMobileLog.onClick(acty,""+stationMobile,"线路取货点","拨打负责人电话",app.user.userID+"");
                }catch (Exception e){
                    e.printStackTrace();
                }
                tallPhone(stationMobile);

            }
        });
        rl_cancelcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mDialog.addContentView(inflate);
        mDialog.show();
    }

    @Override
    public void notifyNetworkChange(boolean isConnected) {
        // On reconnect the error view is cleared and the route reloaded; on loss the error view is
        // shown and the list is left as it is.
        if (isConnected){
            DoNet();
            if (ValueUtils.isString(routeDoId)){
                getInfo(routeDoId);
            }
        }else {
            ShowNetError(1);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
    /**
     * 列表项的点击事件
     */
    public View.OnClickListener onItemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The adapter must tag each row view with its Integer position; that position indexes
            // mStationOrdersInfos directly.
            int position = (int) v.getTag();
            String orderStatus = mStationOrdersInfos.get(position).orderStatus;
            // Rows with a null status or status "999" only show a toast. Others open HomeActivity
            // with the station order ID and fragment code 276, and onActivityResult reloads on
            // return.
            if (orderStatus !=null &&  !"999".equals(orderStatus)){
                //取货站点订单ID
                String stationOrderId = mStationOrdersInfos.get(position).stationOrderId;
                if (ValueUtils.isString(stationOrderId)){
                    Bundle  bundle=new Bundle();
                    Intent intent=new Intent(acty,HomeActivity.class);
                    bundle.putSerializable("onestationorderskuinfc_data",stationOrderId);
                    bundle.putSerializable("route_order_name",routeName);
                    intent.putExtra("onestationorderskuinfc_intent",bundle);
                    intent.putExtra("fragment_code", 276);
                    acty.startActivityForResult(intent,0);
                }
            }else {
                app.openToast(acty, "亲，该站点无需配送！");
            }


        }
    };
    @Override
    public String getPageName() {
        return null;
    }


}
