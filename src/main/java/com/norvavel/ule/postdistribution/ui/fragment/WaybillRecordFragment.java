/*
 * Shows the waybill statistics for one selected month. The screen has a strip of nine month labels
 * centred on that month, the month's total order count, and a daily line chart inside a horizontal
 * scroll view. The selected month lives in tompYears/tompMonths. A horizontal fling on the strip
 * moves it one month back or forward, limited by startYear and the current month. A year wheel
 * opened from the title changes the year. Each change relabels the strip and calls getInfo, whose
 * success callback turns the daily quantities into chart items through getAdateToBdate and
 * setDatas.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.adapter.NumericWheelAdapter;
import com.norvavel.ule.postdistribution.anim.FlipAnimation;
import com.norvavel.ule.postdistribution.common.Deliveryorderstat;
import com.norvavel.ule.postdistribution.common.OrderQuantitys;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.common.statisticscharts.Datas;
import com.norvavel.ule.postdistribution.ui.dialog.DownPopupDialog;
import com.norvavel.ule.postdistribution.ui.view.LineStatisticalFigureView;
import com.norvavel.ule.postdistribution.ui.view.MyHorizontalScrollView;
import com.norvavel.ule.postdistribution.ui.view.OnWheelScrollListener;
import com.norvavel.ule.postdistribution.ui.view.StudyGraphItem;
import com.norvavel.ule.postdistribution.ui.view.WheelView;
import com.norvavel.ule.postdistribution.utils.BindView;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 运单记录
 * 
 */
