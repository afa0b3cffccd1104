/*
 * A screen for confirming the goods on one route waybill. initView reads the waybill id, status
 * and route name from the activity intent's bundle and logs a page view. Goods are loaded by
 * getInfo only when the network-error view is tapped or notifyNetworkChange reports the network is
 * back. The response sets the title, fills the list and shows or hides the goods and
 * abnormal-waybill sections by type code. The confirm button opens a dialog whose confirm row
 * sends the pickup request, which on success stores a location record and finishes the activity.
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
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.adapter.ComfirmGoodsAdapter;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.common.SiteGoodsList;
import com.norvavel.ule.postdistribution.common.StationOrders;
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

import org.json.JSONObject;

/**
 * 线路运单确认商品
 */

public class ComfirmGoodsFragment extends BaseFragment {

	@BindView(id = R.id.lv_comfirm_goods)
	private NoScrollListView lv_comfirm_goods;
	@BindView(click = true, id = R.id.btn_confirm_goods)
	private Button btn_confirm_goods;
	@BindView(click = true, id = R.id.tv_comfirm_question)
	private TextView tv_comfirm_question;
	@BindView(id = R.id.rl_comfirm_goods)
	private RelativeLayout rl_comfirm_goods;
	private ComfirmGoodsAdapter mComfirmGoodsAdapter;
	@BindView(click = true, id = R.id.ll_confirm)
	private LinearLayout ll_confirm;
	@BindView(click = true, id = R.id.ll_exit)
	private LinearLayout ll_exit;
	/**
	 * Set only by openEditDialog; the ll_confirm and ll_exit cases in onClick dismiss it, so they
	 * rely on that dialog having been opened first.
	 */
	private DownPopupDialog edit;
	/**
	 * Starts as an empty string and is replaced only when the intent carries the
	 * "comfirmgoods_intent" bundle.
	 */
	private String routeDoId = "";
	private String routeDeliveryCode;
	private String orderStatus;
	private String routeName;

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.comfirm_goods_fragment, null);
	}

	@Override
	public View initView(View contentView) {
		initHeader(contentView);
		initBindView(this, contentView);
		Bundle bundle = acty.getIntent().getBundleExtra("comfirmgoods_intent");
		if(!ValueUtils.isEmpty(bundle)){
			// All three values are stored as Serializable under these keys and cast back to
			// String.
			routeDoId = (String) bundle.getSerializable("comfirmgoods_data");
			orderStatus = (String) bundle.getSerializable("comfirmgoods_data_status");
			routeName = (String) bundle.getSerializable("route_order_name");
		}
		// Retrying from the network-error view reloads only when routeDoId passes
		// ValueUtils.isString.
		ll_net.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ValueUtils.isString(routeDoId)){
					getInfo();
				}
			}
		});
		//线路运单商品详情埋点
		try {
			// With nobody logged in the page view is logged with an empty user id; any exception
			// is printed, so logging never stops initView from returning the view.
			if(app.user != null){
				UleMobileLog.onPageChange(acty, app.user.userID, "线路运单商品详情", app.config.marketId, ""+routeName);
			}else{
				UleMobileLog.onPageChange(acty, "", "线路运单商品详情", app.config.marketId, ""+routeName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentView;
	}

	/**
	 * Posts the one-route-order SKU method with routeDoId to the router endpoint; Start shows the
	 * loading indicator and every other callback except TokenFailure ends it.
	 */
	private void getInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "delivery.deliveryorder.onerouteorderskuinfc");
		params.put("routeDoId", routeDoId);
		PostDistributionService data = new PostDistributionService(
				"/deliveryApp/router/rest", app.config.SERVER_ULE_VPS,
				app.appinfo, app.user, app.dev.deviceInfo, "", "", "", params);
		data.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {
					@Override
					public void Success(httptaskresult tag, JSONObject data) {
						app.endLoading();
						// DoNet runs here as in the online branch of notifyNetworkChange, before
						// the body is parsed.
						DoNet();
						ArrayList<StationOrders> mArrayList;
						try {
							SiteGoodsList mSiteGoodsList = new SiteGoodsList(
									data);
							// Only returnCode "0000" is treated as success; any other code shows
							// the server's returnMessage.
							if ("0000"
									.equals(mSiteGoodsList.returnCode)) {
								mArrayList = mSiteGoodsList.stationOrders;
								routeDeliveryCode = mSiteGoodsList.routeDeliveryCode;
								header.setTitleText("" + routeName);
								// specialType 为逗号分隔的类型列表
								String specialType = mSiteGoodsList.specialType;
								// Example: specialType "5,6" splits to ["5","6"] and both sections
								// show; null keeps the empty list and hides both. split does not
								// trim, so "5, 6" yields " 6", which does not match "6".
								List<String> list = new ArrayList<String>();
								if (specialType != null){
									list = Arrays.asList(specialType.split(","));
								}
								rl_comfirm_goods.setVisibility(list.contains("6")?View.VISIBLE:View.GONE);//含类型6时显示商品列表
								tv_comfirm_question.setVisibility(list.contains("5")?View.VISIBLE:View.GONE);//含类型5时显示异常运单
								// setData is reached from here only with a non-empty list.
								if (ValueUtils.isNotEmpty(mArrayList)) {
									setData(mArrayList);
								}
							} else {
								app.openToast(acty, mSiteGoodsList.returnMessage);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void Start(httptaskresult tag) {
						app.startLoading(acty, true);
					}

					@Override
					public void Failure(httptaskresult tag) {
						// Response codes -2 and 200 end loading without switching to the
						// network-error view.
						if(tag.responseCode != -2 && tag.responseCode != 200){
							ShowNetError(1);
						}
						app.endLoading();
					}

					@Override
					public void TokenFailure(httptaskresult tag,
							JSONObject data) {
						doLogin();
					}
				});
		try {
			data.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new adapter on each call with the item layout, replacing whatever the list showed
	 * before.
	 */
	private void setData(ArrayList<StationOrders> mArrayList) {
		if (mArrayList != null&&mArrayList.size()>0) {
			mComfirmGoodsAdapter = new ComfirmGoodsAdapter(acty,
					R.layout.item_comfirm_goods, 3);
			mComfirmGoodsAdapter.setmDatas(mArrayList);
			lv_comfirm_goods.setAdapter(mComfirmGoodsAdapter);
		} else {
			ShowNotData(1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm_goods:
			openEditDialog();
			break;
		case R.id.tv_comfirm_question:
			//线路运单异常运单埋点
			try {
				// If app.user is null the dereference throws, the catch prints it, and navigation
				// below still runs.
				UleMobileLog.onClick(acty, routeDoId, "运单详情", "异常运单", ""+app.user.userID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Besides null and empty, the literal text "null" is also rejected, so no
			// abnormal-waybill screen opens for it.
			if(routeDoId != null && !routeDoId.equals("") && !routeDoId.equals("null")){
			Bundle bundle = new Bundle();
			// The bundle carries the abnormal-apply method name and the waybill id under the
			// waybillabnorma keys; fragment_code 278 is sent with it.
			bundle.putSerializable("waybillabnorma_method", "delivery.deliveryorder.routeorderunusualapply");
			bundle.putSerializable("waybillabnorma_data", routeDoId);
			Intent intent = new Intent(acty, HomeActivity.class);
			intent.putExtra("waybillabnorma_intent", bundle);
			intent.putExtra("fragment_code", 278);
			startActivity(intent);
			}
			break;
		case R.id.ll_confirm:
			// The toast and dismiss happen right after the request is issued, not after its
			// response arrives.
			app.openToast(acty, "确认取货");
			//确认货物
			comfirmGoods(routeDoId);
			edit.dismiss();
			break;
		case R.id.ll_exit:
			// No break here; control falls into default, which only breaks.
			app.openToast(acty, "取消取货");
			edit.dismiss();
		default:
			break;
		}
	}

	/**
	 * The parameter shadows the field and is final so the listener can use it.
	 */
	private void comfirmGoods(final String routeDoId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "delivery.deliveryorder.routeorderpickup");
		params.put("routeDoId", routeDoId);
		PostDistributionService data = new PostDistributionService(
				"/deliveryApp/router/rest", app.config.SERVER_ULE_VPS,
				app.appinfo, app.user, app.dev.deviceInfo, "", "", "", params);
		data.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {

			@Override
			public void Success(httptaskresult tag, JSONObject data) {
				app.endLoading();
				ResultViewModle mResultViewModle;
				try {
					mResultViewModle = new ResultViewModle(data);
					if ("0000"
							.equals(mResultViewModle.returnCode)) {
						try {
							UleMobileLog.onClick(acty, ""+routeDoId, "运单商品详情", "确认取货", ""+app.user.userID);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Only on a "0000" reply: show the toast, save a location record with "1"
						// and the waybill id, then close the activity.
						toast.show();
						if (ValueUtils.isStrNotEmpty(routeDoId)) {
							LocationMapManager.getInstance().saveLocationData("1", routeDoId, "");
						}
						getActivity().finish();
					} else {

						app.openToast(acty,
								mResultViewModle.returnMessage);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void Start(httptaskresult tag) {
				app.startLoading(acty, true);
			}

			@Override
			public void Failure(httptaskresult tag) {
				// Same response-code filter as getInfo, but with a generic toast instead of the
				// error view.
				if(tag.responseCode != -2 && tag.responseCode != 200){
					app.openToast(acty, "请求失败");
				}
				app.endLoading();
			}

			@Override
			public void TokenFailure(httptaskresult tag, JSONObject data) {
				doLogin();
				doLogin();
			}
		});

		try {
			data.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds a fresh dialog on each tap and points the ll_confirm and ll_exit fields at its rows,
	 * so their clicks reach onClick with those ids.
	 */
	private void openEditDialog() {
		edit = new DownPopupDialog(getActivity());
		View src = LayoutInflater.from(acty).inflate(
				R.layout.personal_edit_dialog_layout, null);
		TextView tv_determine = (TextView) src.findViewById(R.id.tv_determine);
		TextView tv_dialog_title = (TextView) src.findViewById(R.id.tv_dialog_title);
		TextView tv_close = (TextView) src.findViewById(R.id.tv_close);
		// Title, confirm and close texts each get their own ARGB color.
		tv_dialog_title.setTextColor(0xff2d2d2d);
		tv_dialog_title.setText("是否确认取货");
		tv_determine.setTextColor(0xff21d27a);
		tv_determine.setText("确认");
		tv_close.setTextColor(0xff878787);
		tv_close.setText("错误了 我要返回");
		edit.addContentView(src);
		ll_confirm = (LinearLayout) src.findViewById(R.id.ll_confirm);
		ll_exit = (LinearLayout) src.findViewById(R.id.ll_exit);
		ll_confirm.setOnClickListener(this);
		ll_exit.setOnClickListener(this);
		edit.show();
	}

	@Override
	public boolean onBackPressed() {
		// Returns false for every back press.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public String getPageName() {
		// No page name is reported for this screen.
		return null;
	}

	/**
	 * Adds a message icon as the header's right view and keeps it invisible; its click listener
	 * opens HomeActivity with fragment_code 512.
	 */
	private void initHeader(View contentView) {

		header.getTitleview().setTextSize(16.0F);
		header.setRightVisible(View.INVISIBLE);
		header.removeRight();
		RelativeLayout.LayoutParams clayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageView ivMore = new ImageView(acty);
		Drawable drawableMore = getResources().getDrawable(
				R.drawable.message);
		// The drawable's bounds are 22 by 19 dp, converted to pixels with dip2Px.
		drawableMore.setBounds(0, 0,
				UtilTools.dip2Px(acty, 22.0F),
				UtilTools.dip2Px(acty, 19.0F));
		ivMore.setImageDrawable(drawableMore);
		clayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ivMore.setLayoutParams(clayoutParams);
		header.setRightView(ivMore);
		// Visibility is set again after setRightView so the new right view stays invisible.
		header.setRightVisible(View.INVISIBLE);
		header.setRightOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.openToast(acty, "消息");
				Intent intent = new Intent(acty, HomeActivity.class);
				intent.putExtra("fragment_code", 512);
				startActivity(intent);

			}
		});
	}

	@Override
	public void notifyNetworkChange(boolean networkAvailable) {
		// When the network returns, DoNet runs and the goods reload if routeDoId passes isString;
		// when it is lost, the network-error view shows.
		if (networkAvailable) {
			DoNet();
			if (ValueUtils.isString(routeDoId)) {
				getInfo();
			}
		} else {
			ShowNetError(1);
		}
		
	}
}
