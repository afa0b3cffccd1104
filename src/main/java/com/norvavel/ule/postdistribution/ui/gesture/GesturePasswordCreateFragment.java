/*
 * Lets the user set a gesture password by drawing the same pattern twice. The GestureContentView
 * callback drives a two-step state held in the password field: the first drawing is stored and
 * shown on the LockIndicator preview, and the second is compared with it. On a match a
 * confirmation dialog opens. Its button or the back key saves the pattern to shared preferences
 * under "gesturePassword", then opens HomeActivity with fragment_code 514. The jump2setting flag
 * lets that save-and-navigate step run at most once per fragment instance.
 */
package com.norvavel.ule.postdistribution.ui.gesture;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.fragment.BaseFragment;
import com.norvavel.ule.postdistribution.ui.view.GestureContentView;
import com.norvavel.ule.postdistribution.ui.view.GestureDrawLine;
import com.norvavel.ule.postdistribution.ui.view.LockIndicator;

/**
 * 
 * 功能描述：创建手势密码
 *
 */
public class GesturePasswordCreateFragment extends BaseFragment {

    /**
     * 中间提示信息栏
     */
    private TextView gesturepwd_create_text;

    /**
     * 手势
     */
    private FrameLayout gesturepwd_create_lockview;
    /**
     * 手势布局
     */
    private GestureContentView gestureContentView;
    /**
     * 手势迹象布局
     */
    private LockIndicator gesturepwd_setting_preview;
    /**
     * 手势密码
     */
    private String password;

    /**
     * Starts true and is cleared after the first gotoLockSetting call. A button click followed by
     * a back key press, in either order, therefore starts HomeActivity only once.
     */
    private boolean jump2setting = true;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.acty_gesturepassword_create, null);
    }

    @Override
    public View initView(View mView) {
        header.setTitleText("手势密码设置");

        gesturepwd_setting_preview = (LockIndicator) mView.findViewById(R.id.gesturepwd_setting_preview);
        gesturepwd_create_lockview = (FrameLayout) mView.findViewById(R.id.gesturepwd_create_lockview);
        gesturepwd_create_text = (TextView) mView.findViewById(R.id.gesturepwd_create_text);

        // The gesture grid is sized from the lock frame's declared layout parameters, not from a
        // measured size.
        int mWidth = gesturepwd_create_lockview.getLayoutParams().width;
        int mHeight = gesturepwd_create_lockview.getLayoutParams().height;
        // 初始化一个显示各个点的viewGroup
        gestureContentView = new GestureContentView(acty, false, "", mWidth, mHeight,
                new GestureDrawLine.GestureCallBack() {

                    @Override
                    public void onGestureSetting(boolean state) {
                        gestureContentView.setDrawEnable(state);
                    }

                    @Override
                    public void onPathCleared() {
                        gesturepwd_create_text.setText("绘制您安全保护的图案");

                    }

                    @Override
                    public void onGestureCodeInput(String inputCode) {
                        // password stays null until the first complete drawing. That input is
                        // stored and echoed on the preview, and every later input is compared
                        // against it.
                        if (password != null) {
                            // A mismatch keeps the stored first pattern, so the next drawing is
                            // checked against it again rather than starting over.
                            if (password.equals(inputCode)) {

                                // On a match the preview path is set to an empty string before the
                                // confirmation dialog is built.
                                gesturepwd_setting_preview.setPath("");
                                createGestureConfirmDialog();

                            } else {
                                gesturepwd_create_text.setText("与上次密码不一致，请重新绘制");
                                gestureContentView.clearDrawlineState(1000);
                            }

                        } else if (password == null) {
                            password = inputCode;

                            gesturepwd_setting_preview.setPath(password);
                            gesturepwd_create_text.setText("请再次绘制您安全保护的图案");
                            gestureContentView.clearDrawlineState(0);

                        }
                    }

                    @Override
                    public void checkedSuccess() {

                    }

                    @Override
                    public void checkedFail() {

                    }
                });
        // 设置手势解锁显示到控件中
        gestureContentView.setParentView(gesturepwd_create_lockview);
        try {
            UleMobileLog.onPageChange(acty, "" + app.user.userID, "创建手势密码", "" + app.config.marketId, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mView;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Saves the confirmed pattern string under "gesturePassword", the key
     * UnLockGesturePasswordFragment reads to verify input. It then replaces this activity with
     * HomeActivity.
     */
    protected void gotoLockSetting() {
        app.setSharedPreferences("gesturePassword", password);
        Intent intent = new Intent(acty, HomeActivity.class);
        intent.putExtra("fragment_code", 514);
        startActivity(intent);
        getActivity().finish();
    }

    private void createGestureConfirmDialog() {
        View dialogView = LayoutInflater.from(acty).inflate(R.layout.acty_gesture_creat_dialog, null);
        final Dialog builder = new Dialog(acty, R.style.gesture_creat_dialog);
        builder.setContentView(dialogView);
        final Button button = (Button) dialogView.findViewById(R.id.gesture_create_dialog_confirm_btn);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Without this check, a click after a back press, or the reverse, would save and
                // navigate twice.
                if (jump2setting) {
                    gotoLockSetting();
                    jump2setting = false;
                }
                builder.dismiss();
            }
        });

        Display d = acty.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = builder.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The dialog size follows the screen size. On a 1080×1920 display, width = 1080*7/12 = 630
        // and height = 1920*34/128 = 510.
        p.width = d.getWidth() * 7 / 12; // 宽度设置为屏幕的7/12
        p.height = d.getHeight() * 34 / 128;
        UleLog.debug("dialog", "" + p.height);
        builder.getWindow().setAttributes(p); // 设置生效

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Integer division runs before doubling. For a height of 1920, 1920/66 = 29, so topMargin
        // = 58 and the remainder is dropped.
        layoutParams.topMargin = d.getHeight() / 66 * 2;
        layoutParams.addRule(RelativeLayout.BELOW, R.id.textView2);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        button.setLayoutParams(layoutParams);
        builder.show();
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any key event that reaches the dialog dismisses it, but only the back key also
                // saves and navigates. Returning false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (jump2setting) {
                        gotoLockSetting();
                        jump2setting = false;
                    }
                }
                builder.dismiss();
                return false;
            }
        });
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
