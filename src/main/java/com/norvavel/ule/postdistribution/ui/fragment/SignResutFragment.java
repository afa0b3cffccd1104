package com.norvavel.ule.postdistribution.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.PartSignReason;
import com.norvavel.ule.postdistribution.common.PartSignReasonListData;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.common.SiteGoodsDetail;
import com.norvavel.ule.postdistribution.location.LocationMapManager;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.dialog.DownPopupDialog;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the sign result for one stop order and collects a reason, plus an optional comment. It
 * then hands them to HomeActivity and relays that activity's result back to its own host.
 */
public class SignResutFragment extends BaseFragment {

	private String routeName;
	private String signStatus;
	private String stationDoId;
	
	private int skuNum;
	private int declineNum;
	
	private TextView tv_status;
	private TextView tv_num;
	private TextView tv_reason_tips;
	private TextView tv_num_limit;
	
	private Button btn_confirmcast;
	
	private EditText et_input;
	
	private RelativeLayout rl_choose;
	private RelativeLayout rl_tips;
	private RelativeLayout rl_2;
	private PartSignReason reason;
	private ListView list_reason;
	private ReasonListAdatper adapter;
	private Dialog reasonDialog;
	private DownPopupDialog mPartReceivingDialog;
	private DownPopupDialog mUn_ReceivDialog;
    private SiteGoodsDetail mSiteGoodsDetail;
	@Override
	public View createView(LayoutInflater inflater) {
		View view = View.inflate(acty, R.layout.acty_signresut_fragment, null);
		return view;
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View initView(View view) {
		tv_status = (TextView) view.findViewById(R.id.tv_status);
		tv_num = (TextView) view.findViewById(R.id.tv_num);
		tv_reason_tips = (TextView) view.findViewById(R.id.tv_reason_tips);
		tv_num_limit = (TextView) view.findViewById(R.id.tv_num_limit);
		btn_confirmcast = (Button) view.findViewById(R.id.btn_confirmcast);
		et_input = (EditText) view.findViewById(R.id.et_input);
		rl_choose = (RelativeLayout) view.findViewById(R.id.rl_choose);
		rl_tips = (RelativeLayout) view.findViewById(R.id.rl_tips);
		rl_2 = (RelativeLayout) view.findViewById(R.id.rl_2);
		rl_choose.setOnClickListener(this);
		btn_confirmcast.setOnClickListener(this);
		et_input.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This only shows the count against 200; it does not stop longer input. For
				// example, 37 characters show "37/200".
				tv_num_limit.setText(s.length() + "/200");
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
		// The dialog and its adapter must exist before the user can tap rl_choose, because onClick
		// uses both without a null check.
		initDatas();
		createReasonListDialog();

		return view;
	}

	private void initDatas() {
		Intent intent = getActivity().getIntent();
		Bundle data = intent.getBundleExtra("onestationorderskuinfc_intent");
		// Without the bundle every field keeps its default. The title and the status labels then
		// keep their layout text.
		if (data == null){
			return;
		}
		routeName = data.getString("route_order_name");
		signStatus = data.getString("signstatus");
		stationDoId = data.getString("onestationorderskuinfc_data");
		skuNum = data.getInt("bundle_key_villiage_ps_detail_skunum");
		declineNum = data.getInt("bundle_key_villiage_ps_detail_declinenum");
        mSiteGoodsDetail = (SiteGoodsDetail) intent.getSerializableExtra("ACTIVATEUSER_GOODSPARTSIGN_DATA");
		header.setTitleText(routeName);
		// Only "300" and "200" change the labels. Any other status leaves the layout text as it
		// is.
		if ("300".equals(signStatus)) {
			tv_status.setText("全部拒收");
			tv_num.setText("0");
			tv_reason_tips.setText("请选择全部商品拒收的原因");
		} else if ("200".equals(signStatus)) {
			tv_status.setText("部分签收");
			tv_num.setText(skuNum + "");
			tv_reason_tips.setText("请选择部分商品签收的原因");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_choose:// 选择原因
			reasonDialog.show();
			// The reason list is fetched only while the adapter holds no reasons. The dialog is
			// shown first and fills in when the request succeeds; a loaded list is reused on later
			// opens.
			if (ValueUtils.isListEmpty(adapter.getList())) {
				getReasonList();
			}
			break;

		case R.id.button_close:
			reasonDialog.dismiss();
			break;
		case R.id.btn_confirmcast:// 确认提交
			if (checkData()) {
				// The comment must be set before the reason is put into the bundle, because the
				// reason is serialized with it.
				reason.comment = et_input.getText().toString();
				Bundle data = new Bundle();
				data.putString("onestationorderskuinfc_data", stationDoId);
				data.putString("route_order_name", routeName);
				data.putString("signstatus", signStatus);
				// The counts are forwarded only when the status is not "300". For "300" the
				// receiver gets no count extras.
				if (!signStatus.equals("300")) {
					data.putInt("bundle_key_villiage_ps_detail_skunum", skuNum);
					data.putInt("bundle_key_villiage_ps_detail_declinenum", declineNum);
				}
				data.putSerializable("activateuser_goodspartsign_reason", reason);
				Intent intent = new Intent(acty, HomeActivity.class);
				intent.putExtra("onestationorderskuinfc_intent", data);
				intent.putExtra("ACTIVATEUSER_GOODSPARTSIGN_DATA", mSiteGoodsDetail);
				intent.putExtra("fragment_code", 343);
				// The reply from HomeActivity arrives in onActivityResult below.
				acty.startActivityForResult(intent, 0);
			}
			break;
		}
	}

	private void getReasonList() {
		HashMap<String, String> method = new HashMap<String, String>();
		method.put("method", "delivery.deliveryorder.unusualStatus");
		PostDistributionService s = new PostDistributionService(
				"/deliveryApp/router/rest",
				app.config.SERVER_ULE_VPS, app.appinfo, app.user,
				app.dev.deviceInfo, "", "", "", method);
		s.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {
			@Override
			public void Success(httptaskresult task, JSONObject o) {
				// Loading ends before parsing, so the spinner closes even when parsing throws and
				// the exception is only printed.
				app.endLoading();
				try {
					PartSignReasonListData listdata = new PartSignReasonListData(
							o);
					// Only return code "0000" replaces the list. Any other code leaves the adapter
					// unchanged and shows the server's message.
					if (listdata.returnCode.equals("0000")) {// 获取成功
						adapter.setList(listdata.configs);
						// The adapter is attached here rather than when the dialog is built, so
						// the ListView never queries it before a list exists.
						list_reason.setAdapter(adapter);
						adapter.notifyDataSetInvalidated();
					} else {
						app.openToast(acty, listdata.returnMessage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void Start(httptaskresult task) {
				app.startLoading(acty, true);
			}

			@Override
			public void Failure(httptaskresult task) {
				app.endLoading();
				app.openToast(acty, "请求失败");
			}

			@Override
			public void TokenFailure(httptaskresult task, JSONObject o) {
				doLogin();
			}

		});
		try {
			s.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createReasonListDialog() {
		reasonDialog = new Dialog(acty, R.style.Custom_dialog_theme);
		reasonDialog.setContentView(R.layout.postdistributionflightdynamics);
		list_reason = (ListView) reasonDialog.findViewById(R.id.list_reason);
		View close = reasonDialog.findViewById(R.id.button_close);
		reasonDialog.setCanceledOnTouchOutside(true);
		close.setOnClickListener(this);
		adapter = new ReasonListAdatper();
		list_reason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The selected position drives the check mark in getView. It is set before
				// notifyDataSetChanged so the redraw picks it up.
				adapter.selected = position;
				adapter.notifyDataSetChanged();
				reasonWatcher.reasonChanged(adapter.getItem(position));
				reasonDialog.dismiss();
			}
		});
	}

	private void commitRefuseSignData() {
		HashMap<String, String> method = new HashMap<String, String>();
		method.put("method", "delivery.deliveryorder.partSignStatus");
		method.put("stationDoId", stationDoId);
		method.put("unusualStatus", reason.value);
		method.put("unusualRemark", et_input.getText().toString());
		method.put("signStatus", "300");
		method.put("signChannel", "3");
		PostDistributionService s = new PostDistributionService(
				"/deliveryApp/router/rest",
				app.config.SERVER_ULE_VPS, app.appinfo, app.user,
				app.dev.deviceInfo, "", "", "", method);
		s.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {
			@Override
			public void Success(httptaskresult task, JSONObject o) {
				app.endLoading();
				try {
					ResultViewModle listdata = new ResultViewModle(o);
					if (listdata.returnCode.equals("0000")) {// 获取成功
						if(ValueUtils.isStrNotEmpty(stationDoId)){
							LocationMapManager.getInstance().saveLocationData("5", "", stationDoId);
						}
						Intent i = new Intent();
						acty.setResult(9, i);
						acty.finish();
					} else {
						app.openToast(acty, listdata.returnMessage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void Start(httptaskresult task) {
				app.startLoading(acty, true);
			}

			@Override
			public void Failure(httptaskresult task) {
				app.endLoading();
				app.openToast(acty, "请求失败");
			}

			@Override
			public void TokenFailure(httptaskresult task, JSONObject o) {
				doLogin();
			}

		});
		try {
			s.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showUnAllReceivingDialog(){
		mUn_ReceivDialog = new DownPopupDialog(acty,UtilTools.dip2Px(acty, 175.0F),UtilTools.dip2Px(acty, 300.0F));
		View view = LayoutInflater.from(acty).inflate(R.layout.unall_receivingl_dialog_ayout, null);
		TextView q_tv = (TextView)view.findViewById(R.id.tv_q_unReceiving);
		TextView rect_tv = (TextView)view.findViewById(R.id.tv_r_unReciving);
		q_tv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				commitRefuseSignData();
			}
			
		});
		rect_tv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mUn_ReceivDialog.dismiss();
			}
			
		});
		mUn_ReceivDialog.addContentView(view);
		mUn_ReceivDialog.show();
	}
	
	private void showPartReceivingDialog(int skuNum){
		mPartReceivingDialog = null;
		mPartReceivingDialog = new DownPopupDialog(acty,UtilTools.dip2Px(acty, 175.0F),UtilTools.dip2Px(acty, 300.0F));
		View view_part = LayoutInflater.from(acty).inflate(R.layout.part_receivingl_dialog_ayout, null);
		TextView q_tv = (TextView)view_part.findViewById(R.id.tv_q_PartReceiving);
		TextView rect_tv = (TextView)view_part.findViewById(R.id.tv_r_PartReciving);
		TextView sku_num_tv = (TextView)view_part.findViewById(R.id.tv_sku_num);
		sku_num_tv.setText("" + skuNum);
		q_tv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			}
			
		});
		rect_tv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mPartReceivingDialog.dismiss();
			}
			
		});
		mPartReceivingDialog.addContentView(view_part);
		mPartReceivingDialog.show();
	}

	private boolean checkData() {
		if (reason == null) {
			app.openToast(acty, "请选择具体原因");
			return false;
		} else {
			// Reason "900" also needs a comment. TextUtils.isEmpty only rejects zero length, so a
			// comment of spaces passes.
			if (reason.value.equals("900")) {
				if(TextUtils.isEmpty(et_input.getText().toString())){
					app.openToast(acty, "请输入您的意见或建议");
					return false;
				}
				return true;
			} else {
				return true;
			}
		}
	}

	/**
	 * Stores the picked reason and shows the comment area only for "900". INVISIBLE keeps the
	 * area's space in the layout. The typed text is not cleared when another reason is picked, so
	 * it is still copied into reason.comment on confirm.
	 */
	private ReasonWatcher reasonWatcher = new ReasonWatcher() {
		@Override
		public void reasonChanged(PartSignReason reason) {
			tv_reason_tips.setText(reason.name);
			SignResutFragment.this.reason = reason;
			if (reason.value.equals("900")) {
				shouInputArea(View.VISIBLE);
			} else {
				shouInputArea(View.INVISIBLE);
			}
		}
	};

	private interface ReasonWatcher {
		public void reasonChanged(PartSignReason reason);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void shouInputArea(int type) {
		rl_2.setVisibility(type);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes 9 and 10 are passed on to this activity's caller and close the screen.
		// Other codes, or a result without an Intent, leave it open.
		if(data!=null){
			if(resultCode==9||resultCode==10){
				Intent i = new Intent();
				acty.setResult(resultCode, i);
				acty.finish();
			}
		}
	}

	private class ReasonListAdatper extends BaseAdapter {
		public List<PartSignReason> getList() {
			return reasonList;
		}

		public void setList(List<PartSignReason> reasonList) {
			this.reasonList = reasonList;
		}

		private List<PartSignReason> reasonList;
		/**
		 * -1 means no row is checked yet.
		 */
		public int selected = -1;

		/**
		 * This assumes setList has run. The adapter is attached to the ListView only after a
		 * successful load, so it is never asked for a count while the list is null.
		 */
		@Override
		public int getCount() {
			return reasonList.size();
		}

		@Override
		public PartSignReason getItem(int position) {
			return reasonList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its old holder and background, so the text and the check mark
			// are both set on every bind.
			if (convertView == null) {
				convertView = View
						.inflate(acty, R.layout.item_reasonlist, null);
				ViewHolder h = new ViewHolder();
				h.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				h.bt_checked = (ImageView) convertView
						.findViewById(R.id.bt_checked);
				convertView.setTag(h);
			}
			ViewHolder h = (ViewHolder) convertView.getTag();
			h.tv_content.setText(getItem(position).name);
			if (position==selected) {
				h.bt_checked.setBackgroundResource(R.drawable.chose);
			} else {
				h.bt_checked.setBackgroundResource(R.drawable.no_chose);
			}
			return convertView;
		}

		private class ViewHolder {
			public TextView tv_content;
			public ImageView bt_checked;
		}
	}
	
}
