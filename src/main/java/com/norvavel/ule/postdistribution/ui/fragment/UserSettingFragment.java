/*
 * Shows the settings page: a masked phone number, the app version, and rows for changing the
 * password, checking for updates and signing out. initView builds the header, binds the views and
 * fills the labels, and onClick routes every tap. Signing out takes two steps: the exit row opens
 * a bottom dialog whose confirm and cancel views are rebound to this fragment. Confirm then clears
 * the stored login data and tokens before returning to HomeActivity and closing the activity
 * stack.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.dialog.DownPopupDialog;
import com.norvavel.ule.postdistribution.update.UpdateService;
import com.norvavel.ule.postdistribution.utils.ActivityManager;
import com.norvavel.ule.postdistribution.utils.BindView;
import com.norvavel.ule.postdistribution.utils.UtilTools;

public class UserSettingFragment extends BaseFragment {

    @BindView(click = true, id = R.id.rl_uppassword)
    private RelativeLayout rl_uppassword;

    @BindView(click = true, id = R.id.rl_about)
    private RelativeLayout rl_about;

    @BindView(click = true, id = R.id.rl_exitapp)
    private RelativeLayout rl_exitapp;
    
    @BindView(click = true, id = R.id.rl_update)
    private RelativeLayout rl_update;
    
    @BindView(id = R.id.tv_update)
    private TextView tv_update;
    
    /**
     * Created anew on each openEditDialog call; the ll_confirm and ll_exit branches dismiss it,
     * and those views get this listener only after openEditDialog has assigned it.
     */
    private DownPopupDialog mDialog;
    @BindView(click = true, id = R.id.ll_confirm)
    private LinearLayout ll_confirm;
    @BindView(click = true, id = R.id.ll_exit)
    private LinearLayout ll_exit;
    @BindView(click = true, id = R.id.rl_buildmobile)
    private RelativeLayout rl_buildmobile;

    @BindView(id = R.id.tv_buildmobile)
    private TextView tv_buildmobile;

    @BindView(click = true, id = R.id.iv_msg)
    private ImageView iv_msg;
    /**
     * Tracks which icon iv_msg shows; it starts true, so the first tap switches to close_message
     * and sets it false, and the next tap switches back.
     */
    private  boolean ismsg  =true;

    private String mobile;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.usersetting_fragment, null);
    }

    @Override
    public void notifyNetworkChange(boolean enable) {

    }

    @Override
    public View initView(View currentView) {
        initHeader(currentView);
        initBindView(this, currentView);
        mobile = app.postUser.mDsInfo.mobile;
        // maskedMobile is null when the stored number is missing or shorter than seven characters, and the label then keeps its
        // layout text.
        String maskedMobile = subStringPhone(mobile);
        String versionName=app.packageinfo.versionName;
        if (maskedMobile != null) {
            tv_buildmobile.setText(maskedMobile);
        }
        if(!TextUtils.isEmpty(versionName)){
            // A version name of 1.2.3 displays as 当前版本：v1.2.3; an empty or null name leaves the
            // layout text.
            tv_update.setText("当前版本："+"v"+versionName);
        }
        try {
            if (null != app.user) {
                UleMobileLog.onPageChange(acty, app.user.userID + "", "设置", app.config.marketId + "", "");
            } else {
                UleMobileLog.onPageChange(acty, "", "设置", app.config.marketId + "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentView;
    }

    private String subStringPhone(String moblie2) {

        // Keeps the first three and last four characters and replaces everything between with four
        // asterisks, so 13812345678 becomes 138****5678. With exactly seven characters the middle
        // is empty and the asterisks are inserted, giving 123****4567 for 1234567. The body reads
        // the field mobile, which is what initView passes in.
        if (moblie2 != null && moblie2.length() >= 7) {
            StringBuilder sb = new StringBuilder(mobile);
            sb.replace(3, mobile.length() - 4, "****");
            return sb.toString();
        }
        return null;
    }

    private void initHeader(View currentView) {
        header.setTitleText("设置");

        // The right header slot is replaced by a 22 by 19 dp message icon that stays invisible;
        // its click handler only shows a toast.
        header.setRightVisible(View.INVISIBLE);
        header.removeRight();
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView title_share_view = new ImageView(acty);
        Drawable drawable = getResources().getDrawable(R.drawable.message);
        drawable.setBounds(0, 0, UtilTools.dip2Px(acty, 22), UtilTools.dip2Px(acty, 19));
        title_share_view.setImageDrawable(drawable);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        title_share_view.setLayoutParams(params1);
        header.setRightView(title_share_view);
        header.setRightVisible(View.INVISIBLE);
        header.setRightOnclick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                app.openToast(acty, "消息");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_uppassword:
            // Logging is wrapped so that a null app.user or any logging error is printed and the
            // navigation below still runs.
            try {
                UleMobileLog.onClick(acty, "", "设置", "修改密码", app.user.userID + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent i = new Intent(acty, HomeActivity.class);
            i.putExtra("fragment_code", 273);
            startActivity(i);
            break;

        case R.id.rl_exitapp:
            openEditDialog();
            break;
        case R.id.rl_update:
            update();
            break;
        case R.id.ll_confirm:
            try {
                UleMobileLog.onClick(acty, "", "设置", "安全退出", app.user.userID + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            toast.show();

            // Sign-out order: dismiss the dialog, delete the saved mobile, password and user info,
            // set remember_pwd to 0 and blank both in-memory tokens, then open HomeActivity and
            // close the activity stack; app.user may be null, so its token is cleared only when
            // present.
            mDialog.dismiss();
            app.removeSharedPreferences("user_mobile");
            app.removeSharedPreferences("user_pwd");
            app.removeSharedPreferences("user_info");
            app.setSharedPreferences("remember_pwd", "0");
            app.postUser.mDsInfo.userToken = "";
            if (app.user != null) {
                app.user.userToken = "";
            }
            Intent intent = new Intent(acty, HomeActivity.class);
            intent.putExtra("fragment_code", 323);
            startActivity(intent);
            ActivityManager.getInstance().exit();
            break;
        case R.id.ll_exit:
            mDialog.dismiss();
            break;

        case R.id.iv_msg:
            if (ismsg) {
                iv_msg.setImageResource(R.drawable.close_message);
                ismsg = false;
            }else{
                iv_msg.setImageResource(R.drawable.open_message);
                ismsg = true;
                
            }
            break;

        default:
            break;
        }

    }
    
    private void update() {
        try {
            UleMobileLog.onClick(acty,"", "设置", "版本更新", app.user.userID+"");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Starts UpdateService with show_failure set to true; the check and its result are handled
        // by the service, not by this fragment.
        Intent updateIntent = new Intent(getActivity(), UpdateService.class);
        updateIntent.putExtra("show_failure", true);
        getActivity().startService(updateIntent);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    /*------------------底部弹出对话框---------------*/
    private void openEditDialog() {
        // A new dialog and content view are built on each call, and the bound ll_confirm and
        // ll_exit fields are pointed at the dialog's views so that their clicks reach onClick.
        mDialog = new DownPopupDialog(getActivity());
        View customContentView = LayoutInflater.from(acty).inflate(R.layout.personal_edit_dialog_layout, null);
        mDialog.addContentView(customContentView);
        ll_confirm = (LinearLayout) customContentView.findViewById(R.id.ll_confirm);
        ll_exit = (LinearLayout) customContentView.findViewById(R.id.ll_exit);
        ll_confirm.setOnClickListener(this);
        ll_exit.setOnClickListener(this);
        mDialog.show();
    }

    @Override
    public String getPageName() {
        return null;
    }
        
}
