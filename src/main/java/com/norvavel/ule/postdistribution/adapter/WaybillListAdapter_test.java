/*
 * Binds a list of StationOrdersInfo rows into a RecyclerView, showing each station's name,
 * address, route rank, a status label coloured by its numeric code, and a green or grey phone icon
 * depending on whether a mobile number is set. The adapter works in one of two modes chosen by the
 * two listener setters. In drag mode, a touch-down on a row hands its holder to
 * OnStartDragListener and the icons are disabled. In click mode, the row gets the shared click
 * listener and the icons open dialogs. The phone icon opens openCallDialog, whose confirm button
 * logs the click and dials through tallPhone; the location icon opens openEditDialog, whose
 * confirm button runs baiduNavi with the row's coordinates.
 */
package com.norvavel.ule.postdistribution.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.StationOrdersInfo;
import com.norvavel.ule.postdistribution.ui.dialog.DownPopupDialog;
import com.norvavel.ule.postdistribution.utils.ColorUtils;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.util.ArrayList;

public class WaybillListAdapter_test extends RecyclerView.Adapter<WaybillListAdapter_test.ViewHolder> {
	private Context mContext;
	private ArrayList<StationOrdersInfo> mdata;
	private OnStartDragListener onStartDragListener;//拖动监听
	private View.OnClickListener onItemClickListener; //点击监听
	/**
	 * Every onBindViewHolder call writes these, so between clicks they hold whichever row was
	 * bound last; the phone click handler copies its own row's values back in before calling
	 * openCallDialog, whose confirm button reads them.
	 */
	private String stationMobile,stationOrderId;
	/**
	 * Replaced on each openCallDialog call; the confirm and cancel listeners dismiss whatever
	 * dialog this field holds when they fire.
	 */
	private DownPopupDialog mDialog;

