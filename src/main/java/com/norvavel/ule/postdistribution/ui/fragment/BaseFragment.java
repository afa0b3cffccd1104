/*
 * Base for fragments hosted by a SimpleSinglePaneActivity that also implements
 * BackHandledInterface. onCreate takes the application and activity, builds an image toast and may
 * open a gesture screen based on a shared preference. onCreateView borrows the host's header and
 * network-status views and registers this fragment for network callbacks. It then calls the
 * subclass's createView and initView in that order, and onStart reports the fragment to the host
 * as selected. Helpers bind annotated fields by reflection, show or hide the no-data and error
 * panel, clear the stored login, and send launch and device logs.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.activity.SimpleSinglePaneActivity;
import com.norvavel.ule.postdistribution.ui.view.UleHeader;
import com.norvavel.ule.postdistribution.utils.ActivityManager;
import com.norvavel.ule.postdistribution.utils.BindView;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements BaseFAll,
		SimpleSinglePaneActivity.notifyNetwork, View.OnClickListener {
	public final int ORGEN_REQUEST = 32;
	public final int ACCEPT_REQUEST = 33;

	public SimpleSinglePaneActivity acty;
	public PostdistributionApplication app;
	protected Toast toast;
	protected BackHandledInterface mBackHandledInterface;
	public LinearLayout ll_net;
	private ImageView netSrc;
	public View rootView;
	public UleHeader header;

	public int toastLong = 4000;
	public Bundle pushBundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// app and acty are taken first so the code below and subclasses can use them.
		app = (PostdistributionApplication) getActivity().getApplication();
		acty = (SimpleSinglePaneActivity) getActivity();
		if(acty==null) return;
		super.onCreate(savedInstanceState);

		// Creation fails with ClassCastException unless the host implements BackHandledInterface;
		// onStart relies on this reference.
		if (!(getActivity() instanceof BackHandledInterface)) {
			throw new ClassCastException(
					"Hosting Activity must implement BackHandledInterface");
		} else {
			this.mBackHandledInterface = (BackHandledInterface) getActivity();
		}

		ImageView iv = null;
		if (this.toast == null) {
			this.toast = new Toast(acty);
			iv = new ImageView(acty);
			iv.setImageResource(R.drawable.toast_ok);
		}
		toast.setView(iv);
		// 附加信息获取
		if (acty.getIntent().getBundleExtra("bundle") != null) {
			pushBundle = acty.getIntent().getBundleExtra("bundle");
		}
		String gestureAction = app
				.getSharedPreferences("GestureAction");
		// "needShowGesture" opens HomeActivity with code 515 and sets the flag to "isShowing", so
		// later fragments skip it; "needCreateGesture" opens code 517 and clears the flag, so it
		// fires once.
		if (gestureAction.equals("needShowGesture")) {
			Intent inten = new Intent(acty, HomeActivity.class);
			inten.putExtra("fragment_code", 515);
			app.setSharedPreferences("GestureAction", "isShowing");// 正在显示
			startActivity(inten);
		} else if (gestureAction.equals("needCreateGesture")) {
			Intent inten = new Intent(acty, HomeActivity.class);
			inten.putExtra("fragment_code", 517);
			app.setSharedPreferences("GestureAction", "");// 进入之后置空
			startActivity(inten);
		}

	}

	protected boolean isNullParameter(String str) {

		// Returns true only for a usable value: false for null, the text "null" or the empty
		// string.
		return (null != str && !str.equals("null") && !str.equals("")) ? true
				: false;
	}

	/**
	 * 用于退出登录
	 * 
	 * @return void
	 */
	public void doLogin() {

		// 判断执行
		String tokenunused = app.getSharedPreferences("tokenunused");
		// Saved mobile, password and user info are cleared and remember_pwd is reset on every
		// call, even when the rest is skipped.
		app.removeSharedPreferences("user_mobile");
		app.removeSharedPreferences("user_pwd");
		app.removeSharedPreferences("user_info");
		app.setSharedPreferences("remember_pwd", "0");
		// Once "tokenunused" is "true", calls stop here; the first call sets it, empties both
		// token copies and opens HomeActivity with code 323 before calling ActivityManager's exit.
		if (tokenunused.equals("true")) {
			return;
		}

		app.setSharedPreferences("tokenunused", "true");// 作为已操作标志

		app.postUser.mDsInfo.userToken = "";
		app.user.userToken = "";

		app.setSharedPreferences("GestureAction", "");
		Intent intent = new Intent(acty, HomeActivity.class);
		intent.putExtra("fragment_code", 323);
		startActivity(intent);
		ActivityManager.getInstance().exit();// 关闭所有Activity
	}
	
	public static void initBindView(View.OnClickListener listener, View view) {
		// Only fields declared on the listener's own class are scanned, not inherited ones; each
		// @BindView field is set to the view found by its id.
		Field[] fields = listener.getClass().getDeclaredFields();
		if (fields != null && fields.length > 0) {
			for (Field field : fields) {
				BindView bindview = field.getAnnotation(BindView.class);
				if (bindview != null) {
					int viewid = bindview.id();
					boolean isClick = bindview.click();
					try {
						field.setAccessible(true);
						// The click listener is attached only when click is true and
						// ValueUtils.isNotEmpty accepts the found view; an exception on one field
						// is logged and the loop goes on.
						if (isClick && ValueUtils.isNotEmpty(view.findViewById(viewid)))
							view.findViewById(viewid).setOnClickListener(listener);
						field.set(listener, view.findViewById(viewid));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
	}


	/**
	 * 判断是否为数字
	 * 
	 * @param str
	 *            String str型实参
	 * @return 是否匹配
	 */
	public boolean isNumeric(String str) {
		// Digits, then up to two dots, then up to two digits over the whole string: "12.34" and
		// "8" match, "12.345" fails, and the empty string matches.
		Pattern pattern = Pattern.compile("^\\d*\\.{0,2}\\d{0,2}$");// 正则表达式
		Matcher isNum = pattern.matcher(str);// 匹配字符串
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}
	/**
	 * 拨打电话
	 * 
	 * @param num
	 *            String str型实参
	 * @return void
	 */
	public void tallPhone(String num) {

		// ACTION_CALL dials at once instead of opening the dialer, which Android allows only with
		// the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
		startActivity(intent);
	}


	public boolean isNullObj(Object obj) {
		if (null != obj) {
			return true;
		}
		return false;
	}

	/**
	 * 检测中文
	 * @param pwd
	 * @return
	 */
	public boolean checkPwdCh(String pwd) {
		// True when pwd holds any character in the CJK range U+4E00 to U+9FA5; the surrounding .*
		// is needed because startCheck matches the whole string.
		return startCheck(".*[\\u4e00-\\u9fa5].*", pwd);
	}

	/**
	 * 正则匹配
	 * @param regex
	 * @param str
	 * @return
	 */
	public boolean startCheck(String regex, String str) {
		// The pattern is compiled on every call, and all of str must match, not just part of it.
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	protected void OnClickListener(View rootView) {
		rootView.setOnClickListener(this);
	}

	/**
	 * onCreateView中初始化基础数据
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host's header and panel views are fetched before createView and initView, so
		// subclasses can use header and ll_net inside them.
		header = acty.getHeader();
		ll_net = acty.getLl_net();
		netSrc = acty.getNetSrc();
		acty.setmNetwork(this);
		rootView = createView(inflater);
		return initView(rootView);
	}

	/**
	 * @param marginTop
	 *            传0即50
	 */
	@SuppressWarnings("deprecation")
	public void ShowNotData(int marginTop) {
		if (null != acty) {
			netSrc.setImageResource(R.drawable.null_);
			// A marginTop of 0 means 50 dp; any other value is taken as dp, e.g. 20 becomes
			// dip2Px(acty, 20). ll_net's layout params must be FrameLayout params for the cast.
			if (marginTop == 0) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_net
						.getLayoutParams();
				layoutParams.topMargin = UtilTools.dip2Px(acty, 50);
				ll_net.setLayoutParams(layoutParams);
			} else {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_net
						.getLayoutParams();
				layoutParams.topMargin = UtilTools.dip2Px(acty, marginTop);
				ll_net.setLayoutParams(layoutParams);
			}
			ll_net.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @param marginTop
	 *            传0即50
	 */
	public void ShowNetError(int marginTop) {
		if (null != acty) {
			netSrc.setImageResource(R.drawable.error);
			if (marginTop == 0) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_net
						.getLayoutParams();
				layoutParams.topMargin = UtilTools.dip2Px(acty, 50);
				ll_net.setLayoutParams(layoutParams);
			} else {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_net
						.getLayoutParams();
				layoutParams.topMargin = UtilTools.dip2Px(acty, marginTop);
				ll_net.setLayoutParams(layoutParams);
			}
			ll_net.setVisibility(View.VISIBLE);
		}
	}

	public void DoNet() {

		if (null != acty)
			ll_net.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		// Reports this fragment before the framework start, so the host tracks the fragment that
		// started last.
		mBackHandledInterface.setSelectedFragment(this);
		super.onStart();
	}

	public abstract String getPageName();
	/**
	 * 启动滑动按钮调用
	 * 
	 * @return
	 */
	public abstract boolean onBackPressed();

	public BaseFragment getsuper() {
		return this;
	}

	@Override
	public void notifyNetworkChange(boolean networkOn) {
	}

	// 日志记录
	/**
	 * 日志记录
	 */
	protected void logOnLaunch() {
		Location location;
		location = app.getLocation();
		String locationString = "";
		// Location becomes "latitude,longitude", e.g. "31.2,121.5", or stays empty when there is
		// no fix.
		if (null != location) {
			locationString = location.getLatitude() + ","
					+ location.getLongitude();
		}
		UleMobileLog.onLaunch(getActivity(), app.user.userID,
				app.getSessionID(), locationString);
	}

	public void logDevice() {
		Location location;
		location = app.getLocation();
		String locationString = "";
		if (null != location) {
			locationString = location.getLatitude() + ","
					+ location.getLongitude();
		}
		// Sends the value stored under "old_version" along with user, session, location and the
		// cached UUID.
		String cur = app.getSharedPreferences("old_version");
		UleMobileLog.onDevice(getActivity(), app.user.userID,
				app.getSessionID(), cur, locationString, app.getcachedUUID());
	}

}
