/*
 * Lets the user pick an exception type for a waybill and submit it to the server. initView reads
 * the launching intent's bundle to choose between the route and station variants and to get the
 * waybill id, then getInfo fetches the type list through PostDistributionService and setData fills
 * the ListView. A row click stores the chosen type's value in status. The submit button's onClick
 * sends status and the typed remark through submitRouteData or submitStationData, which finish the
 * activity when the return code is "0000". Each request starts the loading indicator in its Start
 * callback and ends it on Success or Failure.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.adapter.WayBillAbnormalAdapter;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.common.WayBillAbnormal;
import com.norvavel.ule.postdistribution.common.WayBillAbnormalInfo;
import com.norvavel.ule.postdistribution.utils.BindView;
import com.norvavel.ule.postdistribution.utils.UtilTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WayBillAbnormalFragment extends BaseFragment {

	@BindView(id = R.id.lv_waybill)
	private ListView lv_waybill;
	@BindView(click = true, id = R.id.et_detail)
	private TextView et_detail;
	@BindView(click = true, id = R.id.ll_detail)
	private LinearLayout ll_detail;
	@BindView(click = true, id = R.id.btn_submit)
	private TextView btn_submit;

	private WayBillAbnormalAdapter mAdapter;
	/**
	 * Endpoint name supplied by the launching intent. initView and onClick test it for
	 * "routeorderunusualapply" or "stationorderunusualapply" to pick which id and submit call to
	 * use, so a value containing neither makes the submit button do nothing.
	 */
	private String method = "";
	/**
	 * Value of the selected WayBillAbnormalInfo row, sent as unusualStatus; it is set only by a
	 * row click.
	 */
	private String status;
	/**
	 * Index of the row currently marked selected; it starts at 0, so the first click clears item
	 * 0's isSelected flag before marking the clicked row.
	 */
	private int mposition;
	private String remark;

	/**
	 * initView sets only one of routeDoId and stationDoId, matching method; the other stays null.
	 */
	private String routeDoId;
	private String stationDoId;

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.waybill_abnormal_fragment, null);
	}

	@Override
	public View initView(View view) {
		initHeader(view);
		// The @BindView fields such as lv_waybill are used only after this call.
		initBindView(this, view);
		Bundle sBundle = acty.getIntent().getBundleExtra(
				"waybillabnorma_intent");
		// The launching intent must carry this bundle and a method string, because both are
		// dereferenced here without checks.
		method = (String) sBundle.getSerializable("waybillabnorma_method");
		if (method.contains("routeorderunusualapply")) {
			routeDoId = (String) sBundle.getSerializable("waybillabnorma_data");
		} else if (method.contains("stationorderunusualapply")) {
			stationDoId = (String) sBundle
					.getSerializable("waybillabnorma_data");
		}
		// The adapter is created before getInfo so the Success callback has it to fill; it is
		// attached to the list only in setData.
		mAdapter = new WayBillAbnormalAdapter(acty,
				R.layout.item_waybill_abnormal, 0);
		getInfo();
		lv_waybill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private WayBillAbnormalInfo info;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((WayBillAbnormalInfo) mAdapter.getItem(mposition)).isSelected = false;
				// The old row's flag is cleared before mposition moves, so only one row stays
				// marked, and notifyDataSetChanged redraws both. Example: with row 2 selected,
				// clicking row 5 sets item 2 false, item 5 true and status to item 5's value.
				mposition = position;
				((WayBillAbnormalInfo) mAdapter.getItem(mposition)).isSelected = true;
				mAdapter.notifyDataSetChanged();
				info = (WayBillAbnormalInfo) mAdapter.getItem(position);
				status = info.value;
			}
		});

		// Tapping the inherited ll_net view reruns the type-list request.
		ll_net.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getInfo();
			}
		});
		// With no logged-in user the page change is logged with an empty user id; any logging
		// exception is printed and ignored so the view is still returned.
		try {
			if (app.user != null) {
				UleMobileLog.onPageChange(acty, app.user.userID + "",
						"运单异常申请", app.config.marketId + "", "");
			} else {
				UleMobileLog.onPageChange(acty, "", "运单异常申请",
						app.config.marketId + "", "");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return view;
	}

	/**
	 * The request carries only the method name. Success parses a WayBillAbnormal and on "0000"
	 * toasts returnMessage and passes configs to setData; any other code only toasts
	 * returnMessage.
	 */
	private void getInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "delivery.deliveryorder.unusualtypelist");
		PostDistributionService o = new PostDistributionService(
				"/deliveryApp/router/rest", app.config.SERVER_ULE_VPS,
				app.appinfo, app.user, app.dev.deviceInfo, "", "", "", map);
		o.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {

			@Override
			public void Success(httptaskresult result, JSONObject obj) {
				app.endLoading();
				try {
					WayBillAbnormal model = new WayBillAbnormal(obj);
					if ("0000".equals(model.returnCode)) {
						app.openToast(acty, model.returnMessage);
						ArrayList<WayBillAbnormalInfo> list = model.configs;
						setData(list);
					} else {
						app.openToast(acty, model.returnMessage);

					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void Start(httptaskresult result) {
				app.startLoading(acty, true);
			}

			@Override
			public void Failure(httptaskresult result) {
				// The error view appears only for codes other than -2 and 200; for those two, only
				// the loading indicator is cleared.
				if (result.responseCode != -2
						&& result.responseCode != 200) {
					ShowNetError(1);
				}
				app.endLoading();
			}

			@Override
			public void TokenFailure(httptaskresult result, JSONObject obj) {
				// Token failures go to doLogin instead of the error view.
				doLogin();
			}

		});

		// An exception while starting the request is only printed; no error view is shown.
		try {
			o.getData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A null or empty list shows the no-data view and leaves ll_detail and btn_submit untouched,
	 * so there is nothing to submit.
	 */
	private void setData(ArrayList<WayBillAbnormalInfo> list) {
		if (list != null && list.size() > 0) {
			mAdapter.setmDatas(list);
			lv_waybill.setAdapter(mAdapter);
			ll_detail.setVisibility(View.VISIBLE);
			btn_submit.setVisibility(View.VISIBLE);
		} else {
			ShowNotData(1);
		}
	}

	/**
	 * Sets the title and builds a right-side message icon; setRightVisible(INVISIBLE) runs again
	 * after setRightView so the icon stays hidden.
	 */
	private void initHeader(View view) {
		header.setTitleText("运单异常申请");
		header.setRightVisible(View.INVISIBLE);
		header.removeRight();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ImageView ico_message = new ImageView(acty);
		Drawable imgs = getResources().getDrawable(R.drawable.message);
		imgs.setBounds(0, 0, UtilTools.dip2Px(acty, 22),
				UtilTools.dip2Px(acty, 19));
		ico_message.setImageDrawable(imgs);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		ico_message.setLayoutParams(lp);
		header.setRightView(ico_message);
		header.setRightVisible(View.INVISIBLE);
		header.setRightOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				app.openToast(acty, "消息");
			}
		});
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Only btn_submit is handled; clicks on et_detail and ll_detail, also bound with click = true,
	 * reach here and do nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_submit) {
			// The remark is read once before branching, so statuses other than "104" submit it
			// even when empty.
			remark = et_detail.getText().toString().trim();
			if (method.contains("routeorderunusualapply")) {
				// When status is "104" the remark must be non-empty: an empty remark gets a toast
				// and no request. The station branch below applies the same rule.
				if ("104".equals(status)) {
					remark = et_detail.getText().toString().trim();
					if (remark.isEmpty())
						app.openToast(acty, "请填写具体说明");
					else
						submitRouteData(routeDoId, status, remark);
				} else {
					submitRouteData(routeDoId, status, remark);
				}
			} else if (method.contains("stationorderunusualapply")) {
				if ("104".equals(status)) {
					remark = et_detail.getText().toString().trim();
					if (remark.isEmpty())
						app.openToast(acty, "请填写具体说明");
					else
						submitStationData(stationDoId, status, remark);
				} else {
					submitStationData(stationDoId, status, remark);
				}
			}
		}
	}

	/**
	 * 提交数据(收派件运单异常申请)
	 * 
	 * @param stationDoId
	 *            运单ID
	 * @param unusualremark
	 *            异常说明
	 * @param unusualstatus
	 *            异常类型
	 */
	private void submitStationData(final String stationDoId,
			final String unusualstatus, final String unusualremark) {
		// Sends delivery.deliveryorder.stationorderunusualapply with stationDoId, unusualRemark
		// and unusualStatus. On "0000" it logs the click, shows the inherited toast and finishes
		// the activity; otherwise it toasts returnMessage.
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("method", "delivery.deliveryorder.stationorderunusualapply");
		map.put("stationDoId", stationDoId);
		map.put("unusualRemark", unusualremark);
		map.put("unusualStatus", unusualstatus);
		PostDistributionService o = new PostDistributionService(
				"/deliveryApp/router/rest", app.config.SERVER_ULE_VPS,
				app.appinfo, app.user, app.dev.deviceInfo, "", "", "", map);
		o.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {

			@Override
			public void Success(httptaskresult result, JSONObject obj) {
				app.endLoading();
				try {
					ResultViewModle model = new ResultViewModle(obj);
					if ("0000".equals(model.returnCode)) {
						// Click logging has its own try so a logging error cannot stop the toast
						// and finish that follow.
						try {

							UleMobileLog.onClick(acty, "运单ID" + stationDoId,
									"异常运单申请", "异常运单申请", app.user.userID + "");
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						toast.show();
						getActivity().finish();
					} else {
						app.openToast(acty, model.returnMessage);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void Start(httptaskresult result) {
				app.startLoading(acty, true);
			}

			@Override
			public void Failure(httptaskresult result) {
				if (result.responseCode != -2
						&& result.responseCode != 200) {
					app.openToast(acty, "请求失败");
				}
				app.endLoading();
			}

			@Override
			public void TokenFailure(httptaskresult result, JSONObject obj) {
				doLogin();
			}

		});

		try {
			o.getData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 提交数据(路由运单异常申请)
	 * 
	 * @param routeDoId
	 *            运单ID
	 * @param unusualremark
	 *            异常说明
	 * @param unusualstatus
	 *            异常类型
	 */
	private void submitRouteData(final String routeDoId,
			final String unusualstatus, final String unusualremark) {
		// Same request shape as submitStationData but with routeDoId and the route method name; on
		// "0000" it toasts returnMessage and finishes without click logging.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "delivery.deliveryorder.routeorderunusualapply");
		map.put("routeDoId", routeDoId);
		map.put("unusualRemark", unusualremark);
		map.put("unusualStatus", unusualstatus);
		PostDistributionService o = new PostDistributionService(
				"/deliveryApp/router/rest", app.config.SERVER_ULE_VPS,
				app.appinfo, app.user, app.dev.deviceInfo, "", "", "", map);
		o.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {

			@Override
			public void Success(httptaskresult result, JSONObject obj) {
				app.endLoading();
				try {
					ResultViewModle model = new ResultViewModle(obj);
					if ("0000".equals(model.returnCode)) {
						app.openToast(acty, model.returnMessage);
						getActivity().finish();
					} else {
						app.openToast(acty, model.returnMessage);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void Start(httptaskresult result) {
				app.startLoading(acty, true);
			}

			@Override
			public void Failure(httptaskresult result) {
				if (result.responseCode != -2
						&& result.responseCode != 200) {
					app.openToast(acty, "请求失败");
				}
				app.endLoading();
			}

			@Override
			public void TokenFailure(httptaskresult result, JSONObject obj) {
				doLogin();
			}

		});

		try {
			o.getData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void notifyNetworkChange(boolean isConnected) {
		// On reconnect, DoNet runs and the type list is reloaded; on disconnect, the network error
		// view is shown.
		if (isConnected) {
			DoNet();
			getInfo();
		} else {
			ShowNetError(90);
		}

	}

}
