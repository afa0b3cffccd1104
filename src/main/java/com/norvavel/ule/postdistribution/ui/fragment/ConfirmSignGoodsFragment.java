/*
 * Shows one station waybill's goods so the courier can confirm a full sign-off, a partial sign-off
 * or a refusal, then submits that choice to the delivery service. initView binds the views,
 * attaches two list adapters and calls initData. initData reads the launching intent, labels the
 * confirm button, fills the station header and goods lists through setData, and builds resultList.
 * A confirm click dispatches on signStatus to one of three submit methods; each posts
 * "delivery.deliveryorder.partSignStatus" and, on return code "0000", records location data and
 * finishes the activity with result code 9. signStatus, stationDoId, mPartSignReason and
 * resultList are set during initData and read by the submit paths, so initData must run before any
 * submit.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.adapter.GoodsInfDeclinesAdapter;
import com.norvavel.ule.postdistribution.adapter.GoodsInformationInfoAdapter;
import com.norvavel.ule.postdistribution.common.OrderDetail;
import com.norvavel.ule.postdistribution.common.PartSignReason;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.common.SiteGoodsDetail;
import com.norvavel.ule.postdistribution.common.SkuInfos;
import com.norvavel.ule.postdistribution.location.LocationMapManager;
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

/**
 * 站点运单商品详情界面
 */
public class ConfirmSignGoodsFragment extends BaseFragment {

    /**
     * Phone icon whose image and click handler are both set in setData; it turns green when the
     * station has a mobile number and grey otherwise.
     */
    @BindView(id = R.id.iv_phone)
    private ImageView iv_phone;

    /**
     * Its label is chosen in initData from signStatus, and onClick uses the same value to pick
     * which submit method runs.
     */
    @BindView(click = true, id = R.id.btn_confirmcast)
    private Button btn_confirmcast;// 按钮

    /**
     * Delivered-goods list backed by mInformationInfoAdapter; setData fills it only for sign
     * statuses "100" and "200".
     */
    @BindView(id = R.id.lv_item_comfirm_goods)
    private NoScrollListView lv_item_comfirm_goods;// 运单商品列表信息
    /**
     * Refused-goods list backed by mDeclinesAdapter; setData fills it only for sign statuses "300"
     * and "200".
     */
    @BindView(id = R.id.lv_item_comfirm_goods_refuse)
    private NoScrollListView lv_item_comfirm_goods_refuse;// 拒收列表商品

    @BindView(id = R.id.tv_stationName)
    private TextView tv_stationName; // 站点名称
    @BindView(id = R.id.tv_stationstatus)
    private TextView tv_stationstatus; // 站点状态
    @BindView(id = R.id.tv_stationAddress)
    private TextView tv_stationAddress; // 站点地址

    /**
     * Shows skuNum when it is non-zero, otherwise the order's totalSkus string.
     */
    @BindView(id = R.id.tv_totalSkus)
    private TextView tv_totalSkus;// 实配商品件数
    /**
     * Shows declineNum when it is non-zero, otherwise the decline total that setData picked for
     * the current sign status.
     */
    @BindView(id = R.id.tv_totalSkus_refuse)
    private TextView tv_totalSkus_refuse;// 拒收商品件数
    /**
     * Shared by openEditDialog and openCallDialog; each replaces it, and every dismiss listener
     * reads this field, so they act on whichever dialog was created last.
     */
    private DownPopupDialog mDialog;
    /**
     * Shows the chosen reason: its comment when the reason value is "900", otherwise its name.
     */
    @BindView(click = true, id = R.id.tv_reason)
    private TextView tv_reason;

    @BindView(id = R.id.ll_routeorderpickup)
    private LinearLayout ll_routeorderpickup;// 顶部布局
    /**
     * Visible for sign statuses "300" and "200", hidden for "100", and left as laid out for any
     * other value.
     */
    @BindView(id = R.id.ll_rejection_reason)
    private LinearLayout ll_rejection_reason;// 拒收原因

