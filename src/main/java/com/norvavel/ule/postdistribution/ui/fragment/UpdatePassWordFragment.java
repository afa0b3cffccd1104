/*
 * Lets a signed-in user change the password by entering the old one, a new one and a confirmation.
 * A tap on the save button runs checkInput, which validates the three fields in a fixed order and
 * stores their text in oldPwd, newPwd and confirmPwd. Only when all pass does SavaPwd AES-encrypt
 * and URL-encode the old and new values and send them to the updatepwd method through
 * PostDistributionService. The listener callbacks drive the loading indicator and show server
 * messages; on success they open HomeActivity and close the activity stack.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.AES128Utils;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.utils.ActivityManager;
import com.norvavel.ule.postdistribution.utils.BindView;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 通过旧密码修改新密码
 */
public class UpdatePassWordFragment extends BaseFragment {
    @BindView(id = R.id.et_old_Pwd, click = true)
    private EditText et_old_Pwd;

    @BindView(id = R.id.et_new_Pwd, click = true)
    private EditText et_new_Pwd;

    @BindView(id = R.id.et_Confirm_Pwd, click = true)
    private EditText et_Confirm_Pwd;

    @BindView(id = R.id.btn_Save_Pwd, click = true)
    private Button btn_Save_Pwd;

    /**
     * Hold the text read by the check methods; SavaPwd later replaces oldPwd and newPwd with their
     * encrypted form, so they hold plain text only between a check and the send.
     */
    private String oldPwd;
    private String newPwd;
    private String confirmPwd;

    @Override
    public View createView(LayoutInflater inflater) {
        header.setTitleText("修改密码");
        return inflater.inflate(R.layout.update_password_fragment, null);
    }

