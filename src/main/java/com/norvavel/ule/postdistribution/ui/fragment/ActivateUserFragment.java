/*
 * Account activation screen: the user enters a mobile number, an SMS code and a password twice.
 * The code button checks the number and asks the server to send a code. An SMS content observer
 * passes received codes through mHandler into the code field. The activate button runs field
 * checks that copy the inputs into fields, then encrypts the password and posts a verification
 * request; on success HomeActivity opens with the number and password. The observer is registered
 * in initView and unregistered in onDestroy.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.AES128Utils;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.observer.SmsObserver;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.view.GetValidateCodeButton;
import com.norvavel.ule.postdistribution.utils.BindView;
import com.norvavel.ule.postdistribution.utils.Consts;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class ActivateUserFragment extends BaseFragment{

	private static final String View = null;
	@BindView(id=R.id.et_Mobile_num,click=true)
	private EditText et_Mobile_num;
	@BindView(id=R.id.et_validateCode,click=true)
	private EditText et_validateCode;
	@BindView(id=R.id.et_Password,click=true)
	private EditText et_Password;
	@BindView(id=R.id.et_Confirm_Pwd,click=true)
	private EditText et_Confirm_Pwd;
	
	@BindView(id=R.id.btn_V_Code,click=true)
	private GetValidateCodeButton btn_V_Code;
	@BindView(id=R.id.btn_Save_Pwd,click=true)
	private Button btn_Save_Pwd;
	@BindView(id=R.id.btn_Activate,click=true)
	private Button btn_Activate;

	/**
	 * Registered in initView and unregistered in onDestroy, so it lives for the fragment's view
	 * lifetime.
	 */
	private SmsObserver mObserver;
	
	/**
	 * These four are filled by the check methods called from checkInput. ActivateAccount reads
	 * them, so checkInput must pass first.
	 */
	private String phoneNumber;
	private String validateCode;
	private String pwd;
	private String confirmPwd;
	private boolean checkNetwork = false;
	
	// Fills in the validation code read from incoming SMS
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Only a message with what == MSG_RECEIVED_CODE carries a code, and msg.obj must then be
			// a String.
			if (msg.what == Consts.Sms.MSG_RECEIVED_CODE) {
				String code = (String) msg.obj;
				
				et_validateCode.setTag(""); 
				et_validateCode.setText(code);
			}
		};
	};

	


	public View createView(LayoutInflater inflater) {
		header.setTitleText("快速注册");
		View root = inflater.inflate(R.layout.activateuser_fragment, null);

		return root;
	}


	/**
	 * Binds the annotated fields before anything uses them. It then starts watching SMS and logs
	 * the page view, with an empty user id when no one is logged in.
	 */
	public View initView(View view) {
		initBindView(this, view);
		mObserver = new SmsObserver(acty, mHandler);
		Uri uri = Uri.parse("content://sms");
		getActivity().getContentResolver().registerContentObserver(uri, true,
				mObserver);
		try{
			if (app.user!=null) {
				UleMobileLog.onPageChange(acty, app.user.userID, "快速注册", app.config.marketId, "");
			}else{
				UleMobileLog.onPageChange(acty, "", "快速注册", app.config.marketId, "");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return view;
	}
	
	/**
	 * Spaces are removed anywhere in the number, so "138 0000 0000" counts as 11 characters here.
	 * checkPhoneInput only trims the ends, so the same text is 13 characters there.
	 */
	private boolean checkMobileInput() {
		if (TextUtils.isEmpty(et_Mobile_num.getText().toString().replace(" ", ""))) {
			Toast.makeText(acty, "请输入手机号", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (et_Mobile_num.getText().toString().replace(" ", "").length() != 11) {
			Toast.makeText(acty, "请输入正确手机号", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_V_Code:
			if(checkMobileInput()){	
				sendCode();
			}
			break;
		case R.id.btn_Activate:
			if(checkInput()){
				ActivateAccount();
			}
			break;
		default:
			break;
		}
		
	}
	
	


	@Override
	public void onDestroy() {
		// Unregistering first stops SMS changes from reaching mHandler after the fragment is gone.
		getActivity().getContentResolver().unregisterContentObserver(mObserver);
		super.onDestroy();
	}
	
	
	
	/**
	 * Sends the space-stripped mobile number with the send-code method name. The listener shows a
	 * loading indicator on Start and ends it on Success or Failure.
	 */
	private void sendCode(){
		final HashMap<String,String> map = new HashMap<String,String>();
		map.put("method", "delivery.deliverystaff.sendsmscode");
		map.put("mobile", et_Mobile_num.getText().toString().replace(" ", "").trim());
		
		PostDistributionService mServvice = new PostDistributionService("/deliveryApp/router/rest", app.config.SERVER_ULE_VPS, app.appinfo, app.user, app.dev.deviceInfo, "", "", "", map);
		mServvice.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {
			
			@Override
			public void Success(httptaskresult result, JSONObject js) {
				app.endLoading();
				if(ValueUtils.isNotEmpty(js)){
					try {
						ResultViewModle rvm = new ResultViewModle(js);
						// Only returnCode "0000" counts as success: it disables the code button
						// and shows the toast. Any other code shows the server's message instead.
						if("0000".equals(rvm.returnCode)){
							btn_V_Code.setDisable();
							toast.show();
						}else{
							app.openToast(acty, rvm.returnMessage);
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
				// No "request failed" toast appears for responseCode -2 or 200, but loading is
				// ended in every case.
				if (result.responseCode != -2) {
					if (result.responseCode != 200) {
						app.openToast(acty, "请求失败");
					}
				}
				app.endLoading();
			}

			@Override
			public void TokenFailure(httptaskresult result, JSONObject js) {
				
			}
		});
		
		// An exception from getData is only printed, so the user sees no message.
		try {
			mServvice.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Uses phoneNumber, validateCode and pwd exactly as the latest checkInput left them.
	 */
	private void ActivateAccount() {

		HashMap<String,String> map = new HashMap<String,String>();
		map.put("method", "delivery.deliverystaff.verifycode");
		map.put("mobile", phoneNumber);
		map.put("validCode", validateCode);
		try {
			// The pwd field is replaced by its AES-encrypted form, and the map gets a URL-encoded
			// copy of it. If encryption throws, the request still goes out without a "pwd" entry.
			// checkPwdInput reloads pwd from the field on each tap, so a retry does not encrypt
			// twice.
			pwd = AES128Utils.encode(app.PASSWORD_KEY,app.PASSWORD_IV.getBytes(),pwd.trim());	
			map.put("pwd", UtilTools.urlCode(pwd));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		PostDistributionService pService = new PostDistributionService("/deliveryApp/router/rest", app.config.SERVER_ULE_VPS, app.appinfo, app.user, app.dev.deviceInfo, "", "", "", map);
		
		pService.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {
			
			@Override
			public void Success(httptaskresult result, JSONObject js) {
				app.endLoading();
				try {
					ResultViewModle rvm = new ResultViewModle(js);
					// A null returnCode throws here, and the outer catch prints the exception.
					if(rvm.returnCode.equals("0000")){
						try {
							UleMobileLog.onClick(acty, "", "快速注册", "注册成功！", "" + phoneNumber);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Bundle bundle = new Bundle();
						// The password placed in the bundle is the encrypted value from
						// ActivateAccount, not the typed text.
						bundle.putSerializable("phoneNumber", phoneNumber);
						bundle.putSerializable("password", pwd);
						Intent intent = new Intent(acty,HomeActivity.class);
						intent.putExtra("activateuser_phonenumber_intent",bundle);
						intent.putExtra("fragment_code",274);
						startActivity(intent);
					}else{
						app.openToast(acty, rvm.returnMessage);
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
				if (result.responseCode != -2) {
					if (result.responseCode != 200) {
						app.openToast(acty, "请求失败");
					}
				}
				app.endLoading();
			}

			@Override
			public void TokenFailure(httptaskresult result, JSONObject js) {
				
			}
		});
		try {
			pService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * The checks run in field order and stop at the first failure, so at most one toast appears.
	 */
	private boolean checkInput() {
		if (!checkPhoneInput()) {
			return false;
		}
		if (!checkValidateCode()) {
			return false;
		}
		if (!checkPwdInput()) {
			return false;
		}
		if (!checkConfirmPwdInput()) {
			return false;
		}
		return true;
	}
	/**
	 * The trimmed code must be exactly 6 characters; its content is not checked.
	 */
	private boolean checkValidateCode() {
		validateCode = et_validateCode.getText().toString().trim();
		if (validateCode == null || validateCode.equals("")) {
			app.openToast(acty,	getResources().getString(R.string.login_pls_input_validate_code_first));
			return false;
		}
		if (validateCode.length() != 6) {
			app.openToast(acty,	getResources().getString(R.string.login_pls_input_right_validate_code));
			return false;
		}
		return true;
	}
	/**
	 * The number is trimmed and must be exactly 11 characters; the characters themselves are not
	 * checked.
	 */
	private boolean checkPhoneInput() {
		phoneNumber = et_Mobile_num.getText().toString().trim();
		if (phoneNumber == null || phoneNumber.equals("")) {
			app.openToast(acty,	getResources().getString(R.string.login_pls_input_phone_number_first));
			return false;
		}
		if (phoneNumber.length() != 11) {
			app.openToast(acty,	getResources().getString(R.string.login_pls_input_right_phone_number));
			return false;
		}

		return true;
	}
	/**
	 * The password is not trimmed: it must be 6 to 20 characters long, and Chinese text or spaces
	 * are rejected. For example, "abc 12345" (9 characters) passes the length checks but fails on
	 * the space.
	 */
	private boolean checkPwdInput() {
		pwd = et_Password.getText().toString();
		if (pwd == null || pwd.equals("")) {
			et_Password.setText("");
			app.openToast(acty,	getResources().getString(R.string.login_pls_input_confirm_pwd_first));
			return false;
		}
		if (pwd.length() < 6) {
			app.openToast(acty, "亲，密码长度过短！");
			return false;
		}
		if (pwd.length() > 20) {
			app.openToast(acty, "亲，密码长度过长！");
			return false;
		}
		if (checkPwdCh(pwd)) {
			app.openToast(acty, "亲，密码不能包含中文哦！");
			return false;
		}
		if (pwd.contains(" ")) {
			app.openToast(acty, "亲，密码不能包含空格符哦！");
			return false;
		}
		return true;
	}

	/**
	 * The confirmation is checked for equality with pwd first. Since pwd has already passed, an
	 * equal string passes the other checks too, so only the empty and mismatch messages can
	 * appear.
	 */
	private boolean checkConfirmPwdInput() {
		confirmPwd = et_Confirm_Pwd.getText().toString();
		if (confirmPwd == null || confirmPwd.equals("")) {
			et_Confirm_Pwd.setText("");
			app.openToast(acty,	getResources().getString(R.string.login_hint_pls_input_new_ped_confirm));
			return false;
		}
		if (!confirmPwd.equals(pwd)) {
			app.openToast(acty,	getResources().getString(R.string.login_new_pwd_error));
			return false;
		}
		if (confirmPwd.length() < 6) {
			app.openToast(acty, "亲，密码长度过短！");
			return false;
		}
		if (confirmPwd.length() > 20) {
			app.openToast(acty, "亲，密码长度过长！");
			return false;
		}
		if (confirmPwd.contains(" ")) {
			app.openToast(acty, "亲，密码不能包含空格符哦！");
			return false;
		}
		if (checkPwdCh(confirmPwd)) {
			app.openToast(acty, "亲，密码不能包含中文哦！");
			return false;
		}
		return true;
	}


	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void notifyNetworkChange(boolean isNetWork) {
	}


	
}