	/**
	 * The list is kept by reference, so binding and getItemCount see changes the caller later
	 * makes to it once the adapter is notified.
	 */
	public WaybillListAdapter_test(@NonNull Context ctx, @NonNull ArrayList<StationOrdersInfo> data) {
		mContext = ctx;
		mdata = data;
		if (mContext instanceof Activity) {
			DisplayMetrics metric = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
		}
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself; passing parent still
		// lets the root's layout params be resolved.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.waybilllist_item_ilst, parent, false);
		return new ViewHolder(itemView);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// Stores the bound position on the row view so a listener that receives only the View,
		// such as the shared onItemClickListener, can tell which row was tapped.
		holder.itemView.setTag(position);
		final StationOrdersInfo ben = mdata.get(position);
		holder.tv_name.setText(ben.stationName);
		holder.tv_address.setText(ben.stationAddress);
		// Concatenating with an empty string hands setText a String, so the rank is shown as text
		// and never reaches the setText(int) overload, which expects a resource id.
		holder.tv_id.setText(ben.stationRouteRank + "");
		String orderStatus = ben.orderStatus;
		String orderStatusName = ben.orderStatusName;
		stationMobile = ben.stationMobile;
		stationOrderId = ben.stationOrderId;
		if(ValueUtils.isString(stationMobile)){
			holder.mPhone.setImageResource(R.drawable.phone_green);
		}else{
			holder.mPhone.setImageResource(R.drawable.phone_grey);
		}
		// Both the code and its display name must pass ValueUtils.isString before the label is
		// set; the code then goes through Integer.parseInt, which throws NumberFormatException on
		// non-numeric text, while "300", for example, becomes 300 and picks
		// ColorUtils.getOrderStatusColor(300).
		if(ValueUtils.isString(orderStatus) && ValueUtils.isString(orderStatusName)){
			int status = Integer.parseInt(orderStatus);
			holder.mState.setText(orderStatusName);
			// Only 200, 300, 500, 600 and 999 set a colour; any other code leaves the label's
			// current text colour, which on a recycled row is whatever the previously bound row
			// set.
			switch (status) {
				case 200:
					holder.mState.setTextColor(ColorUtils.getOrderStatusColor(200));
					break;
				case 300:
					holder.mState.setTextColor(ColorUtils.getOrderStatusColor(300));
					break;
				case 500:
					holder.mState.setTextColor(ColorUtils.getOrderStatusColor(500));
					break;
				case 600:
					holder.mState.setTextColor(ColorUtils.getOrderStatusColor(600));
					break;
				case 999:
					holder.mState.setTextColor(ColorUtils.getOrderStatusColor(999));
					break;
			}
		}
		// Rows are recycled, so each branch undoes what the other sets: drag mode clears the icon
		// click listeners and click mode clears the touch listener.
		if (onStartDragListener != null) {
			holder.itemView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						onStartDragListener.onStartDrag(holder);
					}
					// Returning false leaves the touch unconsumed, so the row still receives the
					// event through its normal touch handling.
					return false;
				}
			});
			// setOnClickListener marks a view clickable even when given null, so
			// setClickable(false) has to follow it; together they stop a row recycled from click
			// mode from still dialing or navigating while dragging is on.
			holder.mPhone.setOnClickListener(null);
			holder.mPhone.setClickable(false);
			holder.iv_location.setOnClickListener(null);
			holder.iv_location.setClickable(false);
		} else {
			holder.itemView.setOnTouchListener(null);
			holder.mPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 使用被点击条目的站点信息
					stationMobile = ben.stationMobile;
					stationOrderId = ben.stationOrderId;
					// Without a usable mobile number the handler shows a toast instead of opening
					// the call dialog.
					if(ValueUtils.isString(stationMobile)){
						openCallDialog();
					}else{
						PostdistributionApplication.appInstance.openToast(mContext,"亲，该站点暂未设置联系电话！");
					}
				}
			});
			holder.iv_location.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The coordinates come from the row captured as ben, so navigation does not
					// depend on the shared fields.
					openEditDialog(ben.stationLatitude,ben.stationLongitude);
				}
			});
		}
		// In drag mode this is null, because setOnStartDragListener clears onItemClickListener.
		holder.itemView.setOnClickListener(onItemClickListener);
	}

	/**
	 * 百度或高德导航
	 */
	private void baiduNavi(double stationLatitude, double stationLongitude) {
		// Both intents are built first; resolveActivity checks whether an installed app can handle
		// each, with the first preferred, the second as fallback, and a toast if neither resolves.
		Intent intent = UtilTools.getBaiduAppNavIntent(mContext, stationLatitude, stationLongitude);
		Intent gaodeina = UtilTools.getGaoDeAppNavIntent(mContext, stationLatitude, stationLongitude);
		if (intent.resolveActivity(mContext.getPackageManager()) != null) {
			mContext.startActivity(intent);
		} else if(gaodeina.resolveActivity(mContext.getPackageManager()) != null){
			mContext.startActivity(gaodeina);
		}else{
			PostdistributionApplication.appInstance.openToast(mContext,"请安装百度或者高德地图");
		}
	}


	/**
	 * The confirm area starts navigation and then dismisses the dialog; the exit area only
	 * dismisses. The 0xff prefix on each ARGB colour makes it fully opaque.
	 */
	private void openEditDialog(final double stationLatitude, final double stationLongitude) {
		final DownPopupDialog edit = new DownPopupDialog(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.personal_edit_dialog_layout, null);
		TextView tv_determine = (TextView) view.findViewById(R.id.tv_determine);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
		TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
		tv_title.setTextColor(0xff2d2d2d);
		tv_title.setText("是否开始导航");
		tv_determine.setTextColor(0xff21d27a);
		tv_determine.setText("确认");
		tv_close.setTextColor(0xff878787);
		tv_close.setText("点错了 我要返回");
		edit.addContentView(view);
		final LinearLayout ll_determine = (LinearLayout) view.findViewById(R.id.ll_confirm);
		final LinearLayout ll_exit = (LinearLayout) view.findViewById(R.id.ll_exit);
		ll_determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				baiduNavi(stationLatitude,stationLongitude);
				edit.dismiss();
			}
		});
		ll_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				edit.dismiss();
			}
		});
		edit.show();
	}



	/**
	 * 打电话弹窗
	 */
	private void openCallDialog() {
		// The dialog is sized 250 by 250 dp, which UtilTools.dip2Px converts to pixels for the
		// current screen.
		mDialog = null;
		mDialog = new DownPopupDialog(mContext, UtilTools.dip2Px(mContext, 250), UtilTools.dip2Px(mContext, 250));
		LayoutInflater inflater = LayoutInflater.from(mContext);// 获取动态加载屏幕的对象
		View view = inflater.inflate(R.layout.postman_dialog_layout,
				null);
		RelativeLayout rl_confirmcall = (RelativeLayout) view.findViewById(R.id.rl_confirmcall);
		RelativeLayout rl_cancelcall = (RelativeLayout) view.findViewById(R.id.rl_cancelcall);
		rl_confirmcall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The click log reads appInstance.postUser.mDsInfo.id; any exception there is only
				// printed, so dismissing and dialing still happen.
				try {
					UleMobileLog.onClick(mContext,  "站点运单ID" + stationOrderId, "站点运单列表", "拨打负责人电话", PostdistributionApplication.appInstance.postUser.mDsInfo.id+"");
				} catch (Exception e) {
					e.printStackTrace();
				}
				mDialog.dismiss();
				// Dials the stationMobile field, which the phone click set from the tapped row
				// just before opening this dialog.
				tallPhone(stationMobile);
			}
		});
		rl_cancelcall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.addContentView(view);
		mDialog.show();
	}

	/**
	 * 拨打电话
	 */
	public void tallPhone( String phone) {
		// ACTION_CALL places the call without a confirmation screen and needs the CALL_PHONE
		// permission; without it startActivity throws SecurityException.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		mContext.startActivity(intent);
	}

	@Override
	public int getItemCount() {
		return mdata.size();
	}

	/**
	 * 拖动监听
	 */
	public void setOnStartDragListener(OnStartDragListener onStartDragListener) {
		// The two setters exclude each other: each clears the other listener, so only one mode is
		// active, and rows already bound keep their old listeners until they are bound again.
		this.onItemClickListener = null;
		this.onStartDragListener = onStartDragListener;
	}
	/**
	 * 点击监听
	 */
	public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
		this.onStartDragListener = null;
		this.onItemClickListener = onItemClickListener;
	}


	/**
	 * Looks up each row's child views once when the row is inflated, so binding only has to set
	 * their content.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout ll_container;
		public TextView tv_name, tv_id, tv_address, mState;
		public ImageView mPhone,iv_location;

		public ViewHolder(View itemView) {
			super(itemView);
			ll_container = itemView.findViewById(R.id.ll_container);
			tv_name = itemView.findViewById(R.id.tv_name);
			tv_id = itemView.findViewById(R.id.tv_id);
			tv_address = itemView.findViewById(R.id.tv_address);
			mPhone = itemView.findViewById(R.id.iv_phone);
			mState = itemView.findViewById(R.id.tv_state);
			iv_location = itemView.findViewById(R.id.iv_location);
		}
	}
}
