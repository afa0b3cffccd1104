/*
 * Shows the page after activation: it reads a phone number and password from the host activity's
 * intent, shows the masked number, and logs in with those credentials when the go-home button is
 * tapped. createView runs first, called from BaseFragment.onCreateView, and fills mobile and
 * password. initView and the login request then read them. A "0000" login response updates the
 * shared app user, saves the parsed user into shared preferences, opens HomeActivity and calls
 * ActivityManager's exit. Any other return code only shows the server message.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.common.PostDistributionUserInfo;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.utils.ActivityManager;
import com.norvavel.ule.postdistribution.utils.Base64;
import com.norvavel.ule.postdistribution.utils.BindView;
import com.norvavel.ule.postdistribution.utils.UtilTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 业务激活用户信息页
 * 
 */
public class ActivateUserSuccessFragment extends BaseFragment {

	@BindView(click = true, id = R.id.btn_go_home)
	private Button btn_go_home;// 激活按钮
	@BindView(id = R.id.tv_mobile)
	private TextView tv_mobile;// 手机号
	/**
	 * Set only by a successful login response, and read by saveUserInfoXML, which serializes it.
	 */
	private PostDistributionUserInfo userInfo;
	public String mobile = "";
	private String password = "";
	public static final int RESULT_OK = -1;
	private static final int REQUEST_CODE_SCAN = 0;
	private static final String DECODED_CONTENT_KEY = "codedContent";
	private static final String DECODED_BITMAP_KEY = "codedBitmap";

	@Override
	public View createView(LayoutInflater inflater) {
		// The host intent must carry the bundle extra "activateuser_phonenumber_intent" with
		// strings under "phoneNumber" and "password"; they are read here, before initView, so
		// masking and login see them.
		Bundle bundle=acty.getIntent().getBundleExtra("activateuser_phonenumber_intent");
		mobile=(String) bundle.getSerializable("phoneNumber");
		password=(String) bundle.getSerializable("password");
		return inflater.inflate(R.layout.activate_usersuccess_fragment,
				null);
	}

	@Override
	public View initView(View rootView) {
		initHeader(rootView);
		// Fills btn_go_home and tv_mobile and wires the button's click to this fragment;
		// subStringPhone must run after it because it writes to tv_mobile.
		initBindView(this, rootView);
		subStringPhone();
		// Page logging is wrapped so a logging failure never stops the view from being returned;
		// an empty user ID is sent when no user is set.
		try {
			if (app.user != null) {
				UleMobileLog.onPageChange(acty, app.user.userID, "注册成功",
						app.config.marketId, "");
			} else {
				UleMobileLog.onPageChange(acty, "", "注册成功",
						app.config.marketId, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}
	//隐藏手机号部分数字
	private void subStringPhone() {
		// Keeps the first three and last four characters with four asterisks between, e.g.
		// "13812345678" (11 chars) replaces indices 3 to 7 and shows "138****5678"; needs at least
		// seven characters, since replace requires start not past end.
		if (mobile.length()>0) {
			StringBuilder sb=new StringBuilder(mobile);
			
			sb.replace(3, mobile.length() - 4, "****");
			tv_mobile.setText(sb.toString()+"，您好！");
		}
		
	}

	private void initHeader(View rootView) {
		header.setTitleText("注册成功");
		header.setRightVisible(View.INVISIBLE);
		header.removeRight();

		// 消息小图
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Builds a 22 by 19 dp message icon as the header's right view, but it is left INVISIBLE,
		// so its click toast is not shown.
		ImageView iv = new ImageView(acty);
		Drawable drawable = getResources().getDrawable(R.drawable.message);// 设置大小
		drawable.setBounds(0, 0, UtilTools.dip2Px(acty, 22),
				UtilTools.dip2Px(acty, 19));
		iv.setImageDrawable(drawable);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		iv.setLayoutParams(layoutParams);

		header.setRightView(iv);
		header.setRightVisible(View.INVISIBLE);
		header.setRightOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				app.openToast(acty, "消息");
			}
		});
	}

	@Override
	public void notifyNetworkChange(boolean networkOn) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go_home:
			goSetHome();// 激活成功，提交网络请求
			break;

