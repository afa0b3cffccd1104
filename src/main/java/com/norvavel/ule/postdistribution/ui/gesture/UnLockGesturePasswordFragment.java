/*
 * Checks a drawn pattern against the one stored under "gesturePassword" and either dismisses the
 * lock screen or signs the user out. GestureContentView is built with the stored pattern and
 * reports through checkedSuccess or checkedFail. Success clears "GestureAction" and finishes the
 * host activity. The fifth failure, or a tap on the forget link, clears the session tokens and
 * stored user info, then starts HomeActivity with fragment_code 323. Unlike the other gesture
 * fragments, the header's left item is hidden and onBackPressed returns true.
 */
package com.norvavel.ule.postdistribution.ui.gesture;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.fragment.BaseFragment;
import com.norvavel.ule.postdistribution.ui.view.GestureContentView;
import com.norvavel.ule.postdistribution.ui.view.GestureDrawLine;
import com.norvavel.ule.postdistribution.utils.ActivityManager;

/**
 * 
 * 功能描述：验证手势密码
 *
 */
public class UnLockGesturePasswordFragment extends BaseFragment {

    private boolean gotoMian = false;
    private Bundle pushbundle;
    private TextView gesturepwd_unlock_text;
    private TextView gesturepwd_unlock_forget;
    private GestureContentView contentView;
    /**
     * Counts failed attempts and is reset to 0 each time initView runs.
     */
    private int count = 0;
    private boolean gestureError = false;
    /**
     * Used only to compute the remaining-attempts message. The lockout test in checkedFail
     * compares count with the literal 5.
     */
    private int errorCount = 5;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.acty_gesturepassword_unlock, null);
    }

    @Override
    public View initView(View mView) {

        header.setLeftVisible(View.INVISIBLE);

        count = 0;
        // 获取本地的手势密码
        String password = app.getSharedPreferences("gesturePassword");

        FrameLayout frameLayout = (FrameLayout) mView.findViewById(R.id.gesturepwd_unlock_lockview);

        ImageView gesturepwd_unlock_face = (ImageView) mView.findViewById(R.id.gesturepwd_unlock_face);

        // The avatar is loaded only when both postUser and its mDsInfo exist. Otherwise the
        // ImageView keeps its layout default.
        String headPic = getHeadPic();
        if (headPic != null) {
            ImageLoader.getInstance().displayImage(headPic, gesturepwd_unlock_face);
        }
        gesturepwd_unlock_text = (TextView) mView.findViewById(R.id.gesturepwd_unlock_text);
        gesturepwd_unlock_forget = (TextView) mView.findViewById(R.id.gesturepwd_unlock_forget);

        gesturepwd_unlock_forget.setOnClickListener(this);

        contentView = new GestureContentView(acty, true, password, frameLayout.getLayoutParams().width, frameLayout
                .getLayoutParams().height, new GestureDrawLine.GestureCallBack() {

            @Override
            public void onGestureSetting(boolean state) {
                contentView.setDrawEnable(state);
            }

            @Override
            public void onPathCleared() {

            }

            @Override
            public void onGestureCodeInput(String inputCode) {

            }

            @Override
            public void checkedSuccess() {
                unlock();
            }

            @Override
            public void checkedFail() {
                count++;
                // After the first failure count is 1 and the message offers 4 more tries; after
                // the fourth it offers 1. The fifth failure calls gotoLogin.
                if (count >= 5) {
                    contentView.clearDrawlineState(1000);
                    gotoLogin();
                } else {
                    contentView.clearDrawlineState(1000);
                    gesturepwd_unlock_text.setText("密码错误，还可以输入" + (errorCount - count) + "次");
                }
            }
        });
        contentView.setParentView(frameLayout);
        return mView;
    }

    /**
     * Returns null when either postUser or mDsInfo is null, which guards the chained field access.
     */
    private String getHeadPic() {
        if (app.postUser == null) {
            return null;
        } else {
            if (app.postUser.mDsInfo == null) {
                return null;
            }
            return app.postUser.mDsInfo.headPic;
        }

    }

    /**
     * Clears the user token in postUser's mDsInfo when present, in app.user and in app.appinfo,
     * and removes "user_info". "GestureAction" is first set empty and then to "gestureError", so
     * it ends holding "gestureError".
     */
    protected void gotoLogin() {
        if (app.postUser != null && app.postUser.mDsInfo != null) {
            app.postUser.mDsInfo.userToken = "";
        }
        app.user.userToken = "";
        app.appinfo.token = "";
        app.setSharedPreferences("GestureAction", "");
        app.removeSharedPreferences("user_info");

        Intent intent = new Intent(acty, HomeActivity.class);
        intent.putExtra("fragment_code", 323);
        app.setSharedPreferences("GestureAction", "gestureError");
        startActivity(intent);
        // ActivityManager's exit is called only after the HomeActivity intent has been sent.
        ActivityManager.getInstance().exit();
    }

    protected void gotoMain() {
        app.setSharedPreferences("GestureAction", "");
        Intent intent = new Intent(acty, HomeActivity.class);
        intent.putExtra("fragment_code", 409);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Clears the pending gesture action and finishes the host activity rather than starting a new
     * one.
     */
    protected void unlock() {
        app.setSharedPreferences("GestureAction", "");
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gesturepwd_unlock_forget) {
            gotoLogin();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

}