    @Override
    public View initView(View currentView) {
        initBindView(this, currentView);
        // Page-view logging is wrapped so any exception it throws is printed and the view is still
        // returned; a missing user is logged with an empty user id.
        try {
            if (null != app.user) {
                UleMobileLog.onPageChange(acty, app.user.userID + "", "修改密码", app.config.marketId + "", "");
            } else {
                UleMobileLog.onPageChange(acty, "", "修改密码", app.config.marketId + "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentView;
    }

    @Override
    public void notifyNetworkChange(boolean enable) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_Save_Pwd:
            // SavaPwd runs only when all three checks pass; each failing check has already shown
            // its own toast.
            if (checkInput()) {
                SavaPwd();
            }
            break;

        default:
            break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 检查输入
     */
    private boolean checkInput() {
        // The order matters: checkConfirmPwdInput compares against newPwd, which checknewPwdInput
        // sets, and the first failing check stops the rest so only one toast appears.
        if (!checkoldPwdInput()) {
            return false;
        }
        if (!checknewPwdInput()) {
            return false;
        }
        if (!checkConfirmPwdInput()) {
            return false;
        }
        return true;
    }

    /**
     * 检查密码是否相同
     */
    private boolean checkConfirmPwdInput() {
        // Unlike the old password, the confirmation is not trimmed, so a leading or trailing space
        // counts toward the comparison and the space check.
        confirmPwd = et_Confirm_Pwd.getText().toString();
        if (confirmPwd == null || confirmPwd.equals("")) {
            et_Confirm_Pwd.setText("");
            app.openToast(acty, getResources().getString(R.string.login_hint_pls_input_new_ped_confirm));
            return false;
        }

        else if (confirmPwd.equals(newPwd)) {

            // These rules repeat those for the new password, so with equal strings they pass here
            // too; accepted lengths are 6 to 20 characters inclusive, so 5 characters is too short
            // and 21 too long.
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

        else {
            // Reached when the confirmation is non-empty but differs from newPwd, including by
            // letter case or a trailing space.
            app.openToast(acty, getResources().getString(R.string.login_new_pwd_error));
            return false;

        }

    }

    /**
     * 检查新密码
     */
    private boolean checknewPwdInput() {
        // Read untrimmed, so a value such as "abc def" or one ending in a space is rejected by the
        // space check rather than shortened.
        newPwd = et_new_Pwd.getText().toString();
        if (newPwd == null || newPwd.equals("")) {
            et_new_Pwd.setText("");
            app.openToast(acty, getResources().getString(R.string.login_pls_input_confirm_pwd_first));
            return false;
        }

        else {
            if (newPwd.length() < 6) {
                app.openToast(acty, "亲，密码长度过短！");
                return false;
            }

            if (newPwd.contains(" ")) {
                app.openToast(acty, "亲，密码不能包含空格符哦！");
                return false;
            }
            if (newPwd.length() > 20) {
                app.openToast(acty, "亲，密码长度过长！");
                return false;
            }
            if (checkPwdCh(newPwd)) {
                app.openToast(acty, "亲，密码不能包含中文哦！");
                return false;
            }
        }
        return true;
    }

    /**
     * 检查旧密码
     */
    private boolean checkoldPwdInput() {
        // The old password is trimmed, so surrounding spaces are dropped and only inner spaces
        // fail the space check; a field of only spaces becomes empty and shows the prompt.
        oldPwd = et_old_Pwd.getText().toString().trim();
        if (oldPwd == null || oldPwd.equals("")) {
            et_old_Pwd.setText("");
            app.openToast(acty, "请输入旧密码");
            return false;
        }

        else {
            if (oldPwd.contains(" ")) {
                app.openToast(acty, "亲，密码不能包含空格符哦！");
                return false;
            }

            if (oldPwd.length() < 6) {
                app.openToast(acty, "亲，密码长度过短！");
                return false;
            }

            if (oldPwd.length() > 20) {
                app.openToast(acty, "亲，密码长度过长！");
                return false;
            }
            if (checkPwdCh(oldPwd)) {
                app.openToast(acty, "亲，密码不能包含中文哦！");
                return false;
            }
        }
        return true;
    }

    /**
     * 保存新密码
     */
    private void SavaPwd() {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("method", "delivery.deliverystaff.updatepwd");
        try {
            // Overwrites the fields with ciphertext; a retry still works because checkInput
            // rereads the plain text from the inputs before every call.
            oldPwd = AES128Utils.encode(app.PASSWORD_KEY, app.PASSWORD_IV.getBytes(), oldPwd.trim());
            newPwd = AES128Utils.encode(app.PASSWORD_KEY, app.PASSWORD_IV.getBytes(), newPwd.trim());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            // If urlCode throws, the key being added and any after it are left out of the map.
            map.put("oldPwd", UtilTools.urlCode(oldPwd));
            map.put("newPwd", UtilTools.urlCode(newPwd));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        PostDistributionService service = new PostDistributionService("/deliveryApp/router/rest", app.config.SERVER_ULE_VPS, app.appinfo, app.user, app.dev.deviceInfo, "", "", "", map);
        service.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {

            @Override
            public void Success(httptaskresult result, JSONObject content) {
                // The loading indicator started in Start is closed before the body is inspected,
                // so it ends even when content is empty or parsing throws.
                app.endLoading();
                if (ValueUtils.isNotEmpty(content)) {
                    try {
                        ResultViewModle resultModle = new ResultViewModle(content);
                        // Only return code "0000" counts as success; any other code shows the
                        // server's returnMessage as a toast.
                        if ("0000".equals(resultModle.returnCode)) {
                            try {
                                UleMobileLog.onClick(acty, "", "设置", "修改密码", app.user.userID + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            toast.show();
                            // After a successful change HomeActivity is opened with fragment_code
                            // 323 and the current activity stack is closed through
                            // ActivityManager.
                            Intent i = new Intent(acty, HomeActivity.class);
                            i.putExtra("fragment_code", 323);
                            startActivity(i);
                            ActivityManager.getInstance().exit();
                        } else {
                            app.openToast(acty, resultModle.returnMessage);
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
                // No toast for response codes -2 and 200; every other failure code shows the
                // generic failure toast, and the loading indicator is closed in all cases.
                if (result.responseCode != -2 && result.responseCode != 200) {
                    app.openToast(acty, "请求失败");
                }
                app.endLoading();

            }

            @Override
            public void TokenFailure(httptaskresult result, JSONObject content) {
                // A token failure skips the toast and loading cleanup and hands over to doLogin.
                doLogin();
            }

        });
        try {
            // The listener is attached before the request starts; exceptions from starting it are
            // printed and otherwise ignored.
            service.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getPageName() {
        return null;
    }
}
