/*
 * Drives the delivery staff home screen: a two-tab order list with pull-to-refresh and paging, a
 * sliding side menu with profile, on/off-work switch and navigation items, an exit confirmation
 * dialog, and head-picture capture and upload. Each server call builds a parameter map, wraps it
 * in a PostDistributionService and reacts in its Success, Start, Failure and TokenFailure
 * callbacks, so results arrive later and update views and fields from there. The list requests
 * share the fields method, gesture, pageNo and tag: a click or pull sets them, getOrderList reads
 * method to pick the request, and setData reads gesture and tag to decide whether to replace or
 * append rows. One instance is the click listener for the menu, both tabs and both dialogs, and
 * onClick branches on the view id.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.liberary.UleTakePic.Manager.UleTakePicManager;
import com.norvavel.ule.liberary.UleTakePic.Manager.UleTakePicManager.UleTakePicManagerEventLinster;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.adapter.NofinishrouteorderlistAdapter;
import com.norvavel.ule.postdistribution.common.Nofinishrouteorderlist;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.common.PostDistributionService.PostDistributionServiceLinstener;
import com.norvavel.ule.postdistribution.common.RouteOrdersInfo;
import com.norvavel.ule.postdistribution.location.LocationMapManager;
import com.norvavel.ule.postdistribution.pullrefresh.ui.PullToRefreshBase;
import com.norvavel.ule.postdistribution.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.norvavel.ule.postdistribution.pullrefresh.ui.PullToRefreshListView;
import com.norvavel.ule.postdistribution.slidingmenu.SlidingMenu;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.dialog.DownPopupDialog;
import com.norvavel.ule.postdistribution.ui.view.MyTextView;
import com.norvavel.ule.postdistribution.utils.BindView;
import com.norvavel.ule.postdistribution.utils.CircleImageTool;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.postdistribution.utils.ValueUtils;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements OnClickListener {
	private SlidingMenu menu;
	private ImageView iv_switch, iv_headIcon;
	private TextView tv_unfinish, tv_finish, tv_finish_count, tv_name,
			tv_forPickUp_count;
	private MyTextView tv_unfinish_count;
	/**
	 * Holds the server's work status as WORK_ON or WORK_OFF; it stays null until getWorkStatus
	 * succeeds, and switchworkStatus checks that before sending a change.
	 */
	private String workStatus;
	private ImageView view_forallOrder;
	private ImageView view_forunfinish;
	private PullToRefreshListView list_order;
	private NofinishrouteorderlistAdapter adapter;
	private static final String WORK_OFF = "2";
	private static final String WORK_ON = "1";
	// 网络请求拉取表取位置标志
	private int method;
	/**
	 * Selects the request in getOrderList: UNFINISHED_ORDER asks for unfinished route orders with
	 * no paging parameters, FINISHED_ORDER asks for all route orders one page at a time.
	 */
	private static final int UNFINISHED_ORDER = 1;
	private static final int FINISHED_ORDER = 2;
	// 网络数据请求分页标志,ListView 加载逻辑标志
	private int pageNo = 1;// 当前页
	private int pageCount = 10;// 每页显示条数

	/**
	 * Paging state, HASMOREDATA or NOMOREDATA, set from the size of the last page returned: fewer
	 * rows than pageCount means the end was reached. With pageCount 10, a page of 7 rows sets
	 * NOMOREDATA.
	 */
	private int tag = -1;
	/**
	 * Records which action started the current list request (PULLDOWN, PULLUP, BUTTON_SWICH or
	 * REFRESH); the callbacks of getOrderList and setData read it after the response arrives, so
	 * it must be set before getOrderList is called.
	 */
	private int gesture = -1;
	private boolean hadIntercept = false;
	private static final int NOMOREDATA = 3;// 表示没有更多数据
	private static final int HASMOREDATA = 4;// 表示还有更多数据
	private static final int PULLDOWN = 5;// 表示正在加载下拉
	private static final int PULLUP = 6;// 表示正在加载上拉
	private static final int BUTTON_SWICH = 7;// 表示点击按钮切换
	private static final int REFRESH = 8;// 表示重新刷新数据，不加载loading框
	private FrameLayout list_frame;
	private Handler handler = null;
	private DownPopupDialog mDialog;
	@BindView(id = R.id.ll_confirm, click = true)
	private LinearLayout ll_confirm;
	@BindView(id = R.id.ll_exit, click = true)
	private LinearLayout ll_exit;
	private DownPopupDialog edit;
	private Button editDialog_picture_BN = null;
	private Button editDialog_cancel_BN = null;
	private ListView listView;
	/**
	 * Page of orders from the latest list response; setData overwrites it with each response.
	 */
	private ArrayList<RouteOrdersInfo> mOrdersInfosList;
	// 拍照
	private UleTakePicManager mUleTPM = null;// 拍照上传的插件
	// 图片的宽度和高度
	private int mPicWidth = 0;
	private int mPicHeight = 0;

	@SuppressLint("InflateParams")
	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.homefragment, null);// 首页界面
	}

	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
	public View initView(View v) {
		// Sets up the header, side menu, list and listeners; no list request is sent from here,
		// the list is fetched by the retry view, a network change, a pull or a tab click.
		header.setTitleText("我的运单");
		header.removeRight();
		header.removeRight1();

		// 进来开启定位
		LocationMapManager.getInstance().startLoaction(acty);

		// //////////////////////////////////设置扫码按钮//////////////////////////////
		RelativeLayout.LayoutParams lp_wap = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView img = new ImageView(acty);
		Drawable drawableRight = getResources().getDrawable(R.drawable.saoma);
		drawableRight.setBounds(0, 0, UtilTools.dip2Px(acty, 22),
				UtilTools.dip2Px(acty, 19));
		img.setImageDrawable(drawableRight);
		lp_wap.addRule(RelativeLayout.CENTER_IN_PARENT);
		img.setLayoutParams(lp_wap);
		header.setRightView(img);
		header.setRightVisible(View.VISIBLE);
		ImageView img1 = new ImageView(acty);
		Drawable drawableLeft = getResources().getDrawable(R.drawable.user);
		drawableLeft.setBounds(0, 0, UtilTools.dip2Px(acty, 19),
				UtilTools.dip2Px(acty, 22));
		BitmapDrawable bitmapDrawable = new BitmapDrawable();
		header.setLeftBackground(bitmapDrawable);
		header.setleftImag(drawableLeft);
		// ///////////////////////////////////////////////////////////////////////
		// /////////////////////////////设置SlidingMenu////////////////////////////
		// 配置滑动菜单
		menu = new SlidingMenu(acty);
		menu.setMode(0);
		// 设置触摸屏幕的模式
		menu.setTouchModeAbove(2);
		menu.setTouchModeBehind(2);
		final View menuView = LayoutInflater.from(acty).inflate(
				R.layout.copyofslidingmenu, null);
		menu.setBehindWidth(UtilTools.dip2Px(acty, 98));
		menu.setBehindScrollScale(0);
		menu.setSlidingEnabled(true);
		menu.attachToActivity(acty, 1);

		menu.setMenu(menuView);

		// The left header button toggles the side menu and hides itself while the menu is open,
		// the same rule initMenuStatus and the iv_hideMenu click apply.
		header.setLeftOnclick(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UleMobileLog.onClick(acty, "", "首页菜单", "个人中心", app.user.userID);
				menu.toggle();
				if (menu.isMenuShowing()) {
					header.setLeftVisible(View.GONE);
				}else{
					header.setLeftVisible(View.VISIBLE);
				}
			}
		});

		// ///////////////////////////////////////////////////////////////////////
		// ///////////////////////////////设置ListView////////////////////////////
		ll_net.setOnClickListener(new OnClickListener() {

			// The network retry view reloads the list for the current tab and the work status.
			// REFRESH is neither PULLDOWN nor PULLUP, so the request shows the loading dialog and
			// setData neither replaces nor appends rows.
			@Override
			public void onClick(View v) {
				gesture = REFRESH;
				getOrderList();
				getWorkStatus();
			}
		});
		header.setRightOnclick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The scan button opens CaptureActivity.
				startActivity(new Intent(acty, CaptureActivity.class));
			}
		});
		view_forunfinish = (ImageView) v.findViewById(R.id.view_forunfinish);
		view_forallOrder = (ImageView) v.findViewById(R.id.view_forallOrder);
		// The screen starts on the unfinished tab: its marker is visible, method is
		// UNFINISHED_ORDER and pull-up stays disabled until the finished tab is chosen.
		view_forunfinish.setVisibility(View.VISIBLE);
		view_forallOrder.setVisibility(View.INVISIBLE);
		method = UNFINISHED_ORDER;
		initGesture();
		list_frame = (FrameLayout) v.findViewById(R.id.list_frame);

		// The pull-to-refresh list is created in code and added to list_frame rather than declared
		// in the layout.
		list_order = new PullToRefreshListView(acty);
		list_frame.addView(list_order);
		list_order.setPullRefreshEnabled(true);// 设置可以下拉刷新
		list_order.setPullLoadEnabled(false);// 设置不可以加载更多

		list_order
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						/**
						 * 添加下拉刷新逻辑
						 */
						pageNo = 1;
						// A pull-down always restarts at page 1, and setData then replaces the
						// adapter's rows.
						gesture = PULLDOWN;
						getOrderList();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						/**
						 * 添加上拉加载功能逻辑
						 */
						gesture = PULLUP;
						// pageNo advances only while more data is expected; after NOMOREDATA the
						// same page is asked for again and setData shows a toast instead of
						// appending. Example: with pages of 10, a first page of 10 rows gives
						// HASMOREDATA, so this pull requests page 2.
						if (tag == HASMOREDATA) {
							pageNo++;
						}
						getOrderList();
					}
				});
		listView = list_order.getRefreshableView();
		
		adapter = new NofinishrouteorderlistAdapter(acty,
				R.layout.order_item, 0);
		listView.setAdapter(adapter);
		// Transparent cache hint and background and an empty drawable as divider, so rows draw
		// without separator lines.
		listView.setCacheColorHint(0);
		listView.setBackgroundColor(0x00FFFFFF);
		listView.setDivider(new BitmapDrawable());
		listView.setSelector(R.drawable.transparent_black);

		// /////////////////////////////////////////////////////////////////////
		// ////////////////////////////隐藏SlidingMenu///////////////////////////
		ImageView img_hide = (ImageView) menuView.findViewById(R.id.iv_hideMenu);

		img_hide.setOnClickListener(this);
		menuView.findViewById(R.id.lin_headIcon).setOnClickListener(this);
		iv_headIcon = (ImageView) menuView.findViewById(R.id.iv_headIcon);
		tv_name = (TextView) menuView.findViewById(R.id.tv_name);
		iv_switch = (ImageView) menuView.findViewById(R.id.iv_switch);
		iv_switch.setOnClickListener(this);
		menuView.findViewById(R.id.lin_history).setOnClickListener(this);
		View view_gesture = menuView.findViewById(R.id.lin_gesture);
		// The gesture item is shown explicitly and, like the other menu items, routed to onClick.
		view_gesture.setVisibility(View.VISIBLE);
		view_gesture.setOnClickListener(this);
		// 规则制度
		menuView.findViewById(R.id.lin_rule).setOnClickListener(this);
		menuView.findViewById(R.id.lin_setting).setOnClickListener(this);
		menuView.findViewById(R.id.iv_exit).setOnClickListener(this);
		menuView.findViewById(R.id.iv_hideMenu).setOnClickListener(this);
		tv_unfinish = (TextView) v.findViewById(R.id.tv_unfinish);
		tv_unfinish.setOnClickListener(this);
		tv_unfinish_count = (MyTextView) v
				.findViewById(R.id.tv_unfinish_count);

		tv_finish = (TextView) v.findViewById(R.id.tv_finish);
		tv_finish.setOnClickListener(this);

		// ///////////////////////////////////////////////////////////////////////
		// ////////////////////////////首次菜单动画///////////////////////////////
		if (ValueUtils.isString(app.postUser.mDsInfo.headPic)) {
			ImageLoader.getInstance().displayImage(
					app.postUser.mDsInfo.headPic, iv_headIcon, app.option,
					mImageLoadingListener);
		}
		initMenuStatus();
		// The unfinished badge starts at 0 and hidden; setData shows it once a nonzero count
		// arrives.
		tv_unfinish_count.SetText("0");
		tv_unfinish_count.setVisibility(View.INVISIBLE);
		tv_unfinish.setTextColor(getResources().getColor(R.color.green));
		tv_finish.setTextColor(getResources().getColor(R.color.white));
		tv_name.setText(app.postUser.mDsInfo.name);

		// The photo manager and the picture size must be ready before the head icon can be
		// clicked, since onClick uses both.
		initUleTakePicManagerInfo();
		setFetchView();

		// Logging is wrapped so an error in it cannot stop initView from returning the view;
		// app.user may be null here, and then the user id is sent empty.
		try {
			if (app.user != null) {
				UleMobileLog.onPageChange(acty, app.user.userID + "", "个人中心菜单", app.config.marketId + "", "");
			}else{
				UleMobileLog.onPageChange(acty, "", "个人中心菜单", app.config.marketId + "", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * 初始化下拉，上拉加载的逻辑标志位
	 */
	private void initGesture() {
		// Resets paging to its start: page 1, gesture PULLDOWN and more data assumed. setData
		// calls it after replacing rows, so a later pull-up counts pages from 1 again.
		tag = HASMOREDATA;
		gesture = PULLDOWN;
		pageNo = 1;
	}

	private void initMenuStatus() {

		// The menu opens by itself only when either preference still holds its own key name as
		// value; both are then set to show, so later calls close the menu instead.
		String firstInfromActivte = app
				.getSharedPreferences("firstInfromActivte");
		String firstInfromLogin = app.getSharedPreferences("firstInfromLogin");
		if (firstInfromActivte.equals("firstInfromActivte")
				|| firstInfromLogin.equals("firstInfromLogin")) { // 刚启动时出来菜单
			if (!menu.isMenuShowing()) {
				menu.toggle();
				app.setSharedPreferences("firstInfromActivte", "show");
				app.setSharedPreferences("firstInfromLogin", "show");
			}
		} else {
			if (menu.isMenuShowing()) {
				menu.toggle();
			}
		}
		// The header's left icon is hidden exactly while the menu is showing.
		if (menu.isMenuShowing()) {
			header.setLeftVisible(View.GONE);
		} else {
			header.setLeftVisible(View.VISIBLE);
		}
	}

	private void getWorkStatus() {
		// Asks the server for the current work status; on return code 0000 it stores it and sets
		// the switch icon, WORK_ON showing work and WORK_OFF showing breakbreak, while any other
		// value keeps the old icon.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "delivery.deliverystaff.getreceivetype");
		PostDistributionService mPDS = new PostDistributionService("/deliveryApp/router/rest",
				app.config.SERVER_ULE_VPS, app.appinfo, app.user,
				app.dev.deviceInfo, "", "", "", map);
		mPDS.setPostDistributionServiceLinstener(new PostDistributionServiceLinstener() {

			@Override
			public void Success(httptaskresult result, JSONObject success) {
				app.endLoading();
				try {
					ResultViewModle viewModle = new ResultViewModle(success);
					if ("0000".equals(viewModle.returnCode)) {
						workStatus = viewModle.workStatus;
						if (workStatus.equals(WORK_ON)) {
							iv_switch.setImageResource(R.drawable.work);
						} else if (workStatus.equals(WORK_OFF)) {
							iv_switch.setImageResource(R.drawable.breakbreak);
						}
					} else {
						app.openToast(acty, viewModle.returnMessage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void Start(httptaskresult result) {
				app.startLoading(acty, true);
			}

			@Override
			public void Failure(httptaskresult result) {
				app.openToast(acty, "请求失败");
				app.endLoading();
			}

			@Override
			public void TokenFailure(httptaskresult result, JSONObject object) {
				// A token failure hands over to doLogin instead of showing an error; every request
				// in this class does the same.
				doLogin();
			}
		});
		try {
			mPDS.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getOrderList() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Only the finished tab sends pageNo and pageCount; the unfinished request carries just
		// the method name.
		switch (method) {
		case UNFINISHED_ORDER:
			map.put("method", "delivery.deliveryorder.nofinishrouteorderlist");
			break;
		case FINISHED_ORDER:
			map.put("method", "delivery.deliveryorder.allrouteorderlist");
			map.put("pageNo", pageNo + "");
			map.put("pageCount", pageCount + "");
			break;
		default:
			break;
		}
		PostDistributionService mPDS = new PostDistributionService("/deliveryApp/router/rest",
				app.config.SERVER_ULE_VPS, app.appinfo, app.user,
				app.dev.deviceInfo, "", "", "", map);
		mPDS.setPostDistributionServiceLinstener(new PostDistributionServiceLinstener() {
			Nofinishrouteorderlist item;

			@Override
			public void Success(httptaskresult result, JSONObject success) {
				DoNet();
				app.endLoading();
				// Both refresh headers are closed on every response, whichever gesture started the
				// request.
				list_order.onPullDownRefreshComplete();
				list_order.onPullUpRefreshComplete();
				try {
					item = new Nofinishrouteorderlist(success);
					Log.e("item", item.toString());
					if (item != null) {
						// setData runs for any return code, so the badge and list follow the reply
						// even on an error code, which is then also shown as a toast.
						if ("0000".equals(item.returnCode)) {
							setData(item);
						} else {
							setData(item);
							app.openToast(acty, item.returnMessage);
						}
					} else {
						adapter.removedata();
						adapter.setmDatas(mOrdersInfosList);
						adapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void Start(httptaskresult result) {
				// A pull-down shows no loading dialog; every other gesture, including a tab switch
				// and REFRESH, does.
				if (gesture != PULLDOWN) {
					app.startLoading(acty, true);
				}

			}

			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				ShowNetError(0);
				list_order.onPullDownRefreshComplete();
				list_order.onPullUpRefreshComplete();
				// A failed pull-up gives back the page it advanced, so the next pull-up asks again.
				if (gesture == PULLUP && tag == HASMOREDATA && pageNo > 1) {
					pageNo--;
				}
				// After a failed tab switch the previous tab's rows are cleared so they are not
				// shown under the new tab.
				if (gesture == BUTTON_SWICH) {
					adapter.removedata();
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void TokenFailure(httptaskresult result, JSONObject object) {
				doLogin();
			}
		});
		try {
			mPDS.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void setData(Nofinishrouteorderlist nfrol) {
		mOrdersInfosList = nfrol.mOrdersInfosList;

		// The badge is updated only on the unfinished tab and only when the count is non-empty; a
		// count of "0" hides it.
		if (method == UNFINISHED_ORDER
				&& !TextUtils.isEmpty(nfrol.noCompletedRouteOrderNum)) {
			tv_unfinish_count.SetText(nfrol.noCompletedRouteOrderNum);
			if (nfrol.noCompletedRouteOrderNum.equals("0")) {
				tv_unfinish_count.setVisibility(View.INVISIBLE);
			} else {
				tv_unfinish_count.setVisibility(View.VISIBLE);
			}
		}
		if (mOrdersInfosList != null) {
			// A pull-down or tab switch replaces all rows and scrolls back to the top; initGesture
			// then resets pageNo to 1 and gesture to PULLDOWN before tag is set from the page
			// size.
			if (gesture == PULLDOWN || gesture == BUTTON_SWICH) {
				adapter.removedata();
				adapter.setmDatas(mOrdersInfosList);
				adapter.notifyDataSetInvalidated();
				// 下拉刷新可以直接setSelection(0);
				listView.setSelectionAfterHeaderView();
				initGesture();
				// With pageCount 10, a first page of 10 rows gives HASMOREDATA and lets the next
				// pull-up ask for page 2; 9 rows give NOMOREDATA.
				if (nfrol.mOrdersInfosList.size() < pageCount) {
					tag = NOMOREDATA;
				} else {
					tag = HASMOREDATA;
				}
			} else if (gesture == PULLUP) {
				// A pull-up appends only while more data was expected; tag is then recomputed from
				// this page, so a repeated page that now holds 10 rows turns paging back on.
				if (tag != NOMOREDATA) {
					adapter.getmDatas().addAll(mOrdersInfosList);
					adapter.notifyDataSetChanged();
				} else {
					app.openToast(acty, "已经没有更多数据");
				}
				if (nfrol.mOrdersInfosList.size() < pageCount) {
					tag = NOMOREDATA;
				} else {
					tag = HASMOREDATA;
				}
			}
		}
		// The empty view is shown whenever the adapter ends up with no rows, including when the
		// response carried no list.
		if (adapter.getmDatas().size() == 0) {
			ShowNotData(0);
		}
	}

	@Override
	public boolean onBackPressed() {
		openEditDialog();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
		// These two buttons exist only in the picture dialog built by openEditDialogForPic, so
		// edit is already set when they are clicked.
		case R.id.editDialog_cancel_BN:// 取消
			if ( edit.isShowing() )
				edit.dismiss();
			break;
		case R.id.editDialog_picture_BN:// 拍照
			if ( edit.isShowing() )
				edit.dismiss();
			// The size comes from setFetchView; the taken picture returns through the listener set
			// in initUleTakePicManagerInfo, which passes it to getData2Net for upload.
			mUleTPM.openCamera4Pic(HomeFragment.this.getActivity(),
					UtilTools.getTempPath(app), true, mPicWidth, mPicHeight);
			break;
		// Confirm and cancel belong to the dialog built by openEditDialog, which sets mDialog
		// before either can be clicked.
		case R.id.ll_confirm:
			UleMobileLog.onClick(acty, "", "个人中心", "退出APP", app.user.userID);
			app.openToast(acty, "确认退出");
			app.exit();
			mDialog.dismiss();
			break;
		case R.id.ll_exit:
			app.openToast(acty, "取消退出");
			mDialog.dismiss();
			break;
		case R.id.lin_history:
			UleMobileLog.onClick(acty, "", "个人中心", "运单记录", app.user.userID);
			// Each menu item starts HomeActivity with its own fragment_code extra.
			Intent intent = new Intent(acty, HomeActivity.class);
			intent.putExtra("fragment_code", 279);
			startActivity(intent);
			break;
		case R.id.lin_rule:
			UleMobileLog.onClick(acty, "", "个人中心", "规则制度", app.user.userID);
			Intent intentRule = new Intent(acty, HomeActivity.class);
			intentRule.putExtra("fragment_code", 516);
			startActivity(intentRule);
			break;
		case R.id.lin_headIcon:
			UleMobileLog.onClick(acty, "", "个人中心", "更新头像", app.user.userID);
			this.openEditDialogForPic();
			break;
		case R.id.lin_setting:
			UleMobileLog.onClick(acty, "", "个人中心", "设置", app.user.userID);
			intent = new Intent(acty, HomeActivity.class);
			intent.putExtra("fragment_code", 275);
			startActivity(intent);
			break;
		case R.id.lin_gesture:
			UleMobileLog.onClick(acty, "", "个人中心", "安全手势", app.user.userID);
			// An empty stored gesturePassword selects one fragment_code, a stored one selects
			// another.
			if (TextUtils.isEmpty(app.getSharedPreferences("gesturePassword"))) {
				// 为空，去设置
				intent = new Intent(acty, HomeActivity.class);
				intent.putExtra("fragment_code", 665);
				startActivity(intent);
			} else {
				// 不为空，去改变手势
				intent = new Intent(acty, HomeActivity.class);
				intent.putExtra("fragment_code", 514);
				startActivity(intent);
			}
			break;
		// Unfinished tab: pull-up is disabled because this request has no paging, and pageNo and
		// gesture are reset before the request so setData replaces the rows.
		case R.id.tv_unfinish:
			UleMobileLog.onClick(acty, "", "首页Tab菜单", "全部运单", app.user.userID);
			method = UNFINISHED_ORDER;
			view_forunfinish.setVisibility(View.VISIBLE);
			view_forallOrder.setVisibility(View.INVISIBLE);
			list_order.setPullLoadEnabled(false);
			tv_unfinish.setTextColor(getResources().getColor(R.color.green));
			tv_finish.setTextColor(getResources().getColor(R.color.white));
			pageNo = 1;
			gesture = BUTTON_SWICH;
			getOrderList();
			break;
		case R.id.tv_finish:
			UleMobileLog.onClick(acty, "", "首页Tab菜单", "未完成运单", app.user.userID);
			// Finished tab: pull-up paging is enabled and the list restarts from page 1.
			method = FINISHED_ORDER;
			view_forunfinish.setVisibility(View.INVISIBLE);
			view_forallOrder.setVisibility(View.VISIBLE);
			list_order.setPullLoadEnabled(true);
			tv_unfinish.setTextColor(getResources().getColor(R.color.white));
			tv_finish.setTextColor(getResources().getColor(R.color.green));
			pageNo = 1;
			gesture = BUTTON_SWICH;
			getOrderList();
			break;
		case R.id.iv_exit:
			openEditDialog();
			break;
		case R.id.iv_switch:
			UleMobileLog.onClick(acty, "", "个人中心", "上下班", app.user.userID);
			switchworkStatus();
			break;
		case R.id.iv_hideMenu:
			menu.toggle();
			if (menu.isMenuShowing()) {
				header.setLeftVisible(View.GONE);
			}else{
				header.setLeftVisible(View.VISIBLE);
			}
		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void openEditDialog() {
		// A new dialog and content view are built on every call, and ll_confirm and ll_exit are
		// rebound to the new view.
		mDialog = null;
		mDialog = new DownPopupDialog(acty);
		View view = LayoutInflater.from(acty).inflate(
				R.layout.personal_edit_dialog_layout, null);
		mDialog.addContentView(view);
		ll_confirm = (LinearLayout) view.findViewById(R.id.ll_confirm);
		ll_exit = (LinearLayout) view.findViewById(R.id.ll_exit);

		ll_confirm.setOnClickListener(this);
		ll_exit.setOnClickListener(this);
		mDialog.show();
	}

	@SuppressLint("InflateParams")
	private void openEditDialogForPic() {
		// The picture dialog is also rebuilt on each open, with both buttons routed to onClick.
		edit = new DownPopupDialog(HomeFragment.this.getActivity());
		View view = LayoutInflater.from(HomeFragment.this.getActivity())
				.inflate(R.layout.personal_editpic_dialog_layout, null);
		edit.addContentView(view);
		editDialog_picture_BN = (Button) view
				.findViewById(R.id.editDialog_picture_BN);
		editDialog_cancel_BN = (Button) view
				.findViewById(R.id.editDialog_cancel_BN);

		editDialog_picture_BN.setOnClickListener(this);
		editDialog_cancel_BN.setOnClickListener(this);

		edit.show();
	}

	/**
	 * 切换当前上下班状态
	 */
	public void switchworkStatus() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "delivery.deliverystaff.updatereceivetype");
		// workStatus is only set by a successful getWorkStatus, so this needs that call to have
		// finished first. Until then the status is requested again instead. Any value other than
		// WORK_ON asks for WORK_ON.
		if (workStatus == null) {
			getWorkStatus();
			return;
		}
		if (workStatus.equals(WORK_ON)) {
			map.put("workStatus", WORK_OFF);
		} else {
			map.put("workStatus", WORK_ON);
		}

		PostDistributionService mPDS = new PostDistributionService("/deliveryApp/router/rest",
				app.config.SERVER_ULE_VPS, app.appinfo, app.user,
				app.dev.deviceInfo, "", "", "", map);
		mPDS.setPostDistributionServiceLinstener(new PostDistributionServiceLinstener() {

			@Override
			public void Success(httptaskresult result, JSONObject success) {
				app.endLoading();
				try {
					ResultViewModle viewModle = new ResultViewModle(success);
					if ("0000".equals(viewModle.returnCode)) {
						// On success the local status flips to the value that was requested and
						// the icon follows, without fetching the status again; a failure leaves
						// workStatus and the icon unchanged.
						if (workStatus.equals(WORK_ON)) {
							workStatus = WORK_OFF;
						} else if (workStatus.equals(WORK_OFF)) {
							workStatus = WORK_ON;
						}
						if (workStatus.equals(WORK_ON)) {
							iv_switch.setImageResource(R.drawable.work);
						} else if (workStatus.equals(WORK_OFF)) {
							iv_switch.setImageResource(R.drawable.breakbreak);
						}
					} else {
						app.openToast(acty, viewModle.returnMessage);
					}
				} catch (Exception e) {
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
			}

			@Override
			public void TokenFailure(httptaskresult result, JSONObject object) {
				doLogin();
			}
		});
		try {
			mPDS.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------------
	// 拍照上传
	/**
	 * 初始化拍照需要的控件信息
	 */
	private void initUleTakePicManagerInfo() {
		// The manager reports when its dialog starts and ends and hands over the captured file as
		// a string; onGetData2Net passes that string on to the upload.
		mUleTPM = UleTakePicManager.newUleTakePicManagerInstance();
		mUleTPM.setUleTakePicManagerEventLinster(new UleTakePicManagerEventLinster() {

			@Override
			public void onStartDialogEventLinster(Activity activity) {
				app.startLoading(activity, true);
			}

			@Override
			public void onGetData2Net(String fileString) {
				getData2Net(fileString);
			}

			@Override
			public void onEndDialogEventLinster() {
				app.endLoading();
			}

			@Override
			public void onReturnBackData(String path, byte[] fileString) {
			}
		});
	}

	/**
	 * 设置相机拍照时的图片宽高和位置
	 */
	private void setFetchView() {
		// 获取屏幕宽高
		mPicWidth = UtilTools.getDisplayWidth(acty);
		mPicHeight = UtilTools.getDisplayHeight(acty);
		// Space left for the picture is the screen height minus two 50dp bars. Example: on a
		// 1080×1920 screen where 50dp is 150px, locationHeight is 1920 − 150 − 150 = 1620.
		int locationHeight = mPicHeight - UtilTools.dip2Px(acty, 50) - UtilTools.dip2Px(acty, 50);
		// Both candidates keep a 320:225 width to height ratio: mWidthOfH is the width that fills
		// the free height, mHeightOfW the height that fills the screen width.
		int mWidthOfH = 320 * locationHeight / 225;
		int mHeightOfW = 225 * mPicWidth / 320;
		// Full width is kept when its height fits: 225×1080/320 = 759 in integer division, within
		// 1620, so the picture is 1080×759. Otherwise the height is capped, e.g. width 2000 and
		// free height 700 give 700 high and 320×700/225 = 995 wide.
		if ( mHeightOfW <= locationHeight ) {
			mPicHeight = mHeightOfW;
		} else if ( mHeightOfW > locationHeight ) {
			mPicHeight = locationHeight;
			mPicWidth = mWidthOfH;
		}
	}

	/**
	 * 把获取到的数据传到网络
	 * 
	 * @param fileString
	 */
	private void getData2Net(String fileString) {
		// Null or empty content sends no request, and the manager is told neither success nor
		// failure.
		if ( fileString == null || fileString.equals("") ) {
			return;
		}
		// 上传的参数设置
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("fileString", fileString);
		map.put("fullName", app.user.userID);
		map.put("bussinessUnit", "pic");
		map.put("process", "resize 300x300|watermark");
		// The upload goes to SERVER_ULE_BASE, while the other requests here go to the
		// SERVER_ULE_VPS router.
		PostDistributionService mPDS = new PostDistributionService("/api/user/imageUpload.do",
				app.config.SERVER_ULE_BASE, app.appinfo, app.user,
				app.dev.deviceInfo, "", "", "", map);
		mPDS.setPostDistributionServiceLinstener(new PostDistributionServiceLinstener() {

			@Override
			public void Start(httptaskresult result) {
				app.startLoading(HomeFragment.this.getActivity(), true);
			}

			@Override
			public void Success(httptaskresult result, JSONObject json) {
				app.endLoading();
				try {
					ResultViewModle viewModle = new ResultViewModle(json);
					if ( "0000".equals(viewModle.returnCode) ) {
						// On 0000 the manager is told of success; if a url came back, the picture
						// is shown from it and then bound to the staff record through
						// bindHeaderUrl.
						mUleTPM.onSuccessConveyData2Net("");
						if ( viewModle.url != null ) {
							ImageLoader.getInstance().displayImage(
									viewModle.url, iv_headIcon, app.option,
									mImageLoadingListener);
							bindHeaderUrl(viewModle.url);
						}
					} else {
						app.openToast(acty, viewModle.returnMessage);
						// Any other return code, like a transport failure, reports failure to the
						// manager.
						mUleTPM.onFailConvyData2Net();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				mUleTPM.onFailConvyData2Net();
			}

			@Override
			public void TokenFailure(httptaskresult result, JSONObject object) {
				doLogin();
			}
		});
		try {
			mPDS.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 绑定头像路径
	protected void bindHeaderUrl(String url) {

		// Stores the uploaded picture url on the server; either return code shows the server's
		// returnMessage as a toast.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "delivery.deliverystaff.setheadpic");
		map.put("headUrl", url);
		PostDistributionService mPDS = new PostDistributionService("/deliveryApp/router/rest",
				app.config.SERVER_ULE_VPS, app.appinfo, app.user,
				app.dev.deviceInfo, "", "", "", map);
		mPDS.setPostDistributionServiceLinstener(new PostDistributionServiceLinstener() {

			@Override
			public void Success(httptaskresult result, JSONObject success) {
				app.endLoading();
				try {
					ResultViewModle resultViewModle = new ResultViewModle(
							success);
					if ("0000".equals(resultViewModle.returnCode)) {
						app.openToast(acty, resultViewModle.returnMessage);
					} else {
						app.openToast(acty, resultViewModle.returnMessage);
					}
				} catch (Exception e) {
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
			}

			@Override
			public void TokenFailure(httptaskresult result, JSONObject object) {
				doLogin();
			}
		});
		try {
			mPDS.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 设置图片预览
	private SimpleImageLoadingListener mImageLoadingListener = new SimpleImageLoadingListener() {

		// Shared by the first head load in initView and the display after upload; as an instance
		// field it is created before initView uses it. A failed load falls back to the default
		// head picture.
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			iv_headIcon.setImageResource(R.drawable.user_center_defalut_head);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A loaded picture is passed through CircleImageTool.getCircleBitmap before it is
			// shown.
			Bitmap mBmp = CircleImageTool.getCircleBitmap(loadedImage,
					getActivity());
			iv_headIcon.setImageBitmap(mBmp);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any activity result, whatever its codes, refreshes the selected order row.
		getSingleOrder();
	}

	/**
	 * 刷新单条单号状态
	 */
	private void getSingleOrder() {
		// selectedPosition −1 means no row is selected, so nothing is fetched.
		if (adapter.selectedPosition == -1)
			return;
		final RouteOrdersInfo item = adapter.getItem(adapter.selectedPosition);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("method", "delivery.deliveryorder.getOrderStatusByDeliveryCode");
		map.put("routeDeliveryCode", item.routeDeliveryCode);

		PostDistributionService mPDS = new PostDistributionService("/deliveryApp/router/rest",
				app.config.SERVER_ULE_VPS, app.appinfo, app.user,
				app.dev.deviceInfo, "", "", "", map);
		mPDS.setPostDistributionServiceLinstener(new PostDistributionServiceLinstener() {

			@Override
			public void Success(httptaskresult result, JSONObject success) {
				// The reply is handled only while the loading dialog from Start is still reported
				// as showing; otherwise it is dropped.
				if (app.isLoading()) {
					app.endLoading();
					try {
						Nofinishrouteorderlist mnro = new Nofinishrouteorderlist(
								success);
						if ("0000".equals(mnro.returnCode)) {
							app.openToast(acty, mnro.returnMessage);
							// The first returned order replaces the row at selectedPosition, and
							// the selection is cleared only on success, so after an error code it
							// is kept for the next result.
							RouteOrdersInfo ri = mnro.mOrdersInfosList.get(0);
							adapter.getmDatas().set(adapter.selectedPosition,
									ri);
							adapter.notifyDataSetChanged();
							adapter.selectedPosition = -1;
						}else{
							app.openToast(acty, mnro.returnMessage);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void Start(httptaskresult result) {
				app.startLoading(acty, true);
			}

			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
			}

			@Override
			public void TokenFailure(httptaskresult result, JSONObject object) {
				doLogin();
			}
		});
		try {
			mPDS.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void notifyNetworkChange(boolean isNetOnline) {
		// Coming back online reloads the list for the current tab and gesture and the work status;
		// going offline shows the network error view.
		if ( isNetOnline ) {

			DoNet();
			getOrderList();
			getWorkStatus();
		} else {
			ShowNetError(0);
		}
	}

	@Override
	public String getPageName() {
		return null;
	}
}
