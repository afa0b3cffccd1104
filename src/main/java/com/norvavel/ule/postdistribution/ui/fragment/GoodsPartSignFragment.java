/*
 * Shows one station's delivery order and its goods lines so the courier can sign for all, part or
 * none of the goods. createView reads the order detail, station order id and route name from the
 * launching intent, and initView binds the views, attaches the goods adapter and fills the screen
 * through setData. The adapter's doSkuZooNum callback keeps the skuNum and declineNum totals. The
 * sign button compares these totals with the order's total to pick a sign status and the
 * HomeActivity screen to open. commitAllData instead posts a whole-order sign status to the server
 * and finishes the activity on success.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.adapter.GoodsPartSignAdapter;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.common.SiteGoodsDetail;
import com.norvavel.ule.postdistribution.common.SkuInfos;
import com.norvavel.ule.postdistribution.location.LocationMapManager;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.dialog.DownPopupDialog;
import com.norvavel.ule.postdistribution.ui.view.NoScrollListView;
import com.norvavel.ule.postdistribution.utils.BindView;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPartSignFragment extends BaseFragment implements GoodsPartSignAdapter.GoodsPartSignListener {

    @BindView(id = R.id.ll_routeorderpickup)
    private LinearLayout ll_routeorderpickup;

    @BindView(id = R.id.iv_phone)
    private ImageView iv_phone;

    @BindView(id = R.id.tv_stationstatus)
    private TextView tv_stationstatus;

    @BindView(id = R.id.tv_stationName)
    private TextView tv_stationName;

    @BindView(id = R.id.tv_totalSkus)
    private TextView tv_totalSkus;

    @BindView(id = R.id.tv_showpost)
    private TextView tv_showpost;

    @BindView(id = R.id.tv_stationAddress)
    private TextView tv_stationAddress;

    @BindView(id = R.id.lv_item_comfirm_goods)
    private NoScrollListView lv_item_comfirm_goods;

    @BindView(id = R.id.btn_part_receiving, click = true)
    private Button btn_part_receiving;

    @BindView(id = R.id.iv_send_ok)
    private ImageView iv_send_ok;

    @BindView(id = R.id.tv_comfirm_question, click = true)
    private TextView tv_comfirm_question;

    private GoodsPartSignAdapter mGoodsPartSignAdapter;

    /**
     * Created on the first showUnAllReceivingDialog call and reused after that.
     */
    private DownPopupDialog mPartReceivingDialog;
    private SiteGoodsDetail mSiteGoodsDetail;
    /**
     * Set from the order in setData and not read anywhere else in this class.
     */
    private String stationDeliveryCode;
    /**
     * Starts empty and is set twice: first from the intent bundle in createView, then by setData
     * from the order's stationOrderId, which replaces the intent value.
     */
    private String stationDoId = "";
    /**
     * Sum of skuNum over all adapter rows; setData seeds it and doSkuZooNum recomputes it, and
     * onClick compares it with the order's totalSkus.
     */
    private int skuNum = 0;
    /**
     * Sum of declineNum over all adapter rows, rebuilt only in doSkuZooNum and passed on to the
     * next screen.
     */
    private int declineNum = 0;
    private String routeName;

    @Override
    public View createView(LayoutInflater inflater) {
        Intent intent = acty.getIntent();
        if (intent != null) {
            mSiteGoodsDetail = (SiteGoodsDetail) intent.getSerializableExtra("ACTIVATEUSER_GOODSPARTSIGN_DATA");

            // The station order id and the route name come from the bundle under this key, not
            // from the top-level extras.
            Bundle bundle1 = intent.getBundleExtra("onestationorderskuinfc_intent");
            stationDoId = (String) bundle1.getSerializable("onestationorderskuinfc_data");
            routeName= (String) bundle1.getSerializable("route_order_name");
        }
        return inflater.inflate(R.layout.goodspratsign_fragment_layout, null);
    }

    @Override
    public View initView(View view) {
        initHeader(view);
        initBindView(this, view);
        mGoodsPartSignAdapter=new GoodsPartSignAdapter(acty,R.layout.item_goodspartsign_layout, 0);
        lv_item_comfirm_goods.setAdapter(mGoodsPartSignAdapter);
        // The detail may be missing from the intent, and then the list and labels stay unfilled.
        if (mSiteGoodsDetail != null) {
            setData(mSiteGoodsDetail);
        }
        // The listener is registered after setData, so the totals seeded there come only from
        // setData's own loop.
        mGoodsPartSignAdapter.setOnGoodsPartSignListener(this);
        return view;
    }
    private void initHeader(View view) {
        //头部控件
        header.getTitleview().setTextSize(16);
        // String concatenation turns a null routeName into the text "null".
        header.setTitleText(""+routeName);
        header.setRightVisible(View.INVISIBLE);
        header.removeRight();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView imageview=new ImageView(acty);
        Drawable drawable= getResources().getDrawable(R.drawable.saoma);
        // Bounds are converted from dp, 25 wide and 22 high, so the icon keeps the same physical
        // size on any screen density.
        drawable.setBounds(0, 0, UtilTools.dip2Px(acty,25), UtilTools.dip2Px(acty,22));
        imageview.setImageDrawable(drawable);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageview.setLayoutParams(lp);
        header.setRightView(imageview);
        header.setRightVisible(View.INVISIBLE);
        header.setRightOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_comfirm_question:
                //快速调用统计
                try {
                    UleMobileLog.onClick(acty,stationDoId + "", "站点运单商品详情", "异常运单", app.user.userID + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rejects a null id, an empty id and the literal text "null", which a concatenated
                // or serialized null can produce.
                if (stationDoId == null || stationDoId.equals("") || stationDoId.equals("null")) {
                    app.openToast(acty, "数据异常");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("waybillabnorma_method","delivery.deliveryorder.stationorderunusualapply");
                bundle.putSerializable("waybillabnorma_data",stationDoId);
                Intent intent = new Intent(acty, HomeActivity.class);
                intent.putExtra("waybillabnorma_intent", bundle);
                // The code 278 tells HomeActivity which fragment to host, and the bundle carries
                // the API method name and the station order id for it.
                intent.putExtra("fragment_code", 278);
                startActivity(intent);

                break;
            case R.id.btn_part_receiving:
                List<SkuInfos> skuInfos=mGoodsPartSignAdapter.getmDatas();
                if (mSiteGoodsDetail == null || mSiteGoodsDetail.stationOrders == null) {
                    app.openToast(acty, "数据异常");
                    break;
                }
                String totalSkus = mSiteGoodsDetail.stationOrders.totalSkus;
                int num=0;//总数
                try {
                    // If totalSkus is null or not a number, num stays 0, and then only skuNum 0
                    // passes the checks below.
                    num = Integer.parseInt(totalSkus);
                } catch (Exception e) {
                    UleLog.excaption(e);
                }
                Bundle bundle0 = new Bundle();
                bundle0.putString("onestationorderskuinfc_data", stationDoId);
                bundle0.putString("route_order_name",routeName);
                bundle0.putInt("bundle_key_villiage_ps_detail_skunum", skuNum);
                bundle0.putInt("bundle_key_villiage_ps_detail_declinenum", declineNum);
                Intent intent0 = new Intent(acty, HomeActivity.class);
                intent0.putExtra("onestationorderskuinfc_intent", bundle0);
                intent0.putExtra("ACTIVATEUSER_GOODSPARTSIGN_DATA",mSiteGoodsDetail);
                // With totalSkus "10": skuNum 4 gives partial status 200 and screen 342, skuNum 10
                // gives full status 100 and screen 343, skuNum 0 gives refusal status 300 and
                // screen 342, and skuNum 12 falls through to the error toast.
                if (skuNum > 0 && skuNum < num && ValueUtils.isListNotEmpty(skuInfos)) {
                    //部分签收
                    bundle0.putString("signstatus", "200");
                    intent0.putExtra("fragment_code", 342);
                } else if (skuNum == num && skuNum > 0) {
                    //全部签收
                    bundle0.putString("signstatus", "100");
                    intent0.putExtra("fragment_code", 343);
                } else if (skuNum == 0) {
                    //拒签
                    bundle0.putString("signstatus", "300");
                    intent0.putExtra("fragment_code", 342);
                } else {
                    app.openToast(acty, "数据异常");
                    break;
                }
                // Started through the activity with request code 0; onActivityResult below handles
                // the result code 9 that may come back.
                acty.startActivityForResult(intent0, 0);
                break;
            default:
                break;
        }
    }
    private void showUnAllReceivingDialog(){
        if (mPartReceivingDialog == null) {
            // The dialog is 175 dp by 300 dp. It is built once, but a new content view is inflated
            // and added on every call.
            mPartReceivingDialog = new DownPopupDialog(acty, UtilTools.dip2Px(acty, 175), UtilTools.dip2Px(acty,300));
        }
        View unAllReceivingView = LayoutInflater.from(acty).inflate(R.layout.all_receivingl_dialog_ayout, null);
        TextView tv_unReceiving= (TextView) unAllReceivingView.findViewById(R.id.tv_q_unReceiving);
        TextView tv_reciving= (TextView) unAllReceivingView.findViewById(R.id.tv_r_unReciving);
        tv_unReceiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirming choice submits the whole order as signed; the other choice only
                // closes the dialog.
                commitAllData();
            }
        });
        tv_reciving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPartReceivingDialog.dismiss();
            }
        });
        mPartReceivingDialog.addContentView(unAllReceivingView);
        mPartReceivingDialog.show();
    }

    /**
     * 提交整单签收状态
     */
    private void commitAllData(){
        HashMap<String, String> mode = new HashMap<String, String>();
        // Status 100 is the same full-sign code that onClick sends, and 3 is the sign channel this
        // screen reports.
        mode.put("method", "delivery.deliveryorder.partSignStatus");
        mode.put("stationDoId", stationDoId);
        mode.put("signStatus", 100 + "");
        mode.put("signChannel", 3 + "");
        PostDistributionService service = new PostDistributionService("/deliveryApp/router/rest", app.config.SERVER_ULE_VPS, app.appinfo, app.user, app.dev.deviceInfo, "", "", "", mode);
        service.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {

            @Override
            public void Success(httptaskresult result, JSONObject json) {
                app.endLoading();
                try {
                    ResultViewModle returnMessage = new ResultViewModle(json);
                    // On returnCode "0000" the location is recorded against the station order when
                    // an id is known, and then the activity closes. Any other code shows the
                    // server's message and keeps the screen open.
                    if (returnMessage.returnCode.equals("0000")) {
                        if(ValueUtils.isStrNotEmpty(stationDoId)){
                            LocationMapManager.getInstance().saveLocationData("3","",stationDoId);
                        }
                        acty.finish();
                    } else
                        app.openToast(acty, returnMessage.returnMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Start(httptaskresult paramhttptaskresult) {
                app.startLoading(acty, true);

            }

            @Override
            public void Failure(httptaskresult paramhttptaskresult) {
                app.endLoading();
                app.openToast(acty, "请求失败");
            }

            @Override
            public void TokenFailure(httptaskresult result, JSONObject error) {
                // An expired token sends the user to log in again instead of showing an error.
                GoodsPartSignFragment.this.doLogin();
            }

        });
        try {
            // Exceptions thrown while starting the request are only printed, so the user then gets
            // no toast.
            service.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setData(SiteGoodsDetail mSiteGoodsDetail) {
        if (mSiteGoodsDetail != null) {
            if (mSiteGoodsDetail.stationOrders != null) {
                // Replaces the id taken from the intent, so later clicks and requests use the id
                // carried by the order itself.
                this.stationDoId = mSiteGoodsDetail.stationOrders.stationOrderId;
                String stationstatus = mSiteGoodsDetail.stationOrders.orderStatusName;
                String orderStatus = mSiteGoodsDetail.stationOrders.orderStatus;
                String stationType = mSiteGoodsDetail.stationOrders.stationType;
                this.stationDeliveryCode = mSiteGoodsDetail.stationOrders.stationDeliveryCode;
                // The station number and name are joined with no separator.
                tv_stationName.setText(mSiteGoodsDetail.stationOrders.stationNo + mSiteGoodsDetail.stationOrders.stationName);
                tv_totalSkus.setText(mSiteGoodsDetail.stationOrders.totalSkus);
                tv_stationstatus.setText(stationstatus);
                final String stationMobile = mSiteGoodsDetail.stationOrders.stationMobile;
                String stationAddress = mSiteGoodsDetail.stationOrders.stationAddress;
                //业务标签
                String specialType=mSiteGoodsDetail.stationOrders.specialType;
                List<String> specialTypeList = new ArrayList<String>();
                if(ValueUtils.isStrNotEmpty(specialType)){
                    // Labels are split on commas with no trimming, so "2,5" shows the question
                    // link but "2, 5" does not, because the entry " 5" differs from "5".
                    specialTypeList = Arrays.asList(specialType.split(","));
                }
                if(specialTypeList.contains("5")){//有疑问件标签
                    tv_comfirm_question.setVisibility(View.VISIBLE);
                }else{
                    tv_comfirm_question.setVisibility(View.GONE);
                }
                if (ValueUtils.isString(stationAddress) ) {
                    tv_stationAddress.setText("地址：" + stationAddress);
                }
                List<SkuInfos> skuInfos=mSiteGoodsDetail.stationOrders.skuInfos;
                if (ValueUtils.isListNotEmpty(skuInfos)) {
                    // Old rows are cleared before the new list is set, so calling setData again
                    // replaces the rows instead of appending to them.
                    mGoodsPartSignAdapter.removedata();
                    mGoodsPartSignAdapter.setmDatas(skuInfos);
                    mGoodsPartSignAdapter.notifyDataSetChanged();
                    List<SkuInfos> skuList=mGoodsPartSignAdapter.getmDatas();
                    // The counts are added onto the current skuNum, which starts at 0. For rows
                    // with counts 3 and 2 the total becomes 5.
                    for(int i=0;i<skuList.size();i++){
                        skuNum += skuList.get(i).skuNum;
                    }
                } else {
                    //没有数据  隐藏UI
                    this.ShowNotData(1);
                }
                // The green or grey icon shows whether the station has a phone number; clicking it
                // only shows a toast when there is none.
                if (ValueUtils.isString(stationMobile)) {
                    this.iv_phone.setImageResource(R.drawable.phone_green);
                } else {
                    this.iv_phone.setImageResource(R.drawable.phone_grey);
                }
                this.iv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!ValueUtils.isString(stationMobile)) {
                            app.openToast(acty, "亲，该站点暂未设置联系电话！");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void doSkuZooNum(SkuInfos mSkuInfos, int position) {
        skuNum = 0;
        declineNum = 0;
        List<SkuInfos> skuList=mGoodsPartSignAdapter.getmDatas();
        for(int i=0;i<skuList.size();i++){
            skuNum += skuList.get(i).skuNum;
            declineNum += skuList.get(i).declineNum;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(data!=null){
            if(resultCode==9){
                Intent intent  = new Intent();
                acty.setResult(9, intent);
                acty.finish();
            }
        }
    }



    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
