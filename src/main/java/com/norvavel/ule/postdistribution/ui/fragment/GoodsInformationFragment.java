package com.norvavel.ule.postdistribution.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.adapter.GoodsInformationInfoAdapter;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.common.SiteGoodsDetail;
import com.norvavel.ule.postdistribution.common.StationOrders;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.view.NoScrollListView;
import com.norvavel.ule.postdistribution.utils.BindView;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 站点运单货物详情：按站点运单号取商品，可去签收、看二维码、申请异常运单
 */
public class GoodsInformationFragment extends BaseFragment {

	@BindView(id = R.id.tv_stationName)
	private TextView tv_stationName;
	@BindView(id = R.id.tv_stationstatus)
	private TextView tv_stationstatus;
	@BindView(id = R.id.iv_phone, click = true)
	private ImageView iv_phone;
	@BindView(id = R.id.tv_stationAddress)
	private TextView tv_stationAddress;
	@BindView(id = R.id.tv_road)
	private TextView tv_road;
	@BindView(id = R.id.tv_totalSkus)
	private TextView tv_totalSkus;
	@BindView(id = R.id.tv_showpost, click = true)
	private TextView tv_showpost;
	@BindView(id = R.id.lv_item_comfirm_goods)
	private NoScrollListView lv_item_comfirm_goods;
	@BindView(id = R.id.tv_comfirm_question, click = true)
	private TextView tv_comfirm_question;
	@BindView(id = R.id.btn_all_confirmcast, click = true)
	private Button btn_all_confirmcast;

	private GoodsInformationInfoAdapter mAdapter;
	private SiteGoodsDetail mSiteGoodsDetail;
	private String stationDoId;
	private String routeName;

	@Override
	public View createView(LayoutInflater inflater) {
		Bundle bundle = acty.getIntent().getBundleExtra("onestationorderskuinfc_intent");
		stationDoId = (String) bundle.getSerializable("onestationorderskuinfc_data");
		routeName = (String) bundle.getSerializable("route_order_name");
		return inflater.inflate(R.layout.goodsinformation_fragment, null);
	}

	@Override
	public View initView(View view) {
		header.setTitleText("" + routeName);
		initBindView(this, view);
		mAdapter = new GoodsInformationInfoAdapter(acty, R.layout.item_goodsinformation_info, 0);
		lv_item_comfirm_goods.setAdapter(mAdapter);
		ll_net.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getInfo();
			}
		});
		return view;
	}

	/**
	 * 取站点运单的商品详情
	 */
	private void getInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "delivery.deliveryorder.onestationorderskuinfc");
		params.put("stationDoId", stationDoId);
		PostDistributionService data = new PostDistributionService("/deliveryApp/router/rest", app.config.SERVER_ULE_VPS,
				app.appinfo, app.user, app.dev.deviceInfo, "", "", "", params);
		data.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {
			@Override
			public void Success(httptaskresult tag, JSONObject data) {
				app.endLoading();
				DoNet();
				try {
					SiteGoodsDetail detail = new SiteGoodsDetail(data);
					if ("0000".equals(detail.returnCode)) {
						setData(detail);
					} else {
						app.openToast(acty, detail.returnMessage);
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
				if (tag.responseCode != -2 && tag.responseCode != 200) {
					ShowNetError(1);
				}
				app.endLoading();
			}

			@Override
			public void TokenFailure(httptaskresult tag, JSONObject data) {
				doLogin();
			}
		});
		try {
			data.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setData(SiteGoodsDetail detail) {
		mSiteGoodsDetail = detail;
		StationOrders station = detail.stationOrders;
		if (station == null) {
			ShowNotData(1);
			return;
		}
		tv_stationName.setText(station.stationNo + station.stationName);
		tv_stationstatus.setText(station.orderStatusName);
		tv_stationAddress.setText("地址：" + station.stationAddress);
		tv_road.setText(detail.riName);
		tv_totalSkus.setText(station.totalSkus);
		iv_phone.setImageResource(ValueUtils.isString(station.stationMobile) ? R.drawable.phone_green : R.drawable.phone_grey);
		// 含类型5时显示异常运单
		boolean question = station.specialType != null && Arrays.asList(station.specialType.split(",")).contains("5");
		tv_comfirm_question.setVisibility(question ? View.VISIBLE : View.GONE);
		mAdapter.setmDatas(station.skuInfos);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (mSiteGoodsDetail == null || mSiteGoodsDetail.stationOrders == null) {
			return;
		}
		StationOrders station = mSiteGoodsDetail.stationOrders;
		Intent intent = new Intent(acty, HomeActivity.class);
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.iv_phone:
			if (ValueUtils.isString(station.stationMobile)) {
				tallPhone(station.stationMobile);
			} else {
				app.openToast(acty, "亲，该站点暂未设置联系电话！");
			}
			return;
		case R.id.btn_all_confirmcast:
			bundle.putSerializable("onestationorderskuinfc_data", stationDoId);
			bundle.putSerializable("route_order_name", routeName);
			intent.putExtra("onestationorderskuinfc_intent", bundle);
			intent.putExtra("ACTIVATEUSER_GOODSPARTSIGN_DATA", mSiteGoodsDetail);
			intent.putExtra("fragment_code", 341);
			acty.startActivityForResult(intent, 0);
			return;
		case R.id.tv_showpost:
			bundle.putString("qrcodewaybill_data", station.stationDeliveryCode);
			intent.putExtra("qrcodewaybill_data_intent", bundle);
			intent.putExtra("fragment_code", 340);
			break;
		case R.id.tv_comfirm_question:
			bundle.putSerializable("waybillabnorma_method", "delivery.deliveryorder.stationorderunusualapply");
			bundle.putSerializable("waybillabnorma_data", station.stationOrderId);
			intent.putExtra("waybillabnorma_intent", bundle);
			intent.putExtra("fragment_code", 278);
			break;
		default:
			return;
		}
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 签收完成后把结果交回站点列表并关闭
		if (resultCode == 9) {
			acty.setResult(9, new Intent());
			acty.finish();
		}
	}

	@Override
	public void notifyNetworkChange(boolean networkAvailable) {
		if (networkAvailable) {
			DoNet();
			getInfo();
		} else {
			ShowNetError(1);
		}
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