    @BindView(click = true, id = R.id.btn_return_inspect)
    private Button btn_return_inspect;// 返回验收按钮
    @BindView(click = true, id = R.id.iv_rejection_reason)
    private ImageView iv_rejection_reason;// 返回按钮
    /**
     * setData shows this block when the delivered list is non-empty and hides it otherwise.
     */
    @BindView(id = R.id.ll_send_ok)
    private LinearLayout ll_send_ok;// 送签成功布局
    /**
     * setData only ever makes this block visible, and only when the refused list is non-empty.
     */
    @BindView(id = R.id.ll_send_refuse)
    private LinearLayout ll_send_refuse;// 送签拒收布局
    /**
     * Read from the intent extra "ACTIVATEUSER_GOODSPARTSIGN_DATA"; when it is null, initData
     * shows the no-data state and resultList stays null.
     */
    private SiteGoodsDetail mSiteGoodsDetail;// 传递的站点商品信息
    /**
     * Starts as "" and is first read from the bundle; setData then overwrites it with
     * stationOrders.stationOrderId. Every submit sends it, and a location record is saved only
     * when it is non-empty.
     */
    private String stationDoId = "";    // 站点运单id
    /**
     * Expected to be "100" (sign), "200" (partial sign) or "300" (refuse). Any other value, or
     * null, leaves the button label unchanged and makes the confirm click do nothing.
     */
    private String signStatus;// 签收状态
    private String routeName;// 单据名称
    /**
     * Comes from the bundle. Both the refusal and the partial-sign submits send its value and
     * comment as unusualStatus and unusualRemark.
     */
    private PartSignReason mPartSignReason;// 用户选择的原因
    private GoodsInformationInfoAdapter mInformationInfoAdapter;// 实配详情适配
    private GoodsInfDeclinesAdapter mDeclinesAdapter;// 拒收详情适配
    private String stationDeliveryCode;// 站点劵号
    /**
     * Zero means no count was passed in, so the server total from stationOrders is shown instead.
     */
    private int skuNum = 0;// 实配详情跳转的商品数量
    private int declineNum = 0;// 拒收详情跳转过来的数量
    /**
     * Stays null until getResultList finds stationOrders; only the partial-sign submit sends it.
     */
    private List<OrderDetail> resultList;// 提交的运单明细

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered on this fragment; an unmatched id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.btn_confirmcast:// 确认签收
                // The submit method is chosen from signStatus as it was set in initData, not from
                // the order's own status.
                if ("300".equals(signStatus)) {
                    commitRefuseSignData();// 确认拒收
                } else if ("200".equals(signStatus)) {
                    commitPartSignData();// 确认部分签收
                } else if ("100".equals(signStatus)) {
                    commitAllData();// 确认签收

                }
                break;
            case R.id.btn_return_inspect:// 返回用户验收
                // An empty intent carries result code 10 back to the caller. The header back
                // button and onBackPressed set the same code, while the rejection-reason icon
                // finishes without setting a result.
                Intent intent = new Intent();
                acty.setResult(10, intent);
                acty.finish();
                break;

