/*
 * Shows the staff login screen and submits its credentials to the delivery login API. initView
 * stops location updates, wires the click handlers, clears the stored gesture settings and reads
 * an optional push jump action from the host intent. If remember_pwd is "1", it also fills in the
 * saved mobile number and the decrypted password. The login button validates the input,
 * AES-encrypts and URL-encodes the password, then sends delivery.deliverystaff.login through
 * PostDistributionService. On return code "0000", the success callback stores the
 * remember-password choice, copies the user onto app, saves the serialized user and registers the
 * device for push. It then starts HomeActivity with the saved push action and calls
 * ActivityManager exit.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.AES128Utils;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.common.PostDistributionUserInfo;
import com.norvavel.ule.postdistribution.location.LocationMapManager;
import com.norvavel.ule.postdistribution.ui.Action;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.view.ClearableEditText;
import com.norvavel.ule.postdistribution.utils.ActivityManager;
import com.norvavel.ule.postdistribution.utils.Base64;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.push.api.UPushInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录
 */
@SuppressWarnings("unused")
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * True while the password field shows plain text. initHeaderAndId sets the visible-password
     * input type to match, and each tap on iv_eye flips the flag, the icon and the input type
     * together.
     */
    private Boolean CheckEye = true;  //设置密码是否可见
    /**
     * Mirrors the remember-password checkbox. It is read only inside a successful login, to decide
     * whether the mobile and encrypted password are saved.
     */
    private Boolean RemPwd = false;   //是否记住密码

    private TextView tv_findpwd;
    private Button btn_login;
    private Button btn_quickactivate;
    private ImageView iv_eye;
    private ImageView iv_login;

    private ClearableEditText login_phone_cet;
    private ClearableEditText login_pwd_cet;

    private PostDistributionUserInfo userInfo;
    private static final String Action = null;
    /**
     * Values from the last login tap. pwd is overwritten with the AES ciphertext before doLogin is
     * called.
     */
    private String mobile, pwd;

    /**
     * Serializable action taken from the launching intent's "bundle" extra, or null without one. A
     * successful login forwards it unchanged to HomeActivity as jump_action.
     */
    private Action actionFromPush;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.login_fragment, null);
    }

    @Override
    public View initView(View view) {
        // Location updates are stopped as soon as the login view is built.
        LocationMapManager.getInstance().stopLoction();
        initHeaderAndId(view);
        // Page-change logging is wrapped so that a logging exception cannot stop the view from
        // being returned.
        try {
            UleMobileLog.onPageChange(acty, "", "用户登录", app.config.marketId + "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void initHeaderAndId(View view) {

        header.setTitleText("欢迎您使用邮配送");
        header.leftCustomLayout.setVisibility(View.INVISIBLE);

        btn_quickactivate = (Button) view.findViewById(R.id.btn_quickactivate);
        iv_eye = (ImageView) view.findViewById(R.id.iv_eye);
        login_phone_cet = (ClearableEditText) view.findViewById(R.id.login_phone_cet);
        tv_findpwd = (TextView) view.findViewById(R.id.tv_findpwd);
        login_pwd_cet = (ClearableEditText) view.findViewById(R.id.login_pwd_cet);
        btn_login = (Button) view.findViewById(R.id.btn_login);
        iv_login = (ImageView) view.findViewById(R.id.iv_login);

        btn_quickactivate.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        iv_login.setOnClickListener(this);
        tv_findpwd.setOnClickListener(this);


        // The stored gesture settings are removed on every visit to this screen. A later
        // successful login may switch GestureAction from gestureError to needCreateGesture.
        app.removeSharedPreferences("showGesture");
        app.removeSharedPreferences("gesturePassword");

        clearUserData();

        // The extra is absent on a normal launch, and then actionFromPush is reset to null.
        Bundle bundle = acty.getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            actionFromPush = (Action) bundle.getSerializable("jump_action");
        } else {
            actionFromPush = null;
        }

        // "0" shows an unchecked box. "1" checks it and fills both fields. Any other stored value
        // leaves the fields empty and RemPwd at false.
        if (app.getSharedPreferences("remember_pwd").equals("0")) {
            iv_login.setImageResource(R.drawable.no_chose);
            RemPwd = false;
        } else if (app.getSharedPreferences("remember_pwd").equals("1")) {
            RemPwd = true;
            iv_login.setImageResource(R.drawable.chose);
            login_phone_cet.setText(app.getSharedPreferences("user_mobile"));
            String newPWD = "";
            try {
                // user_pwd holds the URL-encoded ciphertext written on login, so it is URL-decoded
                // first and then AES-decrypted with the app key and IV. If this throws, newPWD
                // stays "" and the field is left empty.
                newPWD = AES128Utils.decode(app.PASSWORD_KEY, app.PASSWORD_IV.getBytes(), UtilTools.urlDecode(app.getSharedPreferences("user_pwd")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            login_pwd_cet.setText(newPWD);
        }
        //设置密码是否可见
        login_pwd_cet.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_eye:
                if (CheckEye) {
                    iv_eye.setImageResource(R.drawable.close_eye);
                    CheckEye = false;
                    login_pwd_cet.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    iv_eye.setImageResource(R.drawable.open_eye);
                    CheckEye = true;
                    login_pwd_cet.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.iv_login:
                if (RemPwd) {
                    iv_login.setImageResource(R.drawable.no_chose);//记住密码未选中样子
                    RemPwd = false;
                } else {
                    iv_login.setImageResource(R.drawable.chose);//记住密码选中样子
                    RemPwd = true;
                }
                break;
            case R.id.btn_login:
                mobile = login_phone_cet.getText().toString();
                pwd = login_pwd_cet.getText().toString();
                // checkInput shows a toast and returns false at the first rule that fails. The
                // password is then encrypted with the same key and IV used to decrypt it in
                // initHeaderAndId.
                if (checkInput(mobile, pwd)) {
                    try {
                        pwd = AES128Utils.encode(app.PASSWORD_KEY, app.PASSWORD_IV.getBytes(), pwd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        doLogin(mobile, UtilTools.urlCode(pwd));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_findpwd:
                // HomeActivity is started with a fragment_code extra: 513 here, 272 for quick
                // activate and 409 after a successful login.
                Intent intent_loding = new Intent(acty, HomeActivity.class);
                intent_loding.putExtra("fragment_code", 513);
                startActivity(intent_loding);
                break;
            case R.id.btn_quickactivate:
                Intent intent_loding2 = new Intent(acty, HomeActivity.class);
                intent_loding2.putExtra("fragment_code", 272);
                startActivity(intent_loding2);
                break;
            default:
                break;
        }

    }

    /**
     * Only emptiness is checked for the mobile number. The password must be 6 to 20 characters,
     * pass checkPwdCh and contain no space; for example, "abc 12" passes the length rule but fails
     * the space rule.
     */
    private boolean checkInput(String mobile, String pwd) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(pwd)) {
            app.openToast(app, "请输入手机号和密码");
            return false;
        }

        if (pwd == null || pwd.equals("")) {
            app.openToast(acty, getResources().getString(R.string.login_pls_input_confirm_pwd_first));
            return false;
        } else if (pwd.length() < 6) {
            app.openToast(acty, "亲，密码长度过短！");
            return false;
        } else if (pwd.length() > 20) {
            app.openToast(acty, "亲，密码长度过长！");
            return false;
        } else if (checkPwdCh(pwd)) {
            app.openToast(acty, "亲，密码不能包含中文哦！");
            return false;
        } else if (pwd.contains(" ")) {
            app.openToast(acty, "亲，密码不能包含空格符哦！");
            return false;
        }

        return true;
    }

    /**
     * pwd arrives already encrypted and URL-encoded. Start shows the loading indicator, and
     * Success and Failure both end it before anything else.
     */
    private void doLogin(final String mobile, final String pwd) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("method", "delivery.deliverystaff.login");
        map.put("mobile", mobile);
        map.put("pwd", pwd);
        PostDistributionService service = new PostDistributionService("/deliveryApp/router/rest", app.config.SERVER_ULE_VPS, app.appinfo, app.user, app.dev.deviceInfo, "", "", "", map);
        service.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {

            private PostDistributionUserInfo item;

            @Override
            public void Success(httptaskresult result, JSONObject resultJo) {

                app.endLoading();
                try {
                    item = new PostDistributionUserInfo(resultJo);
                    // "0000" is the only code treated as success; any other code shows the
                    // server's returnMessage as a toast.
                    if ("0000".equals(item.returnCode)) {
                        app.setSharedPreferences("tokenunused", "false");
                        if (RemPwd) {
                            app.setSharedPreferences("remember_pwd", "1");
                            app.setSharedPreferences("user_mobile", mobile);
                            // The password is stored exactly as it was sent, as URL-encoded
                            // ciphertext, which is the form initHeaderAndId decodes.
                            app.setSharedPreferences("user_pwd", pwd);
                        } else {
                            app.setSharedPreferences("remember_pwd", "0");

                        }
                        // firstInfromLogin is overwritten only when it is not already "show".
                        if (!app.getSharedPreferences("firstInfromLogin").equals("show")) {
                            app.setSharedPreferences("firstInfromLogin", "firstInfromLogin");
                        }

                        try {
                            UleMobileLog.onClick(acty, "", "用户登录", "登录成功", item.mDsInfo.id + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The token and id go onto app.user, and userInfo is set, before logDevice
                        // and saveUserInfoXML run; saveUserInfoXML serializes the userInfo field.
                        app.postUser = item;
                        app.user.userToken = item.mDsInfo.userToken;
                        app.user.userID = item.mDsInfo.id;
                        userInfo = item;
                        logDevice();
                        saveUserInfoXML();

                        // uid stays "" when postUser or its mDsInfo is null.
                        String uid = "";
                        if (app.postUser != null) {
                            if (app.postUser.mDsInfo != null) {
                                uid = app.postUser.mDsInfo.id;
                            }
                        }
                        // The last argument is "0" when UPushInterface.isNeverPush reports true,
                        // and "1" otherwise.
                        UPushInterface.getInstance().setDeviceInfoForPush(app, app.config.SERVER_ULE_BASE, "", uid, "", "android_yps", app.packageinfo.versionCode + "", UPushInterface.isNeverPush(app) ? "0" : "1");

                        Intent intent_loding = new Intent(acty, HomeActivity.class);
                        intent_loding.putExtra("fragment_code", 409);
                        Bundle data = new Bundle();
                        // The bundle is always attached, but jump_action is added only when a push
                        // action was received.
                        if (actionFromPush != null) {
                            data.putSerializable("jump_action", actionFromPush);
                        }
                        intent_loding.putExtra("bundle", data);

                        if (app.getSharedPreferences("GestureAction").equals("gestureError")) {
                            app.setSharedPreferences("GestureAction", "needCreateGesture");
                        }

                        startActivity(intent_loding);
                        ActivityManager.getInstance().exit();
                    } else {
                        app.openToast(acty, item.returnMessage);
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
                // Response codes -2 and 200 end the loading without a toast; every other code
                // shows the generic failure toast.
                if (result.responseCode == -2 || result.responseCode == 200) {
                } else {
                    app.openToast(acty, "请求失败");
                }
                app.endLoading();
            }

            public void TokenFailure(httptaskresult result, JSONObject resultJo) {
            }
        });
        try {
            // getData sends the request, and the listener above reports the outcome.
            service.getData();
        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }

    @SuppressLint("NewApi")
    private void saveUserInfoXML() {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(userInfo);
            oos.flush();

            byte[] mTemByte = Base64.encode(baos.toByteArray(), 8);
            String mTempStr = new String(mTemByte);

            //保存用户信息至本地
            SharedPreferences.Editor userInfoPref = app.getSharedPreferences("postdistributionpreferences", Context.MODE_PRIVATE).edit();
            userInfoPref.putString("user_info", mTempStr);
            // commit writes synchronously, so the entry is stored before the success callback goes
            // on to start HomeActivity.
            userInfoPref.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void clearUserData() {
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
    public void notifyNetworkChange(boolean connectivity) {
    }

}
