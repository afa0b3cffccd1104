/*
 * Binds each RouteOrdersInfo to a route order row: a spaced delivery code, a colored status tag,
 * station, address, arrival date and a progress bar, plus click handlers that open HomeActivity
 * with a fragment code or open a confirm-call dialog. Rows are recycled, so the first bind of a
 * row stores that row's layout defaults as a tag. Every later bind either restores those defaults
 * or overrides them according to the order status. Clicks that start an activity for a result
 * record the row in selectedPosition. openCallDialog puts a fresh dialog in mDialog on each call,
 * and that dialog's buttons dismiss it.
 */
package com.norvavel.ule.postdistribution.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.RouteOrdersInfo;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.dialog.DownPopupDialog;
import com.norvavel.ule.postdistribution.ui.view.SuperscriptSpanAdjuster;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.postdistribution.utils.ValueUtils;
import com.norvavel.ule.postdistribution.utils.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat") public class NofinishrouteorderlistAdapter extends CommonAdapter<RouteOrdersInfo>{

	Context mcontext;
	/**
	 * Position of the row last used to open a screen for a result. The info and message clicks set
	 * it; it stays -1 until one of them fires, and the map click never changes it.
	 */
	public int selectedPosition = -1;
	//拨打电话弹出框
	private DownPopupDialog mDialog;

	public NofinishrouteorderlistAdapter(Context mContext, int mLayoutId,
                                         int mListSize) {
		super(mContext, mLayoutId, mListSize);
		this.mcontext=mContext;
	}

	/**
	 * Each status branch below sets the tag, the icon, the info visibility, the padding and the
	 * gravity, so a recycled row keeps none of these from the item it showed before.
	 */
	@Override
	public void convert(final ViewHolder holder, final RouteOrdersInfo info) {
		//得到控件
		TextView name = holder.getView(R.id.tv_number);
		TextView bt_message = holder.getView(R.id.bt_watch_message);
		RelativeLayout infoLayout = holder.getView(R.id.rl_info);
		RelativeLayout messageLayout = holder.getView(R.id.rl_watch_message);
		TextView tv_home_tip = holder.getView(R.id.home_tip);
		LinearLayout mapLayout=holder.getView(R.id.ll_baidumap);

		//获取详情信息
		final String routeDeliveryCode = info.routeDeliveryCode;
		String orderStatus = info.orderStatus;

		// 获取电话号码
		final String presentStationMobile = info.presentStationMobile;
		ImageView iv_presentStationMobile = holder.getView(R.id.iv_presentStationMobile);
		// The icon is grey for a null or empty number and green otherwise; the click handler below
		// checks again with ValueUtils.isString before opening the dialog.
		if (TextUtils.isEmpty(info.presentStationMobile))
			iv_presentStationMobile.setImageResource(R.drawable.phone_grey);
		else iv_presentStationMobile.setImageResource(R.drawable.phone_green);

		iv_presentStationMobile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (ValueUtils.isString(presentStationMobile)) {
					openCallDialog(presentStationMobile);
				} else {
					app.openToast(mContext, "亲，该站点暂未设置联系电话！");
				}
			}
		});

		// Only codes of 12 or 20 characters are written; for any other code, including an empty
		// one, setNumber returns without touching the text view.
		setNumber(name,routeDeliveryCode,"编号：");

		// Layout values of a freshly inflated row, kept on the view so a recycled row can restore them.
		ImageView iv_send_status = holder.getView(R.id.iv_send_status);
		// The defaults are read only when the tag is absent, that is on the first bind of this
		// view, before any branch has changed the views. The array holds, in index order, the top
		// padding, the gravity, the info visibility and the send icon's constant state.
		Object[] rowDefaults = (Object[]) messageLayout.getTag(R.id.rl_watch_message);
		if (rowDefaults == null) {
			Drawable sendIcon = iv_send_status.getDrawable();
			rowDefaults = new Object[]{messageLayout.getPaddingTop(), messageLayout.getGravity(),
					infoLayout.getVisibility(), sendIcon == null ? null : sendIcon.getConstantState()};
			messageLayout.setTag(R.id.rl_watch_message, rowDefaults);
		}
		// Every branch uses this except 500/600, which sets a 20dp top padding instead.
		int defaultPaddingTop = (Integer) rowDefaults[0];

		// Status 200 gives a red tag, the take_add icon and a visible info section. The message
		// section keeps its default top padding and gravity and gets 20dp of bottom padding.
		if (orderStatus.equals("200")) {
			tv_home_tip.setBackgroundResource(R.drawable.home_tip_red);
			tv_home_tip.setText(info.orderStatusName);
			holder.setImageDrawable(R.id.iv_send_status, mContext.getResources()
					.getDrawable(R.drawable.take_add));
			infoLayout.setVisibility(View.VISIBLE);
			messageLayout.setPadding(messageLayout.getPaddingLeft(),
					defaultPaddingTop,
					messageLayout.getPaddingRight(),
					UtilTools.dip2Px(mcontext, 20));
			messageLayout.setGravity((Integer) rowDefaults[1]);
		}else if(orderStatus.equals("300")){
			// Status 300 uses the same layout as 200, but with a blue tag and the send_add icon.
			tv_home_tip.setBackgroundResource(R.drawable.home_tip_blue);
			tv_home_tip.setText(info.orderStatusName);
			holder.setImageDrawable(R.id.iv_send_status, mContext.getResources()
					.getDrawable(R.drawable.send_add));
			infoLayout.setVisibility(View.VISIBLE);
			messageLayout.setPadding(messageLayout.getPaddingLeft(),
					defaultPaddingTop,
					messageLayout.getPaddingRight(),
					UtilTools.dip2Px(mcontext, 20));
			messageLayout.setGravity((Integer) rowDefaults[1]);
		}else if(orderStatus.equals("600")||orderStatus.equals("500")){
			// Status 500 or 600 gives a green tag and hides the info section. The message section
			// is centered with 20dp of top and bottom padding, so it stands alone in the row.
			tv_home_tip.setBackgroundResource(R.drawable.home_tip_green);
			tv_home_tip.setText(info.orderStatusName);
			holder.setImageDrawable(R.id.iv_send_status, mContext.getResources()
					.getDrawable(R.drawable.send_add));
			infoLayout.setVisibility(View.GONE);
			int messageLayoutPaddingLeft = messageLayout.getPaddingLeft();
			int messageLayoutPaddingRight = messageLayout.getPaddingRight();
			messageLayout.setPadding(messageLayoutPaddingLeft,
					UtilTools.dip2Px(mcontext, 20),
					messageLayoutPaddingRight,
					UtilTools.dip2Px(mcontext, 20));
			messageLayout.setGravity(Gravity.CENTER);
		}else{
			// Any other status, for example "100", returns the row to its first-bind state.
			// newDrawable builds a new Drawable from the saved constant state instead of sharing
			// one Drawable object between rows.
			tv_home_tip.setBackgroundResource(R.drawable.home_tip_blue);
			tv_home_tip.setText(info.orderStatusName);
			Drawable.ConstantState sendIconState = (Drawable.ConstantState) rowDefaults[3];
			iv_send_status.setImageDrawable(sendIconState == null ? null : sendIconState.newDrawable());
			infoLayout.setVisibility((Integer) rowDefaults[2]);
			messageLayout.setPadding(messageLayout.getPaddingLeft(),
					defaultPaddingTop,
					messageLayout.getPaddingRight(),
					UtilTools.dip2Px(mcontext, 20));
			messageLayout.setGravity((Integer) rowDefaults[1]);
		}

		//站点和地址
		holder.setText(R.id.tv_transpoint,info.presentStationName);
		// The prefix is shown even when the address is null or empty.
		if (!TextUtils.isEmpty(info.presentStationAddress)){
			holder.setText(R.id.tv_address,"地址："+info.presentStationAddress);
		}else {
			holder.setText(R.id.tv_address,"地址："+"");
		}
		// getFormatedDateString returns null when latestTime cannot be parsed, and the date view
		// then receives null.
		holder.setText(R.id.tv_date,getFormatedDateString(info.latestTime));

		//投放进度条
		ProgressBar pb_state_transfer = holder.getView(R.id.pb_state_transfer);
		// getInt turns missing or non-numeric counts into 0. With finish "3" and total "5", the
		// bar shows 3 of 5 and the label reads 完成投放：3/5个; the label is built from the raw strings.
		pb_state_transfer.setMax(getInt(info.totalDeliveryStations));
		pb_state_transfer.setProgress(getInt(info.finishDeliveryStations));
		holder.setText(R.id.tv_state_transfer,"完成投放："+info.finishDeliveryStations+"/"+info.totalDeliveryStations+"个");

		holder.setText(R.id.tv_road_number, info.riName);

		//------------------------------------------添加按钮点击事件---------------------------------
		//按订单状态进入对应界面
		infoLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The target screen depends on info.orderStatus at click time. Status 200 and
				// 500/600 open fragment 324 with the route delivery id and status, plus the route
				// name for 200 only. Status 300 opens fragment 276 with the present station order
				// id, and any other status does nothing. Results return under request code 18, and
				// the cast requires the context to be an Activity.
				Bundle mBundle = new Bundle();
				Intent i = new Intent(mContext, HomeActivity.class);
				if(info.orderStatus.equals("200")){
					mBundle.clear();
					mBundle.putSerializable("comfirmgoods_data", info.routeDeliveryId);
					mBundle.putSerializable("comfirmgoods_data_status", info.orderStatus);
					mBundle.putSerializable("route_order_name", info.riName);
					i.putExtra("comfirmgoods_intent", mBundle);
					i.putExtra("fragment_code", 324);
					((Activity) mContext).startActivityForResult(i, 18);
					selectedPosition = holder.getmPosition();
				}else if(info.orderStatus.equals("300")){
					mBundle.clear();
					mBundle.putSerializable("onestationorderskuinfc_data",
							info.presentStationOrderId);
					mBundle.putSerializable("route_order_name", info.riName);
					i.putExtra("onestationorderskuinfc_intent", mBundle);
					i.putExtra("fragment_code", 276);
					((Activity) mContext).startActivityForResult(i, 18);
					selectedPosition = holder.getmPosition();
				}else if(info.orderStatus.equals("600")||info.orderStatus.equals("500")){
					mBundle.clear();
					mBundle.putSerializable("comfirmgoods_data", info.routeDeliveryId);
					mBundle.putSerializable("comfirmgoods_data_status", info.orderStatus);
					i.putExtra("comfirmgoods_intent", mBundle);
					i.putExtra("fragment_code", 324);
					((Activity) mContext).startActivityForResult(i, 18);
					selectedPosition = holder.getmPosition();
				}


			}
		});

		//进入查看消息界面
		bt_message.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens fragment 277 with the route delivery id and route name, with results
				// returning under request code 0.
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("onerouteorderstationinfo_data",info.routeDeliveryId );
				mBundle.putSerializable("route_order_name", info.riName);
				Intent i = new Intent(mContext, HomeActivity.class);
				i.putExtra("onerouteorderstationinfo_intent", mBundle);
				i.putExtra("fragment_code", 277);
				((Activity) mContext).startActivityForResult(i, 0);
				selectedPosition = holder.getmPosition();
			}
		});

		//进入对应线路百度地图界面。
		mapLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens fragment 344 for this route through startActivity, so no result comes back
				// and selectedPosition is not updated.
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("onerouteorderstationinfo_data",info.routeDeliveryId );
				mBundle.putSerializable("route_order_name", info.riName);
				Intent i = new Intent(mContext, HomeActivity.class);
				i.putExtra("onerouteorderstationinfo_intent", mBundle);
				i.putExtra("fragment_code", 344);
				mcontext.startActivity(i);
			}
		});
	}

	/**
	 * Returns 0 after printing the stack trace when data is null or not a whole number, for
	 * example "abc" or "2.5".
	 */
	private int getInt(String data){
		int num = 0;
		try{
			num = Integer.parseInt(data);
		}catch(Exception e){
			e.printStackTrace();
		}
		return num;
	}


	/**
	 * 设置带空格字符串
	 */
	public void setNumber(TextView tvShowNumber,String number,String topText){
		if(TextUtils.isEmpty(number)){
			return;
		}
		if((number.length() != 20 )&& (number.length() != 12)){
			return;
		}
		// Spaces are inserted from left to right, so each index counts the spaces already added.
		// "123456789012" becomes "1 23456 789012", and "12345678901234567890" becomes "1234 5678
		// 9012 3456 78 90".
		StringBuffer sbShowText = new StringBuffer(number);
		if(number.length() == 12){
			sbShowText=new StringBuffer(number);
			sbShowText.insert(1, " ");
			sbShowText.insert(7, " ");
		}else{
			sbShowText.insert(4, " ");
			sbShowText.insert(9, " ");
			sbShowText.insert(14, " ");
			sbShowText.insert(19, " ");
			sbShowText.insert(22, " ");
		}

		String strShowText = sbShowText.toString();

		//设置部分字体尺寸
		SpannableString spannableString = new SpannableString(topText+strShowText);;
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(UtilTools.sp2px(mcontext, 20));
		spannableString.setSpan(absoluteSizeSpan, spannableString.length()-2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SuperscriptSpanAdjuster superscriptSpanAdjuster = new SuperscriptSpanAdjuster(0.16);
		spannableString.setSpan(superscriptSpanAdjuster,0, spannableString.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tvShowNumber.setText(spannableString);
	}

	/**
	 * Expects yyyy-MM-dd HH:mm:ss and returns 送达时间：M月D日 with unpadded numbers; the +1 is needed
	 * because Date.getMonth counts from 0. A null or unparseable string leaves date null, and the
	 * method then returns null.
	 */
	public String getFormatedDateString(String dateString){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try{
			date = format.parse(dateString);
		}catch(Exception e){
			e.printStackTrace();
		}
		String formatedDateString = "";
		int month;
		int dayOfMonth;
		if(date != null){
			month = date.getMonth()+1;
			dayOfMonth = date.getDate();
			formatedDateString = "送达时间："+ month+"月"+dayOfMonth+"日";
			return formatedDateString;
		}
		return null;
	}


	/**
	 * Each call builds a new 250x250 dp dialog and replaces mDialog; both buttons dismiss whatever
	 * mDialog holds when they are clicked.
	 */
	private void openCallDialog(final String presentStationMobile){
		mDialog = null;
		mDialog = new DownPopupDialog(mContext ,UtilTools.dip2Px(mContext, 250),UtilTools.dip2Px(mContext, 250));
		View view = LayoutInflater.from(mContext).inflate(R.layout.postman_dialog_layout, null);
		RelativeLayout rl_confirmcall = (RelativeLayout) view.findViewById(R.id.rl_confirmcall);
		RelativeLayout rl_cancelcall = (RelativeLayout) view.findViewById(R.id.rl_cancelcall);
		rl_confirmcall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
                // If logging the click fails, the error is printed and tallPhone still runs.
                try {
                    UleMobileLog.onClick(mContext, "" + presentStationMobile,
                            "线路取货点", "拨打联系人电话", "" + app.user.userID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
				tallPhone(presentStationMobile);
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