            case R.id.iv_rejection_reason:// 返回
                acty.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows msg as the dialog title with a single "关闭" action. The exit row is hidden, so tapping
     * the confirm row, which only dismisses the dialog, is the one action offered.
     */
    private void openEditDialog(String msg) {
        mDialog = new DownPopupDialog(acty);
        LayoutInflater factory = LayoutInflater.from(acty);
        View textEntryView = factory.inflate(R.layout.partsigntips_dialog, null);
        TextView tv_determine = (TextView) textEntryView.findViewById(R.id.tv_determine);
        TextView tv_dialog_title = (TextView) textEntryView.findViewById(R.id.tv_dialog_title);
        TextView tv_close = (TextView) textEntryView.findViewById(R.id.tv_close);// 关闭按钮
        // Colour literals are ARGB ints, with the 0xFF prefix meaning fully opaque.
        tv_dialog_title.setTextColor(0xFF2D2D2D);
        tv_dialog_title.setText(msg);
        tv_determine.setTextColor(0xFF21D27A);
        tv_determine.setText("关闭");
        // The content view has to be attached before show() so the dialog opens with the inflated
        // layout.
        mDialog.addContentView(textEntryView);
        LinearLayout ll_confirm = (LinearLayout) textEntryView.findViewById(R.id.ll_confirm);
        LinearLayout ll_exit = (LinearLayout) textEntryView.findViewById(R.id.ll_exit);
        ll_exit.setVisibility(View.GONE);
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.confirm_sign_goods_fragment_layout, null);
    }

    @Override
    public View initView(View v) {
        // initHeader runs before initData, when routeName is still null, so the title starts as
        // "暂无数据". setData later replaces it with riName, and the route name read from the bundle
        // is never shown by this path.
        initHeader(v);
        // Binding has to happen first, because the list and text fields used below are null until
        // initBindView fills them.
        initBindView(this, v);
        mInformationInfoAdapter = new GoodsInformationInfoAdapter(acty,
                R.layout.item_goodsinformation_info, 0);
        lv_item_comfirm_goods.setAdapter(mInformationInfoAdapter);

        mDeclinesAdapter = new GoodsInfDeclinesAdapter(acty,
                R.layout.item_goodsinformation_info, 0);
        lv_item_comfirm_goods_refuse.setAdapter(mDeclinesAdapter);

        // initData must run before the check below, because it is what sets signStatus and
        // mSiteGoodsDetail.
        initData();
        // For a partial sign-off that carries a non-empty partMsg, the message pops up once as the
        // screen opens.
        if ("200".equals(signStatus) && mSiteGoodsDetail != null) {// 部分签收
            String partMsg = mSiteGoodsDetail.partMsg;
            if (ValueUtils.isStrNotEmpty(partMsg)) {
                openEditDialog(partMsg);
            }
        }
        return v;
    }

    private void initData() {
        Intent intent = acty.getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            // The bundle carries the station order id, route name, sign status, both counts and
            // the reason. The goods detail comes separately as a top-level serializable extra.
            Bundle bundleExtra = intent.getBundleExtra("onestationorderskuinfc_intent");
            mSiteGoodsDetail = (SiteGoodsDetail) intent.getSerializableExtra("ACTIVATEUSER_GOODSPARTSIGN_DATA");
            if (ValueUtils.isNotEmpty(bundleExtra)) {
                stationDoId = (String) bundleExtra.getSerializable("onestationorderskuinfc_data");
                routeName = (String) bundleExtra.getSerializable("route_order_name");
                signStatus = bundleExtra.getString("signstatus");
                // getInt falls back to 0 when a key is absent, which setData reads as "use the
                // server totals".
                declineNum = bundleExtra.getInt("bundle_key_villiage_ps_detail_declinenum", 0);
                skuNum = bundleExtra.getInt("bundle_key_villiage_ps_detail_skunum", 0);
                mPartSignReason = (PartSignReason) bundleExtra.getSerializable("activateuser_goodspartsign_reason");
            }
        }
        // Sets the button label and the reason block visibility from signStatus before setData
        // runs.
        if ("300".equals(signStatus)) {//拒收
            btn_confirmcast.setText("确认拒收");
            ll_rejection_reason.setVisibility(View.VISIBLE);
        } else if ("200".equals(signStatus)) {//部分签收
            btn_confirmcast.setText("确认部分签收");
            ll_rejection_reason.setVisibility(View.VISIBLE);
        } else if ("100".equals(signStatus)) {// 签收
            btn_confirmcast.setText("确认签收");
            ll_rejection_reason.setVisibility(View.GONE);
        }
        // Value "900" shows the free-text comment, and only when it is non-empty; any other value
        // shows the reason's name.
        if (ValueUtils.isNotEmpty(mPartSignReason)) {
            if (mPartSignReason.value.equals("900")) {
                if (ValueUtils.isStrNotEmpty(mPartSignReason.comment)) {
                    tv_reason.setText(mPartSignReason.comment);
                }
            } else {
                tv_reason.setText(mPartSignReason.name);
            }
        }
        // Without goods detail, the no-data view is shown and setData is skipped.
        if (ValueUtils.isNotEmpty(mSiteGoodsDetail)) {
            setData(mSiteGoodsDetail);
        } else {
            ShowNotData(1);
        }
        // Runs last, so resultList reflects the same mSiteGoodsDetail that setData displayed.
        getResultList();
    }

    /**
     * 构建提交的运单明细
     */
    private void getResultList() {
        if (mSiteGoodsDetail != null && mSiteGoodsDetail.stationOrders != null) {
            // Assumes skuInfos is set whenever stationOrders is present. Each
            // OrderDetail carries the delivered count as text, e.g. skuNum 3 becomes
            // deliveryQuantity "3".
            List<SkuInfos> skuInfos = mSiteGoodsDetail.stationOrders.skuInfos;
            // A fresh list is built on each call, and every SKU is included even with a count of
            // zero, so skuNum 0 becomes deliveryQuantity "0".
            resultList = new ArrayList<OrderDetail>();
            for (SkuInfos info : skuInfos) {
                OrderDetail detail = new OrderDetail();
                detail.odId = info.odId;
                detail.deliveryQuantity = info.skuNum + "";
                resultList.add(detail);
            }
        }
    }

    private void initHeader(View v) {
        header.getTitleview().setTextSize(16);
        if (ValueUtils.isStrNotEmpty(routeName)) {
            header.setTitleText(routeName + "");
        } else {
            header.setTitleText("暂无数据");
        }

        // The header's left button sets result code 10 before finishing, the same as onBackPressed
        // and the return-to-inspection button.
        header.setLeftOnclick(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                acty.setResult(10, intent);
                acty.finish();
            }
        });

    }

    /**
     * 加载数据
     */
    private void setData(SiteGoodsDetail siteGoodsDetail) {
        // Nothing on screen changes when stationOrders is null, including the no-data view.
        if (siteGoodsDetail != null && siteGoodsDetail.stationOrders != null) {
            // The route name is replaced by the detail's riName, and the title falls back to
            // "暂无数据" when riName is empty.
            routeName = siteGoodsDetail.riName;

            if (ValueUtils.isStrNotEmpty(routeName)) {
                header.setTitleText(routeName + "");
            } else {
                header.setTitleText("暂无数据");
            }

            // This overwrites the bundle's station order id, so submits use the id from the goods
            // detail.
            stationDoId = siteGoodsDetail.stationOrders.stationOrderId;
            String orderStatusName = siteGoodsDetail.stationOrders.orderStatusName;
            String orderStatus = siteGoodsDetail.stationOrders.orderStatus;
            String stationType = siteGoodsDetail.stationOrders.stationType;
            stationDeliveryCode = siteGoodsDetail.stationOrders.stationDeliveryCode;
            String specialType = siteGoodsDetail.stationOrders.specialType;

            List<String> specialTypes = new ArrayList<String>();

            if (ValueUtils.isStrNotEmpty(specialType)) {

                specialTypes = Arrays.asList(specialType.split(","));

            }
            // Order status "200" turns the status text red and "300" turns it blue; any other
            // status keeps the layout's colour.
            if (ValueUtils.isString(orderStatus)) {
                if ("200".equals(orderStatus)) {
                    tv_stationstatus.setTextColor(0xFFFF003C);

                } else if ("300".equals(orderStatus)) {
                    tv_stationstatus.setTextColor(0xFF0EBFFA);
                }
            }
            tv_stationName.setText(siteGoodsDetail.stationOrders.stationNo + siteGoodsDetail.stationOrders.stationName);

            tv_stationstatus.setText(orderStatusName);

            final String stationMobile = siteGoodsDetail.stationOrders.stationMobile;
            String stationAddress = siteGoodsDetail.stationOrders.stationAddress;

            // The address line is left as laid out when the address is not a usable string.
            if (ValueUtils.isString(stationAddress)) {

                tv_stationAddress.setText("地址：" + stationAddress);
            }
            List<SkuInfos> skuInfosDatas = null;// 实配商品列表
            List<SkuInfos> declinesDatas = null;// 拒收商品列表
            String totalDeclines = null;// 拒收商品件数

            // Picks the lists per sign status. Refuse puts every SKU in the refused list, sign
            // puts every SKU in the delivered list, and partial splits them. For example, A
            // (skuNum 2, declineNum 1) and B (skuNum 0, declineNum 3) give delivered [A] and
            // refused [A, B].
            if ("300".equals(signStatus)) {// 拒收

                declinesDatas = siteGoodsDetail.stationOrders.skuInfos;
                totalDeclines = siteGoodsDetail.stationOrders.totalSkus;
                mDeclinesAdapter.setSignstatus("300");
            } else if ("200".equals(signStatus)) {// 部分签收

                skuInfosDatas = getSkuInfosDatas(siteGoodsDetail.stationOrders.skuInfos);
                declinesDatas = getDeclinesDatas(siteGoodsDetail.stationOrders.skuInfos);
                totalDeclines = siteGoodsDetail.stationOrders.totalDecline;
                mDeclinesAdapter.setSignstatus("200");

            } else if ("100".equals(signStatus)) {// 签收

                skuInfosDatas = siteGoodsDetail.stationOrders.skuInfos;
                totalDeclines = siteGoodsDetail.stationOrders.totalDecline;
                mDeclinesAdapter.setSignstatus("100");
            }
            // An incoming non-zero count wins over the server total; with declineNum 0 and an
            // empty total, the text stays as laid out.
            if (declineNum != 0) {// 拒收详情过来的数量
                tv_totalSkus_refuse.setText(declineNum + "");
            } else if (ValueUtils.isStrNotEmpty(totalDeclines)) {
                tv_totalSkus_refuse.setText(totalDeclines + "");
            }
            String item_totalSkus = siteGoodsDetail.stationOrders.totalSkus;
            if (skuNum != 0) {// 实配详情界面过来的数量
                tv_totalSkus.setText(skuNum + "");
            } else if (ValueUtils.isStrNotEmpty(item_totalSkus)) {
                tv_totalSkus.setText(item_totalSkus);
            }
            // When both lists are empty or null, the whole goods area switches to the no-data
            // state.
            if (ValueUtils.isListNotEmpty(skuInfosDatas) || ValueUtils.isListNotEmpty(declinesDatas)) {
                if (ValueUtils.isListNotEmpty(declinesDatas)) {// 拒收商品
                    // Clearing before setmDatas makes the adapter show only the new list rather
                    // than appending to old rows.
                    mDeclinesAdapter.removedata();
                    mDeclinesAdapter.setmDatas(declinesDatas);
                    mDeclinesAdapter.notifyDataSetChanged();
                    ll_send_refuse.setVisibility(View.VISIBLE);
                }
                if (ValueUtils.isListNotEmpty(skuInfosDatas)) {
                    mInformationInfoAdapter.removedata();
                    mInformationInfoAdapter.setmDatas(skuInfosDatas);
                    mInformationInfoAdapter.notifyDataSetChanged();
                    ll_send_ok.setVisibility(View.VISIBLE);
                } else {
                    ll_send_ok.setVisibility(View.GONE);
                }
            } else {
                ShowNotData(1);
            }
            // The icon colour and the click behaviour both hinge on whether stationMobile is a
            // usable string.
            if (ValueUtils.isString(stationMobile)) {
                iv_phone.setImageResource(R.drawable.phone_green);
            } else {
                iv_phone.setImageResource(R.drawable.phone_grey);
            }
            // The listener captures the final stationMobile, so it uses the number from this
            // setData call.
            iv_phone.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ValueUtils.isString(stationMobile)) {
                        // 去打电话
                        openCallDialog(stationMobile);
                    } else {
                        app.openToast(acty, "亲，该站点暂未设置联系电话！");
                    }
                }
            });

        }

    }

    /**
     * 提交送签数据--部分签收
     */
    private void commitPartSignData() {
        // Posts a partial sign-off (signStatus "200", channel "3") together with the chosen reason
        // and the per-SKU delivered quantities.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "delivery.deliveryorder.partSignStatus");
        params.put("stationDoId", stationDoId);
        params.put("unusualStatus", mPartSignReason.value);
        params.put("unusualRemark", mPartSignReason.comment);// 自定义理由
        params.put("signStatus", "200");
        params.put("signChannel", "3");// 送签渠道
        // The request is built and sent only when resultList has entries; otherwise the method
        // returns without sending anything or showing any message.
        if (ValueUtils.isListNotEmpty(resultList)) {
            // Gson turns the OrderDetail list into a JSON array string, so the server receives
            // each odId with its delivered quantity.
            params.put("orderDetails", new Gson().toJson(resultList));

            // The service is built with the REST router path, the configured server, and the app,
            // user and device info; the three empty strings fill the remaining constructor slots.
            PostDistributionService mPostDistributionService = new PostDistributionService("/deliveryApp/router/rest",
                    app.config.SERVER_ULE_VPS, app.appinfo, app.user,
                    app.dev.deviceInfo, "", "", "", params);
            // Start shows the loading indicator, Success and Failure hide it, and TokenFailure
            // hands off to doLogin.
            mPostDistributionService
                    .setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {

                        @Override
                        public void Success(httptaskresult result, JSONObject json) {


                            app.endLoading();

                            try {
                                ResultViewModle model = new ResultViewModle(json);
                                // Only return code "0000" counts as success; any other code shows
                                // the server's returnMessage and keeps the screen open.
                                if (model.returnCode.equals("0000")) {
                                    if (ValueUtils.isStrNotEmpty(stationDoId)) {
                                        // The partial path passes "4" as the first argument, where
                                        // refusal passes "5" and full sign passes "3".
                                        LocationMapManager.getInstance().saveLocationData("4", "", stationDoId);
                                    }
                                    Intent intent = new Intent();
                                    // Result code 9 tells the caller the submission went through,
                                    // as distinct from 10 on the back paths.
                                    acty.setResult(9, intent);
                                    acty.finish();

                                } else {
                                    app.openToast(acty, model.returnMessage);
                                }

                            } catch (JSONException e) {
                                // A body that ResultViewModle cannot parse is logged and reported
                                // with a message.
                                e.printStackTrace();
                                app.openToast(acty, "请求失败");
                            }

                        }

                        @Override
                        public void Start(httptaskresult result) {

                            app.startLoading(acty, true);
                        }

                        @Override
                        public void Failure(httptaskresult result) {

                            app.endLoading();
                            app.openToast(acty, "请求失败");
                        }

                        @Override
                        public void TokenFailure(httptaskresult result, JSONObject json) {
                            doLogin();
                        }
                    });
            try {
                // getData starts the request; an exception thrown synchronously here is printed,
                // and no callback runs for it.
                mPostDistributionService.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取签收失败的数据
     */
    private List<SkuInfos> getDeclinesDatas(List<SkuInfos> skuInfos) {
        // Returns the same SKU objects, in their original order, for which declineNum > 0; an
        // empty input gives an empty list.
        List<SkuInfos> datas = new ArrayList<SkuInfos>();
        for (SkuInfos skuInfo : skuInfos) {
            if (skuInfo.declineNum > 0) {
                datas.add(skuInfo);
            }
        }
        return datas;
    }

    /**
     * 获取签收成功的数据
     */
    private List<SkuInfos> getSkuInfosDatas(List<SkuInfos> skuInfos) {
        // Returns the SKUs with skuNum > 0, so one SKU can land in both this list and the refused
        // list.
        List<SkuInfos> datas = new ArrayList<SkuInfos>();
        for (SkuInfos skuInfo : skuInfos) {
            if (skuInfo.skuNum > 0) {
                datas.add(skuInfo);
            }
        }
        return datas;
    }

    /**
     * 提交拒收数据
     */
    private void commitRefuseSignData() {
        // Posts a refusal with signStatus "300" and the chosen reason; unlike the partial submit,
        // it sends no orderDetails.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "delivery.deliveryorder.partSignStatus");
        params.put("stationDoId", stationDoId);
        params.put("unusualStatus", mPartSignReason.value);
        params.put("unusualRemark", mPartSignReason.comment);// 自定义理由
        params.put("signStatus", "300");
        params.put("signChannel", "3");// 送签渠道
        PostDistributionService mPostDistributionService = new PostDistributionService("/deliveryApp/router/rest",
                app.config.SERVER_ULE_VPS, app.appinfo, app.user,
                app.dev.deviceInfo, "", "", "", params);
        mPostDistributionService
                .setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {

                    @Override
                    public void Success(httptaskresult result, JSONObject json) {


                        app.endLoading();

                        try {
                            ResultViewModle model = new ResultViewModle(json);
                            // On "0000" it records location type "5" and finishes with result 9;
                            // otherwise the server message is shown.
                            if (model.returnCode.equals("0000")) {
                                if (ValueUtils.isStrNotEmpty(stationDoId)) {
                                    LocationMapManager.getInstance().saveLocationData("5", "", stationDoId);
                                }
                                Intent intent = new Intent();
                                acty.setResult(9, intent);
                                acty.finish();

                            } else {
                                app.openToast(acty, model.returnMessage);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void Start(httptaskresult result) {

                        app.startLoading(acty, true);
                    }

                    @Override
                    public void Failure(httptaskresult result) {

                        app.endLoading();
                        app.openToast(acty, "请求失败");
                    }

                    @Override
                    public void TokenFailure(httptaskresult result, JSONObject json) {
                        doLogin();
                    }
                });
        try {
            mPostDistributionService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出拨打站点负责人电话框
     *
     * @param stationMobile 站点联系电话
     */
    private void openCallDialog(final String stationMobile) {
        // Builds a 250×250 dp dialog, converting dp to pixels through UtilTools.dip2Px, that asks
        // whether to call the station's contact.
        mDialog = null;
        mDialog = new DownPopupDialog(acty, UtilTools.dip2Px(acty, 250), UtilTools.dip2Px(acty, 250));
        LayoutInflater factory = LayoutInflater.from(acty);
        View textEntryView = factory.inflate(R.layout.postman_dialog_layout, null);
        RelativeLayout rl_confirmcall = (RelativeLayout) textEntryView.findViewById(R.id.rl_confirmcall);
        RelativeLayout rl_cancelcall = (RelativeLayout) textEntryView.findViewById(R.id.rl_cancelcall);

        rl_confirmcall.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                try {
                    // The click log is wrapped in its own try, so a logging exception still lets
                    // the call go ahead.
                    UleMobileLog.onClick(acty, stationMobile + "", "站点运单商品详情", "拨打负责人电话", app.user.userID + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissal happens before the call is placed, so the dialog is gone once the
                // dialer takes over.
                tallPhone(stationMobile);
            }

        });
        rl_cancelcall.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.addContentView(textEntryView);

        mDialog.show();
    }

    @Override
    public boolean onBackPressed() {
        // System back sets result code 10 and finishes, then returns true.
        Intent intent = new Intent();
        acty.setResult(10, intent);
        acty.finish();
        return true;
    }

    /**
     * 提交送签数据
     */
    private void commitAllData() {
        // Posts a full sign-off (signStatus "100") with no reason fields and no orderDetails.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "delivery.deliveryorder.partSignStatus");
        params.put("stationDoId", stationDoId);
        params.put("signStatus", "100");
        params.put("signChannel", "3");// 送签渠道
        PostDistributionService mPostDistributionService = new PostDistributionService("/deliveryApp/router/rest",
                app.config.SERVER_ULE_VPS, app.appinfo, app.user,
                app.dev.deviceInfo, "", "", "", params);
        mPostDistributionService
                .setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {

                    @Override
                    public void Success(httptaskresult result, JSONObject json) {


                        app.endLoading();

                        try {
                            ResultViewModle model = new ResultViewModle(json);
                            if (model.returnCode.equals("0000")) {
                                if (ValueUtils.isStrNotEmpty(stationDoId)) {
                                    // A successful full sign-off records location type "3" before
                                    // finishing with result 9.
                                    LocationMapManager.getInstance().saveLocationData("3", "", stationDoId);
                                }
                                Intent intent = new Intent();
                                acty.setResult(9, intent);
                                acty.finish();

                            } else {
                                app.openToast(acty, model.returnMessage);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void Start(httptaskresult result) {

                        app.startLoading(acty, true);
                    }

                    @Override
                    public void Failure(httptaskresult result) {

                        // On failure this path only hides the loading indicator and shows no
                        // message.
                        app.endLoading();
                    }

                    @Override
                    public void TokenFailure(httptaskresult result, JSONObject json) {
                        doLogin();
                    }
                });
        try {
            mPostDistributionService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