		default:
			break;
		}

	}

	/**
	 * 激活成功，提交网络请求
	 */
	private void goSetHome() {
		try {
			// The password is URL-encoded before sending; if the encoding is unsupported, the
			// exception is only logged and no request is made.
			doLogin(mobile,UtilTools.urlCode(password));//直接进入登录逻辑
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 用户登录逻辑
	 * @param username
	 * @param enpwd
	 */
	private void doLogin(String username, String enpwd) {
		// The "method" parameter names the server call; mobile and pwd carry the credentials to
		// the REST route on the configured server.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", "delivery.deliverystaff.login");
		params.put("mobile", username);
		params.put("pwd", enpwd);
		final PostDistributionService task = new PostDistributionService(
				"/deliveryApp/router/rest", app.config.SERVER_ULE_VPS,
				app.appinfo, app.user, app.dev.deviceInfo, "", "", "", params);
		task.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {
			private PostDistributionUserInfo item;

			@Override
			public void Success(httptaskresult task_result, JSONObject json) {
				// Loading ends before parsing, so the spinner closes even if parsing throws; any
				// exception in this block is only logged.
				app.endLoading();
				try {
					item = new PostDistributionUserInfo(json);
					// "0000" is the only success code; any other shows the server's returnMessage
					// as a toast.
					if ("0000".equals(item.returnCode)) {
						app.setSharedPreferences("remember_pwd", "0");
						// logDevice and the next log call run before app.user is updated below, so
						// they send the user ID held before this response.
						logDevice();// 设备注册收集

						try {
							UleMobileLog.onClick(acty, "", "用户登录", "登录成功",
									app.user.userID + "");
						} catch (Exception e) {
							e.printStackTrace();
						}

						app.postUser = item;
						app.user.userToken = item.mDsInfo.userToken;// 存userToken
						app.user.userID = item.mDsInfo.id;// 存用户ID
						// userInfo must be assigned before saveUserInfoXML, which serializes this
						// field.
						userInfo = item;
						saveUserInfoXML();
						app.setSharedPreferences("firstInfromActivte",
								"firstInfromActivte");
						
						try {
							UleMobileLog.onClick(acty, "", "登录成功",
									"进入邮配送首页", app.user.userID + "");
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						Intent intent = new Intent(acty,
								HomeActivity.class);
						intent.putExtra("fragment_code",
								409);
						// HomeActivity is started before ActivityManager's exit is called.
						startActivity(intent);
						
						ActivityManager.getInstance().exit();// 关闭所有Activity
						
					} else {
						app.openToast(acty, item.returnMessage);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void Start(httptaskresult task_result) {
				app.startLoading(acty, true);
			}

			@Override
			public void Failure(httptaskresult task_result) {
				// A toast is shown unless responseCode is -2 or 200; loading ends either way.
				if (task_result.responseCode != -2
						&& task_result.responseCode != 200)
					app.openToast(acty, "请求失败");
				app.endLoading();
			}

			@Override
			public void TokenFailure(httptaskresult task_result,
					JSONObject json) {
			}
		});
		try {
			// Exceptions thrown by getData are only logged.
			task.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 保存用户登录信息
	 */
	@SuppressLint("NewApi")
	private void saveUserInfoXML() {
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			// Uses Java serialization, so PostDistributionUserInfo must be Serializable; otherwise
			// the IOException is logged and nothing is stored.
			oos.writeObject(userInfo);
			oos.flush();
			String serializedStr = null;
			byte[] serializedBytes = baos.toByteArray();
			// The bytes are encoded with the project's Base64 using flag 8 and stored as a string
			// in the "postdistributionpreferences" file; commit writes synchronously.
			serializedStr = new String(Base64.encode(serializedBytes,
					8));
			// The string is stored under "user_info", the key the logout path removes.
			SharedPreferences mySharedPreferences = app.getSharedPreferences(
					"postdistributionpreferences", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = mySharedPreferences.edit();
			edit.putString("user_info",
					serializedStr);
			edit.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed in finally even after a failure; close errors are only
			// logged.
			try {
				if (baos != null)
					baos.close();
				if (oos != null)
					oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 返回键处理
	 * 
	 * @return
	 */
	@Override
	public boolean onBackPressed() {
		// Never claims the back press.
		return false;
	}

	@Override
	public String getPageName() {
		return null;
	}
}
