/*
 * Acts as the launch screen. It records device and launch info, starts the update service, then
 * sends the user to HomeActivity depending on whether the stored postUser carries a non-empty
 * token and whether the launching intent holds a push message. With a push action and a token it
 * goes straight to the main screen. With a token and no push, it first refreshes the staff record
 * from the server, persists it, and only then opens the main screen. With no token it opens the
 * login screen. Each route forwards the parsed push Action as "jump_action" inside a "bundle"
 * extra and finishes this activity.
 */
package com.norvavel.ule.postdistribution.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.common.PostDistributionUserInfo;
import com.norvavel.ule.postdistribution.ui.Action;
import com.norvavel.ule.postdistribution.update.UpdateService;
import com.norvavel.ule.postdistribution.utils.ActivityManager;
import com.norvavel.ule.postdistribution.utils.Base64;
import com.norvavel.ule.push.obj.NotifyMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {
	private Handler handler = new Handler();
	private boolean couldGoMain = false;
	private PostDistributionUserInfo userInfo;
	/**
	 * Parsed from the launching intent in onCreate, and null when there is no push extra or
	 * parsing fails; toLogin, gotoMain and autoGestureControl read it to forward the jump target.
	 */
	private Action actionFromPush;

	private boolean isOnPause = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Device logging happens only when a non-blank UUID is already cached.
		loadUUID();
		// 记录启动信息
		logOnLaunch();
		// 检测更新
		checkUpdate();
		if(app.postUser!=null&&app.postUser.mDsInfo!=null&&!TextUtils.isEmpty(app.postUser.mDsInfo.userToken)) {
			setStatus();
		}
		// Must be assigned before any routing call below, because toLogin and gotoMain read this
		// field when building their intents.
		actionFromPush = createActionFromPushMsgParams();
		// A push launch skips the server refresh and trusts the stored token.
		if(actionFromPush!=null){
			if(app.postUser!=null&&app.postUser.mDsInfo!=null&&!TextUtils.isEmpty(app.postUser.mDsInfo.userToken)) {
				if(app.postUser!=null&&app.postUser.mDsInfo!=null&&!TextUtils.isEmpty(app.postUser.mDsInfo.userToken)){
					gotoMain();	
				}
			}else{
				toLogin();
			}
		}else{
			// Without a push, gotoMain is reached only from the asynchronous success callback of
			// getUserData, not directly here.
			if(app.postUser!=null&&app.postUser.mDsInfo!=null&&!TextUtils.isEmpty(app.postUser.mDsInfo.userToken)) {
				if(app.postUser!=null&&app.postUser.mDsInfo!=null&&!TextUtils.isEmpty(app.postUser.mDsInfo.userToken)){
					getUserData();
				}
			}else{
				toLogin();
			}
		}
		
		// Any exception from reading the location is printed and caught, so it never aborts
		// onCreate.
		try {
			Location loc = app.getLocation();
			String loca = "";
			if (null != loc) {

				loca = loc.getLatitude() + "," + loc.getLongitude();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获取配送员信息 */
	private void getUserData() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// The "method" entry names the remote operation that PostDistributionService sends to the
		// "/deliveryApp/router/rest" path.
		paramsMap.put("method", "delivery.deliverystaff.getStaffBydsId");
		PostDistributionService mPostDistributionService = new PostDistributionService("/deliveryApp/router/rest", app.config.SERVER_ULE_VPS, app.appinfo, app.user,
				app.dev.deviceInfo, "", "", "", paramsMap);
		mPostDistributionService.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {
			private PostDistributionUserInfo item;
			@Override
			public void TokenFailure(httptaskresult theResult, JSONObject jo) {
			}

			@Override
			public void Success(httptaskresult theResult, JSONObject jo) {
				try {
					item = new PostDistributionUserInfo(jo);
					// "0000" counts as success: app.postUser and the token and id in app.user are
					// replaced by the fresh record, which is persisted before navigating. Any
					// other code shows returnMessage and calls doLogin.
					if ("0000".equals(item.returnCode)) {
						try {
							// Logging has its own try, so a logging failure cannot block the user
							// update.
							UleMobileLog.onClick(LoadingActivity.this, "", "用户更新", "更新成功", "" + app.user.userID);
						} catch (Exception e) {
							e.printStackTrace();
						}
						app.postUser = item;
						app.user.userToken = item.mDsInfo.userToken;
						app.user.userID = item.mDsInfo.id;
						userInfo = item;
						saveUserInfoXML();
						gotoMain();
					} else {
						app.openToast(app, item.returnMessage);
						doLogin();
					}
				} catch (Exception e) {
					e.printStackTrace();
					toLogin();
				}
			}

			@Override
			public void Start(httptaskresult theResult) {
			}

			@Override
			public void Failure(httptaskresult theResult) {
				// Response codes -2 and 200 go to doLogin silently; any other code first shows a
				// request-failed toast.
				switch (theResult.responseCode) {
				case -2:
					doLogin();
					break;
				case 200:
					doLogin();
					break;
				default:
					app.openToast(app, "请求失败");
					doLogin();
					break;
				}
			}

		});
		try {
			mPostDistributionService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void saveUserInfoXML() {
		ByteArrayOutputStream bao = null;
		ObjectOutputStream oos = null;
		try {
			bao = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bao);
			oos.writeObject(userInfo);
			oos.flush();
			String useInfo = new String(Base64.encode(bao.toByteArray(), 8));
			SharedPreferences sp = app.getSharedPreferences("postdistributionpreferences", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("user_info", useInfo);
			// commit writes synchronously, so the record is stored before gotoMain runs.
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bao != null) {
					bao.close();
				}
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void setStatus() {
		// If the stored "firstInfromLogin" value is anything but "show", it is overwritten with
		// the key name itself. The value is dereferenced, so the preference getter must not return
		// null.
		String status = app.getSharedPreferences("firstInfromLogin");
		if (!status.equals("show")) {
			app.setSharedPreferences("firstInfromLogin", "firstInfromLogin");
		}
	}

	private void toLogin() {
		Intent intent = new Intent(this, HomeActivity.class);
		// Clearing GestureAction keeps the home screen from asking for a gesture before login.
		app.setSharedPreferences("GestureAction","");//去登陆界面清空手势标记
		// 323 is the fragment_code sent on both login routes, toLogin and doLogin.
		intent.putExtra("fragment_code", 323);
		if (actionFromPush != null) {			
			Bundle mBundle = new Bundle();   
			mBundle.putSerializable("jump_action", actionFromPush);
			intent.putExtra("bundle", mBundle);
		}
		startActivity(intent);
		// finish removes the loading screen, so Back does not return to it.
		finish();
	}

	private void gotoMain() {
		String status = app.getSharedPreferences("showGesture");
		String gesturePassword = app.getSharedPreferences("gesturePassword");
		// A gesture check is requested only when showGesture is "0" and a gesture password is
		// stored. For example, "0" with a saved password gives "needShowGesture", while "1" clears
		// the flag.
		if (status.equals("0") && !TextUtils.isEmpty(gesturePassword)) {
			app.setSharedPreferences("GestureAction", "needShowGesture");
		} else {
			app.setSharedPreferences("GestureAction", "");
		}
		Intent intent = new Intent(this, HomeActivity.class);
		intent.putExtra("fragment_code", 409);
		if (actionFromPush != null) {			
			Bundle mBundle = new Bundle();   
			mBundle.putSerializable("jump_action", actionFromPush);
			intent.putExtra("bundle", mBundle);
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * Uses the same condition as gotoMain but sets "needpush" instead. Its first branch always
	 * attaches a bundle, even an empty one, and neither branch calls finish.
	 */
	private void autoGestureControl() {
		Intent intent = null;
		String status = app.getSharedPreferences("showGesture");
		String gesturePassword = app.getSharedPreferences("gesturePassword");
		if (status.equals("0") && !TextUtils.isEmpty(gesturePassword)) {
			app.setSharedPreferences("needpush", "false");
			intent = new Intent(this, HomeActivity.class);
			intent.putExtra("fragment_code", 409);
			Bundle mBundle = new Bundle();  
			if (actionFromPush != null) {			
				mBundle.putSerializable("jump_action", actionFromPush);
			}
			intent.putExtra("bundle", mBundle);
			startActivity(intent);
		} else {
			app.setSharedPreferences("needpush", "true");
			intent = new Intent(this, HomeActivity.class);
			intent.putExtra("fragment_code", 409);
			if (actionFromPush != null) {			
				Bundle mBundle = new Bundle();   
				mBundle.putSerializable("jump_action", actionFromPush);
				intent.putExtra("bundle", mBundle);
			}
			startActivity(intent);
		}
	}

	/**
	 * 更新方法
	 */
	private void checkUpdate() {
		Intent updS = new Intent(this, UpdateService.class);
		updS.putExtra("show_failure", false);
		startService(updS);
	}

	public void doLogin() {
		// Stored credentials are cleared on every call, but navigation runs only while
		// "tokenunused" is not "true". A second call returns right after clearing, so repeated
		// failures trigger only one redirect.
		String tokenunused = app.getSharedPreferences("tokenunused");
		app.removeSharedPreferences("user_mobile");
		app.removeSharedPreferences("user_pwd");
		app.removeSharedPreferences("user_info");
		app.setSharedPreferences("remember_pwd", "0");
		if (tokenunused.equals("true")) {
			return;
		} else {
			app.setSharedPreferences("tokenunused", "true");
		}
		// Dereferences app.postUser.mDsInfo, so both must be non-null here.
		app.postUser.mDsInfo.userToken = "";
		app.user.userToken = "";
		app.setSharedPreferences("GestureAction", "");//手机操作登陆跳转,清除手势标志
		Intent intent = new Intent(this, HomeActivity.class);
		intent.putExtra("fragment_code", 323);
		startActivity(intent);
		ActivityManager.getInstance().exit();
	}

	private void loadUUID() {
		String uuid = app.getcachedUUID();
		if (uuid != null && uuid.trim().length() > 0) {
			logDevice();
		}
	}

	@Override
	protected String getPageName() {
		return null;
	}
	

	/**
	 * Reads the "action_pushmsg_msg" JSON string, parses it with Gson into a NotifyMessage, and
	 * builds an Action from its content. It returns null when there are no extras, when parsing
	 * throws or yields null (the null message then fails at message.content and is logged), or
	 * when the Action constructor throws.
	 */
	private Action createActionFromPushMsgParams() {
		Intent intent =getIntent();
		if (intent != null) {
			Bundle mBundle = intent.getExtras();
			if(mBundle != null){
				//获取Bundle传递的数据
				String param_str = mBundle.getString("action_pushmsg_msg");
				NotifyMessage message=null;
				Gson gson = new Gson();
				try {
					message = gson.fromJson(param_str,NotifyMessage.class);
					UleLog.info("content", message.content);
				} catch (Exception e) {
					UleLog.error("source_push_string", param_str+"解析失败");
				}
				if(message != null){
					try {
						return new Action(getApplicationContext(), message.content, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isOnPause = false;
		if(couldGoMain){
			if(isOnPause){
				return;
			}
		}
	}
}
