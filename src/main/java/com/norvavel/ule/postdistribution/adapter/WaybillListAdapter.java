/*
 * Binds each StationOrdersInfo to a station row with its name, route rank, address, a phone icon
 * and a status label colored by ColorUtils. A tap on the phone icon opens a confirm-call dialog.
 * stationMobile and stationOrderId are shared by all rows, and convert overwrites them on every
 * bind. The icon's click handler therefore reloads them from its own row's info before calling
 * openCallDialog. The dialog's confirm button reads them to log the click and place the call.
 */
package com.norvavel.ule.postdistribution.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.StationOrdersInfo;
import com.norvavel.ule.postdistribution.ui.dialog.DownPopupDialog;
import com.norvavel.ule.postdistribution.utils.ColorUtils;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.postdistribution.utils.ValueUtils;
import com.norvavel.ule.postdistribution.utils.ViewHolder;

public class WaybillListAdapter extends CommonAdapter<StationOrdersInfo> {

	private DownPopupDialog mDialog;
	/**
	 * These hold the last bound row's values until a phone click reloads them for the clicked row.
	 */
	private String stationMobile;
	private String stationOrderId;
	
	public WaybillListAdapter(Context mContext, int mLayoutId, int mListSize) {
		super(mContext, mLayoutId, mListSize);
	}

	@Override
	@SuppressLint("UseValueOf")
	public void convert(final ViewHolder holder, final StationOrdersInfo info) {
		holder.setText(R.id.tv_name, info.stationName)
		.setText(R.id.tv_id, info.stationRouteRank+"")
		.setTexts(R.id.tv_address, info.stationAddress);
		ImageView phone = holder.getView(R.id.iv_phone);
		TextView tv_state = holder.getView(R.id.tv_state);
		String stationStatus = info.orderStatus;
		String statusName = info.orderStatusName;
		stationMobile = info.stationMobile;
		stationOrderId = info.stationOrderId;
		
		if (ValueUtils.isString(stationMobile)) {
			phone.setImageResource(R.drawable.phone_green);
		} else {
			phone.setImageResource(R.drawable.phone_grey);
		}
		
		// The label is colored only when both the status and its name are present. The status must
		// then be numeric text, because parseInt throws otherwise. Codes other than 200, 300, 500,
		// 600 and 999 keep whatever color the view already had.
		if(ValueUtils.isString(stationStatus) && ValueUtils.isString(statusName)){
			int status = Integer.parseInt(stationStatus);
			tv_state.setText(statusName);
			switch(status){
			case 200:
				tv_state.setTextColor(ColorUtils.getOrderStatusColor(200));
				break;
			case 300:
				tv_state.setTextColor(ColorUtils.getOrderStatusColor(300));
				break;
			case 500:
				tv_state.setTextColor(ColorUtils.getOrderStatusColor(500));
				break;
			case 600:
				tv_state.setTextColor(ColorUtils.getOrderStatusColor(600));
				break;
			case 999:
				tv_state.setTextColor(ColorUtils.getOrderStatusColor(999));
				break;
			default:
				break;
			}
		}
		
		phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取被点击条目的电话和运单ID
				stationMobile = info.stationMobile;
				stationOrderId = info.stationOrderId;
				if(ValueUtils.isString(stationMobile)){
					openCallDialog();
				}else{
					app.openToast(mContext,"亲，该站点暂未设置联系电话！");
				}
			}
		});
	}

	/**
	 * Reads stationMobile and stationOrderId from the fields, so it relies on the click handler
	 * having just set them. Each call replaces mDialog with a new 250x250 dp dialog.
	 */
	private void openCallDialog(){
		mDialog = null;
		mDialog = new DownPopupDialog(mContext ,UtilTools.dip2Px(mContext, 250),UtilTools.dip2Px(mContext, 250));
		View view = LayoutInflater.from(mContext).inflate(R.layout.postman_dialog_layout, null);
		RelativeLayout rl_confirmcall = (RelativeLayout) view.findViewById(R.id.rl_confirmcall);
		RelativeLayout rl_cancelcall = (RelativeLayout) view.findViewById(R.id.rl_cancelcall);
		rl_confirmcall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                // An exception while logging, such as one from a null in app.postUser.mDsInfo, is
                // printed and the call still goes ahead.
                try {
                    UleMobileLog.onClick(mContext,
                            "站点运单ID" + stationOrderId,
                            "站点运单列表", "拨打负责人电话",
                            "" + app.postUser.mDsInfo.id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
				mDialog.dismiss();
				tallPhone(stationMobile);
			}
		});
		rl_cancelcall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.addContentView(view);
		mDialog.show();
	}
}
