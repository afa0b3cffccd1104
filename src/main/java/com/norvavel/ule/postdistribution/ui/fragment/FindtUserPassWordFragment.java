/*
 * Lets a user reset a forgotten password by entering a phone number, getting an SMS code, and
 * typing a new password twice. initView binds the views and registers an SmsObserver on the SMS
 * content URI; its handler copies each received code into the code field, and onDestroy
 * unregisters it. onClick sends the code button to checkMobileInput and sendCode, and the submit
 * button to checkInput and FindAccount. checkInput fills the phoneNumber, validateCode, pwd and
 * confirmPwd fields that FindAccount then reads, so it must run first. A "0000" return code from
 * the reset call opens HomeActivity and exits through ActivityManager.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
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
import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.observer.SmsObserver;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.view.GetValidateCodeButton;
import com.norvavel.ule.postdistribution.utils.ActivityManager;
import com.norvavel.ule.postdistribution.utils.BindView;
import com.norvavel.ule.postdistribution.utils.Consts;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FindtUserPassWordFragment extends BaseFragment {
    
    // Phone number
    @BindView(id = R.id.et_Mobile_num, click = true)private EditText et_Mobile_num;
    // Password
    @BindView(id = R.id.et_Password, click = true)private EditText et_Password;
    // Re-entered password
    @BindView(id = R.id.et_Confirm_Pwd, click = true)private EditText et_Confirm_Pwd;
    // SMS code
    @BindView(id = R.id.et_validateCode, click = true)private EditText et_validateCode;
    // Get SMS code
    @BindView(id = R.id.btn_V_Code, click = true)private GetValidateCodeButton btn_V_Code;
    // Save the password
    @BindView(id = R.id.btn_Save_Pwd, click = true)private Button btn_Save_Pwd;
    // Submit the password reset
    @BindView(id = R.id.btn_Activate, click = true)private Button btn_Activate;
    
    /**
     * Trimmed SMS code, set by checkValidateCode and sent as "validCode" by FindAccount.
     */
    private String validateCode;
    /**
     * Raw new password from checkPwdInput; FindAccount replaces it with its encrypted form before
     * URL-encoding it into the request.
     */
    private String pwd;

    /**
     * Confirmation text from checkConfirmPwdInput, accepted only when it equals pwd.
     */
    private String confirmPwd;

    /**
     * Trimmed phone number from checkPhoneInput, sent as "mobile" by FindAccount.
     */
    private String phoneNumber;
    /**
     * Created in initView and unregistered in onDestroy; the same instance must be passed to both
     * calls.
     */
    private SmsObserver mObserver;
    private static final String View = null;

    /**
     * Sets the header title, then inflates the layout with no parent root so the base fragment can
     * attach the returned view.
     */
    @Override
    public View createView(LayoutInflater inflater) {
        header.setTitleText("\u5fd8\u8bb0\u5bc6\u7801");    
        View v = inflater.inflate(R.layout.finduserpassword_fragment, null);
        return v;
    }

    @Override
    public View initView(View v) {
        
        // Binds the annotated fields to views in v, so it must come before anything below touches
        // them.
        initBindView(this, v);
        
        // The observer gets mHandler, so the codes it reads arrive on this fragment's handler as
        // messages.
        mObserver = new SmsObserver(acty,mHandler);  
        // Register listener
        Uri uri = Uri.parse("content://sms");  
        getActivity().getContentResolver().registerContentObserver(uri, true, mObserver);
        // Logs the page view with the user's ID, or an empty ID when nobody is logged in; a
        // logging failure is printed and does not stop setup.
        try{
            if(app.user!=null){
                UleMobileLog.onPageChange(acty, app.user.userID, "\u627e\u56de\u5bc6\u7801", app.config.marketId+"", "");
            }else{
                UleMobileLog.onPageChange(acty, "", "\u627e\u56de\u5bc6\u7801", app.config.marketId+"", "");
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return v;
    }
    
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there and may update views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
       
        public void handleMessage(Message msg) {
            
            // Only MSG_RECEIVED_CODE is handled, and its obj must be a String or the cast throws.
            if (msg.what == Consts.Sms.MSG_RECEIVED_CODE) {
                String code = (String) msg.obj;
                et_validateCode.setTag("");
                et_validateCode.setText(code);
            }
            
        };
    };
    
    /**
     * Strips every space before checking, so "138 0013 8000" counts as 11 characters and passes;
     * only the length is checked, not that the characters are digits.
     */
    private boolean checkMobileInput() {
        
        if (TextUtils.isEmpty(et_Mobile_num.getText().toString().replace(" ", ""))) {
           Toast.makeText(acty, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7", Toast.LENGTH_SHORT).show();
           return false;
        }
        
        if (et_Mobile_num.getText().toString().replace(" ", "").length() != 11) {
            Toast.makeText(acty, "\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7", Toast.LENGTH_SHORT).show();
            return false;
        }
        
        return true;
    }

    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {

        // The button is disabled before the request goes out, so more taps cannot send another
        // code request while this one is under way.
        case R.id.btn_V_Code:

            if (checkMobileInput()) {
                // Disable the SMS verification code button while sending
                btn_V_Code.setDisable();
                sendCode();
            }

            break;
            
        // checkInput stores the field values FindAccount sends, so the reset is only sent after
        // every check has passed.
        case R.id.btn_Activate:
            
            if (checkInput()) {
                FindAccount();
            }
            
            break;

        default:
            break;
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * The observer is unregistered before super.onDestroy, while getActivity still returns the
     * host.
     */
    @Override
    public void onDestroy() {
        // Unregister the SMS observer
        getActivity().getContentResolver().unregisterContentObserver(mObserver);
        
        super.onDestroy();
    }

    @Override
    public void notifyNetworkChange(boolean mobileNetIsWiFi) {

    }
    
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Get checking code
     */
    private void sendCode() {
        
        // Sends the space-stripped number, which matches what checkMobileInput just checked.
        HashMap<String, String> args = new HashMap<String, String>();
        
        args.put("method", "delivery.deliverystaff.resetsmscode");
        args.put("mobile", et_Mobile_num.getText().toString().replace(" ", ""));
        
        PostDistributionService postDistribution = new PostDistributionService("/deliveryApp/router/rest", app.config.SERVER_ULE_VPS, app.appinfo, app.user, app.dev.deviceInfo, "", "", "", args);
        
        postDistribution.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {
            
            @Override
            public void TokenFailure(httptaskresult result, JSONObject token) {
            }
            
            @Override
            public void Success(httptaskresult result, JSONObject json) {

                // Loading is ended first, so the indicator closes even when the JSON is empty or
                // fails to parse.
                app.endLoading();
                if (!ValueUtils.isNotEmpty(json)) {
                    return;
                }
                try {
                    ResultViewModle rc = new ResultViewModle(json);
                    
                    // "0000" is the only return code treated as success; any other code shows the
                    // server's returnMessage.
                    if ("0000".equals(rc.returnCode)) {
                        toast.show();
                    } else {
                        app.openToast(acty, rc.returnMessage);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void Start(httptaskresult result) {
                // Start shows the loading indicator that Success and Failure close.
                app.startLoading(acty, true);
            }
            
            @Override
            public void Failure(httptaskresult result) {
                app.endLoading();
            }
        });
        
        // If getData throws, the error is only printed and the user sees no message.
        try {
            postDistribution.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        
    /**
     * Forget password
     */
    private void FindAccount() {
        
        try{
            // Logs the click with the phone number, where a null number becomes "null"; a failure
            // here does not block the reset.
            UleMobileLog.onClick(acty, "", "\u5fd8\u8bb0\u5bc6\u7801", "\u5fd8\u8bb0\u5bc6\u7801", phoneNumber+"");
        }catch(Exception e){
            e.printStackTrace();
        }
        HashMap<String, String> args = new HashMap<String, String>();
        
        args.put("method", "delivery.deliverystaff.resetpwd");
        args.put("mobile", phoneNumber);
        args.put("validCode", validateCode);
        try {
            // Encrypts the trimmed password with the application key and IV bytes, then
            // URL-encodes it; if either step throws, "pwd" is left out of args and the request is
            // still sent.
            pwd = AES128Utils.encode(PostdistributionApplication.PASSWORD_KEY, PostdistributionApplication.PASSWORD_IV.getBytes(), pwd.trim());

            args.put("pwd", UtilTools.urlCode(pwd));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        PostDistributionService postDistribution = new PostDistributionService("/deliveryApp/router/rest",
                app.config.SERVER_ULE_VPS, app.appinfo, app.user, app.dev.deviceInfo, "", "", "", args);

        postDistribution.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {

            public void TokenFailure(httptaskresult result, JSONObject token) {
            }

            public void Success(httptaskresult result, JSONObject json) {

                app.endLoading();
                try {
                    ResultViewModle model = new ResultViewModle(json);

                    // On success, HomeActivity is started before ActivityManager.exit runs.
                    if (model.returnCode.equals("0000")) {
                        
                        // success, clear the Activity stack, back to the home page and prompt
                        Intent mintent = new Intent(acty, HomeActivity.class);
                        // HomeActivity receives "fragment_code" with value 323.
                        mintent.putExtra("fragment_code", 323);
                        startActivity(mintent);
                        
                        ActivityManager.getInstance().exit();

                    } else {
                        app.openToast(acty, model.returnMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void Start(httptaskresult result) {

                app.startLoading(acty, true);

            }

            public void Failure(httptaskresult result) {
                app.endLoading();
            }

        });
        try {
            postDistribution.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * input box data validation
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
     * check validate code
     *
     * @return
     */
    private boolean checkValidateCode() {

        // Requires exactly 6 characters after trimming; "12345" and "1234567" are both rejected
        // with the same message.
        validateCode = et_validateCode.getText().toString().trim();

        if (validateCode == null || validateCode.equals("")) {
            app.openToast(acty, getResources().getString(R.string.login_pls_input_validate_code_first));
            return false;
        } else {
            if (validateCode.length() != 6) {
                app.openToast(acty, getResources().getString(R.string.login_pls_input_right_validate_code));
                return false;
            }
        }

        return true;
    }
    
    /**
     * check the mobile input
     *
     * @return
     */
    private boolean checkPhoneInput() {

        // trim only strips the ends, so inner spaces count: "138 0013 8000" is 13 characters and
        // fails here, even though checkMobileInput accepted it.
        phoneNumber = et_Mobile_num.getText().toString().trim();

        if (phoneNumber == null || phoneNumber.equals("")) {
            app.openToast(acty, getResources().getString(R.string.login_pls_input_phone_number_first));
            return false;
        } else {
            if (phoneNumber.length() != 11) {
                app.openToast(acty, getResources().getString(R.string.login_pls_input_right_phone_number));
                return false;
            }
        }

        return true;
    }
  
    /**
     * check the password
     *
     * @return
     */
    private boolean checkPwdInput() {

        // The password is not trimmed; spaces are rejected below, and the length must be 6 to 20
        // inclusive (5 fails, 20 passes).
        pwd = et_Password.getText().toString();

        if (pwd == null || pwd.equals("")) {
            et_Password.setText("");
            app.openToast(acty, getResources().getString(R.string.login_pls_input_confirm_pwd_first));
            return false;
        } else {
            if (pwd.length() < 6) {
                app.openToast(acty, "\u4eb2\uff0c\u5bc6\u7801\u957f\u5ea6\u8fc7\u77ed\uff01");
                return false;
            }

            if (pwd.length() > 20) {
                app.openToast(acty, "\u4eb2\uff0c\u5bc6\u7801\u957f\u5ea6\u8fc7\u957f\uff01");
                return false;
            }

            if (pwd.contains(" ")) {
                app.openToast(acty, "\u4eb2\uff0c\u5bc6\u7801\u4e0d\u80fd\u5305\u542b\u7a7a\u683c\u7b26\u54e6\uff01");
                return false;
            }

            // A true result from checkPwdCh rejects the password.
            if (checkPwdCh(pwd)) {
                app.openToast(acty, "\u4eb2\uff0c\u5bc6\u7801\u4e0d\u80fd\u5305\u542b\u4e2d\u6587\u54e6\uff01");
                return false;
            }
        }

        return true;
    }
    
    /**
     * check the confirm box password
     *
     * @return
     */
    private boolean checkConfirmPwdInput() {

        confirmPwd = et_Confirm_Pwd.getText().toString();

        if (confirmPwd == null || confirmPwd.equals("")) {
            et_Confirm_Pwd.setText("");
            app.openToast(acty, getResources().getString(R.string.login_hint_pls_input_new_ped_confirm));
            return false;
        } else {
            // The match is checked before the length rules, so a mismatch is reported even when
            // both entries are too short.
            if (!confirmPwd.equals(pwd)) {
                app.openToast(acty, getResources().getString(R.string.login_new_pwd_error));
                return false;
            } else {
                // The confirmation must still fall within the same 6 to 20 length range.
                if (confirmPwd.length() < 6) {
                    app.openToast(acty, "\u4eb2\uff0c\u5bc6\u7801\u957f\u5ea6\u8fc7\u77ed\uff01");
                    return false;
                }

                if (confirmPwd.length() > 20) {
                    app.openToast(acty, "\u4eb2\uff0c\u5bc6\u7801\u957f\u5ea6\u8fc7\u957f\uff01");
                    return false;
                }

                if (confirmPwd.contains(" ")) {
                    app.openToast(acty, "\u4eb2\uff0c\u5bc6\u7801\u4e0d\u80fd\u5305\u542b\u7a7a\u683c\u7b26\u54e6\uff01");
                    return false;
                }

                if (checkPwdCh(confirmPwd)) {
                    app.openToast(acty, "\u4eb2\uff0c\u5bc6\u7801\u4e0d\u80fd\u5305\u542b\u4e2d\u6587\u54e6\uff01");
                    return false;
                }
            }
        }

        return true;
    }
}
