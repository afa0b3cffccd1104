/*
 * Shows a switch that turns the gesture lock on or off and a button that is visible only while the
 * switch is on. The state lives in shared preferences under "showGesture": "1" means off, and any
 * other value, null included, counts as on. initView rewrites the stored value to exactly "0" or
 * "1", and the switch listener keeps it in step. The button opens HomeActivity with fragment_code
 * 517 and finishes this activity.
 */
package com.norvavel.ule.postdistribution.ui.gesture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.fragment.BaseFragment;
import com.norvavel.ule.postdistribution.ui.view.CheckSwitchButton;

/**
 * 
 * 手势密码设置界面
 *
 */
@SuppressLint({ "InflateParams", "InflateParams" })
public class LockSettingFragment extends BaseFragment {

    /**
     * 开关
     */
    private CheckSwitchButton mCheckSwithcButton;

    /**
     * 左侧文字
     */
    private TextView lock_setting_left_switch_txt;
    /**
     * 重绘按钮
     */
    private Button lock_setting_creat_btn;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.acty_gesturepassword_lock_setting, null);
    }

    @Override
    public View initView(View mView) {
        header.setTitleText("手势密码设置");

        mCheckSwithcButton = (CheckSwitchButton) mView.findViewById(R.id.mCheckSwithcButton);
        lock_setting_creat_btn = (Button) mView.findViewById(R.id.lock_setting_creat_btn);
        lock_setting_left_switch_txt = (TextView) mView.findViewById(R.id.lock_setting_left_switch_txt);

        // A stored null or "0" gives gestureOn true, and the value is rewritten as "0". A stored
        // "1" gives false, and the value stays "1".
        boolean gestureOn = !"1".equals(app.getSharedPreferences("showGesture"));
        mCheckSwithcButton.setChecked(gestureOn);
        app.setSharedPreferences("showGesture", gestureOn ? "0" : "1");
        // INVISIBLE hides the button but keeps its space in the layout, so the screen does not
        // shift when the switch toggles.
        lock_setting_creat_btn.setVisibility(gestureOn ? View.VISIBLE : View.INVISIBLE);
        // The listener is registered after setChecked, so the initial state set above cannot
        // trigger it and write the preference a second time.
        mCheckSwithcButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    app.setSharedPreferences("showGesture", "0");
                    lock_setting_creat_btn.setVisibility(View.VISIBLE);
                } else {
                    app.setSharedPreferences("showGesture", "1");
                    lock_setting_creat_btn.setVisibility(View.INVISIBLE);
                }
            }
        });
        lock_setting_creat_btn.setOnClickListener(this);
        return mView;
    }

    @Override
    public void onClick(View v) {
        // This sends the same fragment code as GestureGuideFragment's button.
        if (v.getId() == R.id.lock_setting_creat_btn) {
            Intent intent = new Intent(acty, HomeActivity.class);
            intent.putExtra("fragment_code", 517);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void notifyNetworkChange(boolean mNetworkAvailable) {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