public class WaybillRecordFragment extends BaseFragment implements GestureDetector.OnGestureListener,View.OnTouchListener{
	/**
	 * Rotation angles for FlipAnimation, set by onFling before startAnim runs. Flip1 to Flip2 is
	 * the outgoing half and Flip3 to Flip4 is the return half run by backAnimation.
	 */
	private static float Flip1, Flip2, Flip3, Flip4;
	@BindView(id = R.id.ll_lift)
	private LinearLayout ll_lift;
	@BindView(id = R.id.ll_num1)
	private LinearLayout ll_num1;
	@BindView(id = R.id.ll_num2)
	private LinearLayout ll_num2;
	@BindView(id = R.id.ll_num3)
	private LinearLayout ll_num3;
	@BindView(id = R.id.ll_num4)
	private LinearLayout ll_num4;
	@BindView(id = R.id.ll_right)
	private LinearLayout ll_right;
	@BindView(id = R.id.ll_num6)
	private LinearLayout ll_num6;
	@BindView(id = R.id.ll_num7)
	private LinearLayout ll_num7;
	@BindView(id = R.id.ll_num8)
	private LinearLayout ll_num8;
	@BindView(id = R.id.ll_num9)
	private LinearLayout ll_num9;
	@BindView(id = R.id.tv_num1)
	private TextView tv_num1;
	@BindView(id = R.id.tv_num2)
	private TextView tv_num2;
	@BindView(id = R.id.tv_num3)
	private TextView tv_num3;
	@BindView(id = R.id.tv_num4)
	private TextView tv_num4;
	@BindView(id = R.id.tv_num6)
	private TextView tv_num6;
	@BindView(id = R.id.tv_num7)
	private TextView tv_num7;
	@BindView(id = R.id.tv_num8)
	private TextView tv_num8;
	@BindView(id = R.id.tv_num9)
	private TextView tv_num9;
	/**
	 * Year picked on the wheel, computed as startYear plus the wheel index. It stays 0 until a
	 * wheel scroll has finished.
	 */
	private int n_year;
	@BindView(id = R.id.tv_order)
	private TextView tv_order;
	@BindView(id = R.id.tv_month_num)
	private TextView tv_month_num;
	@BindView(id = R.id.rl_month)
	private LinearLayout rl_month;
	/**
	 * years, months and dates hold today's date from inittime. They act as the upper bound when
	 * stepping forward through months.
	 */
	private int years;
	private int months;
	/**
	 * Request guard: a month step that is refused clears it, so questGetWayBillInfo skips the
	 * network call once.
	 */
	public boolean isquest = true;
	private int dates;
	private Animation animationlift,animationright;
	private TextView titleview;
	private WheelView year;
	/**
	 * Set by a fling so that only the first backAnimation call after a flip rebuilds the month
	 * strip.
	 */
	private boolean isMonth;
	private DownPopupDialog mDialog;
	private View iv_cancel;
	private View iv_done;
	/**
	 * Wheel index from the last finished scroll; -1 means the dialog was confirmed without
	 * scrolling.
	 */
	private int currentItem = -1;
	private boolean issliding = false;
	/**
	 * Selected year and month, shared by the labels, getDataList and every getInfo call.
	 */
	private int tompYears = 0;
	private int tompMonths = 0;
	private int startYear =2000;//可选择的开始年份
	private int startMonths =1;//可选择的开始月份
	@BindView(id = R.id.ll_datelist)
	private LinearLayout ll_datelist;
	private ArrayList<Datas> dataList;
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		
		// Only a finished scroll records a choice, so tapping Done without scrolling leaves
		// currentItem at -1. Index 0 maps to startYear.
		@Override
		public void onScrollingFinished(WheelView wheel) {
			currentItem = year.getCurrentItem();
			n_year = startYear + currentItem;
		}
	};

	// 滑动监听
	public interface OnScrollListerner{
		public void optionScrollEvent(int state); 
	}
	@BindView(id = R.id.lfv_StatisticsCharts)
	private LineStatisticalFigureView lfv_StatisticsCharts ;
	@BindView(id = R.id.myhsv_StatisticsCharts)
	private MyHorizontalScrollView myhsv_StatisticsCharts ; 
	private ArrayList<PointF> pointList;
	private ArrayList<StudyGraphItem> studyGraphItems;
	GestureDetector mGestureDetector;
	/**
	 * A fling must cover more than 100 pixels horizontally. Because the minimum velocity is 0, any
	 * non-zero horizontal speed is enough.
	 */
	private static final int FLING_MIN_DISTANCE = 100;
	/**
	 * 滑动最小速度
	 */
	private static final int FLING_MIN_VELOCITY = 0;
	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.waybillrecord_fragment, null);
	}

	/**
	 * inittime must run before initHeader, because the title shows years. Both must run before the
	 * first getInfo, which reads tompYears/tompMonths.
	 */
	@Override
	public View initView(View view) {
		inittime();
		initHeader(view);
		initBindView(this, view);
		// Touches on the month strip go through onTouch into this detector, which calls back
		// onFling.
		mGestureDetector = new GestureDetector(this);
		ll_datelist.setOnTouchListener(this);
		// onDown returns false, so the detector does not claim ACTION_DOWN. Being long-clickable
		// makes the view consume it instead, so later move and up events still reach onTouch and a
		// fling can be detected.
		ll_datelist.setLongClickable(true);
		// These animations do not set fill-after, so the strip moves 50 pixels over 500 ms and
		// then snaps back to its place.
		animationlift = new TranslateAnimation(0f, 50f, 0f, 0f);// x方向从0平移到50
		animationlift.setDuration(500);
		animationright = new TranslateAnimation(50f, 0f, 0f, 0f);// x方向从50平移回0
		animationright.setDuration(500);
		//显示月份数量
		tv_month_num.setText(months + "");
		//刷新月份时间
		setDataLiset(dataList);
		// The day argument is passed empty, so the first request asks for the whole current month.
		getInfo(tompYears+"", tompMonths + "", "");
		// Page-view logging; its failure is only printed and does not stop the view from being
		// returned.
		try {
			if (app.user != null) {
				UleMobileLog.onPageChange(acty, app.user.userID + "", "运单记录",
						app.config.marketId + "", "");
			} else {
				UleMobileLog.onPageChange(acty, "", "运单记录",
						app.config.marketId + "", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	/**
	 *	设置月 列表 
	 */
	private void setDataLiset(ArrayList<Datas> datalist){
		// Fills the eight side labels from a nine-entry list produced by getDataList. A null or
		// empty list leaves the labels unchanged.
		if (datalist!= null &&datalist.size()>0) {
			for (int i = 0; i < datalist.size(); i++) {
				// Index 4 has no case because it is the selected month, which is shown in
				// tv_month_num rather than a strip label.
				switch (i) {
				case 0:
					tv_num1.setText(datalist.get(i).month+"");
					break;
				case 1:
					tv_num2.setText(datalist.get(i).month+"");
					break;
				case 2:
					tv_num3.setText(datalist.get(i).month+"");
					break;
				case 3:
					tv_num4.setText(datalist.get(i).month+"");
					break;
				case 5:
					tv_num6.setText(datalist.get(i).month+"");
					break;
				case 6:
					tv_num7.setText(datalist.get(i).month+"");
					break;
				case 7:
					tv_num8.setText(datalist.get(i).month+"");
					break;
				case 8:
					tv_num9.setText(datalist.get(i).month+"");
					break;
				}
			}
		}
		
	}
	/**
	 * Each field reads a fresh Calendar instance. The selected month starts at today's month and
	 * year.
	 */
	private void inittime(){
		years = Calendar.getInstance().get(Calendar.YEAR);
		months = Calendar.getInstance().get(Calendar.MONTH) + 1;
		dates = Calendar.getInstance().get(Calendar.DATE);
		tompMonths = months;
		tompYears = years;
		//刷新文字
		dataList = getDataList(tompYears, tompMonths);
	}
	/**
	 * Builds nine entries in strip order: four months before, the selected month, and four months
	 * after, wrapping across year ends.
	 */
	private ArrayList<Datas> getDataList(int year,int month){
		ArrayList<Datas> list = new ArrayList<Datas>();
		int n_month = 0;
		// 将年和月转换为需要显示的月
		for(int i =9;i>=1;i--){
			// For i = 9 down to 6 this gives month minus 4 up to month minus 1. For month 2, the
			// differences -2 and -1 become 10 and 11 of the previous year, and 0 becomes 12 of the
			// previous year.
			if(i>5){
				n_month = month-(i-5);
				if(n_month> 0 ){
					list.add(new Datas(year, n_month));
				}else if(n_month < 0){
					n_month = n_month+12;
					list.add(new Datas(year-1,n_month));
				}else{
					// A difference of exactly 0 means December of the previous year, because
					// adding 12 is only done for negative values.
					list.add(new Datas(year-1,12));
				}
			}else if(i ==5){
				// The centre entry comes from the tompYears/tompMonths fields, not the parameters.
				// Every caller here passes those same fields.
				list.add(new Datas(tompYears,tompMonths));
			}else{
				// For i = 4 down to 1 this gives month plus 1 up to month plus 4. For month 11,
				// the values 13 and 14 become 1 and 2 of the next year.
				n_month = month+(5-i);
				if(n_month<=12){
					list.add(new Datas(year,n_month));
				}else{
					n_month = n_month -12;
					list.add(new Datas(year+1,n_month));
				}
			}
		}
		for (Datas datas : list) {
		}
		return list;
	}
	/**
	 * Sizes the chart to one third of the display height and reads back its point list. It then
	 * puts the chart back into a cleared scroll view. A null list, which getAdateToBdate returns
	 * for no records, shows the empty-data view instead.
	 */
	private void setDatas(ArrayList<StudyGraphItem> array) {
		if(array!= null && array.size() >0){
			lfv_StatisticsCharts.setData(array, acty.getWindowManager().getDefaultDisplay().getHeight() / 3);
			  pointList = lfv_StatisticsCharts.getPoints();
			  myhsv_StatisticsCharts.removeAllViews();
			  lfv_StatisticsCharts.myinvalidate();
			  myhsv_StatisticsCharts.addView(lfv_StatisticsCharts);
		}else{
			ShowNotData(90);
		}
	}
	/**
	 * Requests the order statistics for a year and month. The callbacks below drive the loading
	 * indicator, labels and chart.
	 */
	private void getInfo(String year, String month, String day) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "delivery.deliveryorder.deliveryorderstat");
		map.put("year", year);
		map.put("month", month);
		// The day key is always sent empty.
		map.put("day", "");

		PostDistributionService pds = new PostDistributionService(
				"/deliveryApp/router/rest", app.config.SERVER_ULE_VPS,
				app.appinfo, app.user, app.dev.deviceInfo, "", "", "", map);
		pds.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {
			public void Success(httptaskresult result, JSONObject response) {
				DoNet();
				app.endLoading();
				if(ValueUtils.isNotEmpty(response)){
					try {
						Deliveryorderstat mDeliveryorderstat = new Deliveryorderstat(response);
						// Only return code "0000" counts as success. Any other code shows the
						// server's returnMessage as a toast.
						if ("0000".equals(mDeliveryorderstat.returnCode)) {
							String monthQuantity = mDeliveryorderstat.monthQuantity;
							// The month total is shown with the 单 suffix only when it passes
							// ValueUtils.isString.
							if (ValueUtils.isString(monthQuantity)) {
								tv_order.setText(monthQuantity+"单");
							}
							try {
								UleMobileLog.onClick(acty, "","运单记录", "运单记录信息", app.user.userID + "");
							} catch (Exception e) {
								e.printStackTrace();
							}
							UleLog.debug("Deliveryorderstat",mDeliveryorderstat.toString());
							ArrayList<OrderQuantitys> waybillRecords = mDeliveryorderstat.mOrderQuantitys;
							ArrayList<StudyGraphItem> atemp = getAdateToBdate(waybillRecords);
							setDatas(atemp);
						} else {
							app.openToast(acty, mDeliveryorderstat.returnMessage);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			public void Start(httptaskresult result) {
				app.startLoading(acty, true);
			}

			public void Failure(httptaskresult result) {
				// Response codes -2 and 200 end loading without showing the network error view;
				// all other codes show it.
				if (result.responseCode==-2||result.responseCode==200) {
				}else{
					ShowNetError(1);
				}
				app.endLoading();
			}

			@Override
			public void TokenFailure(httptaskresult result, JSONObject response) {
				// An expired token sends the user to login instead of showing an error.
				doLogin();
			}
		});
		try {
			pds.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 将每日运单数量转换为统计图数据
	 * @param mOrderQuantitys
	 * @return
	 */
	protected ArrayList<StudyGraphItem> getAdateToBdate(
			ArrayList<OrderQuantitys> mOrderQuantitys) {
		// Returns null, not an empty list, when there are no records. setDatas treats that as no
		// data.
		ArrayList<StudyGraphItem> atemp = null;
		if (mOrderQuantitys != null && mOrderQuantitys.size() > 0) {
			atemp =  new ArrayList<StudyGraphItem>();
			for (int i = 0; i < mOrderQuantitys.size(); i++) {
				OrderQuantitys item = mOrderQuantitys.get(i);
				if (item != null) {
					String day = item.day;
					// Expects day as year-month-day separated by hyphens. Part 2 becomes the
					// chart's x label, and the quantity string is parsed as an int. Parse errors
					// propagate to the try block in the Success callback.
					String[] days = day.split("-");
					if (days != null && days.length > 0) {
						// GregorianCalendar 的月份从0开始
						GregorianCalendar ca=new GregorianCalendar(Integer.parseInt(days[0]), Integer.parseInt(days[1]) - 1, Integer.parseInt(days[2]));		   
						// The weekday number from the calendar is turned into a label by
						// UtilTools.getWeek and stored with the item.
						int j = ca.get(Calendar.DAY_OF_WEEK);
						String days_i = UtilTools.getWeek(j); 
						StudyGraphItem stitem = new StudyGraphItem(days[2],Integer.parseInt(item.quantity), days_i);
						atemp.add(stitem);
					}
				}
			}
		}
		return atemp;
	}


	/**
	 * Sets the header background and shows the year in the title with an icon on its right. The
	 * title opens the year dialog. The right-hand message image is added but kept invisible.
	 */
	private void initHeader(View view) {
		Drawable drawable = getResources().getDrawable(
				R.drawable.waybilltitlebg);
		header.setBackgroundImg(drawable);
		titleview = header.getTitleview();
		titleview.setText(years + "");
		Drawable d = getResources().getDrawable(R.drawable.titleicom);
		d.setBounds(0, 0, UtilTools.dip2Px(acty, 15),
				UtilTools.dip2Px(acty, 13));
		titleview.setCompoundDrawables(null, null, d, null);
		titleview.setCompoundDrawablePadding(UtilTools.dip2Px(acty, 2));
		header.setRightVisible(View.INVISIBLE);
		header.removeRight();

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ImageView imageroot = new ImageView(acty);
		Drawable drawableim = getResources().getDrawable(R.drawable.message);
		drawableim.setBounds(0, 0, UtilTools.dip2Px(acty, 22),
				UtilTools.dip2Px(acty, 19));
		imageroot.setImageDrawable(drawableim);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageroot.setLayoutParams(lp);
		header.setRightView(imageroot);
		header.setRightVisible(View.INVISIBLE);
		header.setRightOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				app.openToast(acty, "消息");
			}
		});
		titleview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openYaerDialog();
			}
		});
	}
	/**
	 * Builds a fresh dialog and wheel on each open. The Done and Cancel buttons route to onClick
	 * through this fragment.
	 */
	private void openYaerDialog() {
		mDialog = new DownPopupDialog(getActivity());
		View anotherView = LayoutInflater.from(acty).inflate(
				R.layout.year_selection_dialog_layout, null);
		iv_cancel = anotherView.findViewById(R.id.iv_cancel);
		iv_done = anotherView.findViewById(R.id.iv_done);
		year = (WheelView) anotherView.findViewById(R.id.year);
		iv_cancel.setOnClickListener(this);
		iv_done.setOnClickListener(this);
		mDialog.addContentView(anotherView);
		// Local current year bounding the wheel from startYear up to it. The wheel starts on the
		// current year, not on the selected year.
		int n_year = Calendar.getInstance().get(Calendar.YEAR);
		year = (WheelView) anotherView.findViewById(R.id.year);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(acty,startYear, n_year);
		yearAdapter.setLabel("年");
		year.setViewAdapter(yearAdapter);
		year.setCyclic(true);
		year.setCurrentItem(n_year - startYear);
		// Attaches the listener that records currentItem and n_year when a scroll stops.
		year.addScrollingListener(scrollListener);
		mDialog.show();
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cancel:
			// Clearing currentItem means a scrolled but cancelled choice is not applied the next
			// time Done is tapped.
			currentItem = -1;
			mDialog.dismiss();
			break;
		case R.id.iv_done:
			Log.e("n_year", n_year+""+"currentItem"+currentItem);
			// currentItem is set from the wheel only when a scroll finishes. Choosing another year
			// resets the month to 1, while the same year keeps it. With no scroll, the year falls
			// back to the current calendar year and the month is kept, capped at months.
			if (currentItem!= -1) {
				// A wheel year different from the selected one resets the month to 1; the same
				// year keeps it.
				if (n_year!=0) {
					if (n_year == tompYears) {
						tompYears = n_year;
					}else if (n_year<tompYears) {
							tompYears=n_year;
							tompMonths=1;
					}else if (n_year>tompYears) {
							tompYears= n_year;
							tompMonths = 1;
					}
				}
				currentItem = -1 ;
			}else{
				tompYears = Calendar.getInstance().get(Calendar.YEAR);
				if (tompYears == years && tompMonths > months) {
					tompMonths = months;
				}
			}
			Log.e("tompYears", tompYears+"");
			// Applies the choice everywhere: month label, title, strip, and a new request. isquest
			// is restored so later flings can request again.
			tv_month_num.setText(tompMonths+"");
			titleview.setText(tompYears + "");
			setDataLiset(getDataList(tompYears,tompMonths));
			getInfo(tompYears + "", tompMonths + "", "");
			isquest = true;
			mDialog.dismiss();
			break;

		}
	}

	/**
	 * Rotates the view from Flip1 to Flip2 around its centre with depth 67.5 over 500 ms.
	 * Fill-after holds the end angle until backAnimation starts the return half.
	 */
	private void startAnim(View v) {
		final float centerX = v.getWidth() / 2.0f;
		final float centerY = v.getHeight() / 2.0f;
		float depthZ = 67.5f;
		Animation an2 = new FlipAnimation(Flip1, Flip2, centerX, centerY,
				depthZ, true);
		an2.setAnimationListener(new OLAnimationListener());
		an2.setDuration(500);
		an2.setFillAfter(true);
		an2.setInterpolator(new AccelerateInterpolator());
		v.startAnimation(an2);
	}

	/**
	 * One listener is attached per startAnim call, and each runs backAnimation on all three
	 * flipped views. That is why backAnimation relies on isMonth to refresh the strip only once.
	 */
	private class OLAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation arg0) {
			backAnimation(tv_num4);
			backAnimation(tv_num6);
			backAnimation(rl_month);
			
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {

		}

		@Override
		public void onAnimationStart(Animation arg0) {

		}

	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX,
			float velocityY) {// 滑动手势
		// A rightward fling steps back one month. The strip slides right, and the flip runs 0 to
		// -90 and then -270 to -360.
		if (end.getX() - start.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {// 向右滑去
			ll_lift.startAnimation(animationlift);
			ll_num1.startAnimation(animationlift);
			ll_num2.startAnimation(animationlift);
			ll_num3.startAnimation(animationlift);
			ll_num4.startAnimation(animationlift);
			ll_right.startAnimation(animationlift);
			ll_num6.startAnimation(animationlift);
			ll_num7.startAnimation(animationlift);
			ll_num8.startAnimation(animationlift);
			ll_num9.startAnimation(animationlift);
			Flip1 = 0;
			Flip2 = -90;
			Flip3 = -270;
			Flip4 = -360;
			startAnim(tv_num4);
			startAnim(tv_num6);
			startAnim(rl_month);
			isMonth = true;
			issliding = false;
			// From month 1 this wraps to December of the previous year. If that year is before
			// startYear, the step is undone (back to month 1 of the next year), a toast is shown,
			// and the request is skipped.
			if((tompMonths -1)>=startMonths){
				tompMonths	= tompMonths -1;
			}else{
				tompMonths = 12;
				tompYears = tompYears -1;
				if ((tompYears)>=startYear) {
					tv_month_num.setText(tompMonths+"");
					titleview.setText(tompYears + "");
				}else{
					tompMonths =1;
					tompYears = tompYears +1;
					isquest = false ;
					app.openToast(acty, "亲，您选择的日期超出有效范围！");
				}
			}
				// With startMonths at 1 and the month already kept at or above it, this normally
				// just updates the month label. The other branches undo the step and block the
				// request.
				if (tompYears>=startYear) {
					if (tompMonths>=startMonths) {
						tv_month_num.setText(tompMonths+"");
					}else{
						tompMonths = tompMonths +1;
						isquest = false ;
						app.openToast(acty, "亲，您选择的日期超出有效范围！");
					}
				}else {
						tompMonths = tompMonths +1;
						isquest = false ;
						app.openToast(acty, "亲，您选择的日期超出有效范围！");
				}
			questGetWayBillInfo();
		} else if (start.getX() - end.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {// 向左滑去
			// A leftward fling steps forward one month, with the flip angles mirrored: 0 to 90,
			// then 270 to 360.
			ll_lift.startAnimation(animationright);
			ll_num1.startAnimation(animationright);
			ll_num2.startAnimation(animationright);
			ll_num3.startAnimation(animationright);
			ll_num4.startAnimation(animationright);
			ll_right.startAnimation(animationright);
			ll_num6.startAnimation(animationright);
			ll_num7.startAnimation(animationright);
			ll_num8.startAnimation(animationright);
			ll_num9.startAnimation(animationright);
			Flip1 = 0;
			Flip2 = 90;
			Flip3 = 270;
			Flip4 = 360;
			startAnim(tv_num4);
			startAnim(tv_num6);
			startAnim(rl_month);
			isMonth = true;
			issliding = true;
			// In the current year the month may not pass today's month. A step past it is undone
			// and the request is blocked.
			if(tompYears == years){
				tompMonths = tompMonths + 1;
				if(tompMonths <= months ){
					tv_month_num.setText(tompMonths+"");
				}else{
					tompMonths = tompMonths-1;
					isquest = false ;
					app.openToast(acty, "亲，您选择的日期超出有效范围！");
				}
			}else if (tompYears>years) {
				// A selected year after the current one cannot step forward at all.
				isquest = false ;
				app.openToast(acty, "亲，您选择的日期超出有效范围！");
			}else if((tompYears<years)&&tompYears>=startYear){
					// Before the current year, December wraps to January of the next year, and the
					// title is updated. For example, December of last year becomes January of this
					// year.
					tompMonths = tompMonths +1;
					if(tompMonths <= 12){
						tv_month_num.setText(tompMonths+"");
					}
					if (tompMonths >12) {
						tompMonths = 1;
						tompYears = tompYears +1;
						tv_month_num.setText(tompMonths+"");
						titleview.setText(tompYears + "");
					}
			}
			questGetWayBillInfo();
		}
		return false;
	}

	/**
	 * Requests the selected month unless a refused step cleared isquest. It always restores the
	 * flag, so one refusal blocks only that one request.
	 */
	private void questGetWayBillInfo() {
		if(isquest){
			getInfo(tompYears + "", tompMonths + "", "");
		}
		isquest = true;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {  
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("touch", "touch");
		// The detector's result is returned as the touch result. onDown is false and onFling
		// always returns false.
		return mGestureDetector.onTouchEvent(event);
	}
	/**
	 * Runs the return half of the flip from Flip3 to Flip4. The first call after a fling rebuilds
	 * the strip for the new month, so the labels change between the two halves.
	 */
	private void backAnimation(View view) {
		if (isMonth) {
			setDataLiset(getDataList(tompYears,tompMonths));
			isMonth = false;
		}
		Animation an1 = new FlipAnimation(Flip3, Flip4, view.getWidth() / 2.0f,
				view.getHeight() / 2.0f, 67.5f, false);
		an1.setDuration(500);
		an1.setFillAfter(true);
		an1.setInterpolator(new AccelerateInterpolator());
		view.startAnimation(an1);
	}
	/**
	 * When the network comes back, the error view is cleared and the selected month is fetched
	 * again; losing the network shows the error view.
	 */
	@Override
	public void notifyNetworkChange(boolean hasNetwork) {
		if(hasNetwork){
			DoNet();
			getInfo(tompYears + "", tompMonths + "", "");
		}else{
			ShowNetError(120);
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
