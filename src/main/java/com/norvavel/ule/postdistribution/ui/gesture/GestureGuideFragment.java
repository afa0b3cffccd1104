/*
 * Shows an introduction screen for the gesture password. It sets the header title, removes the
 * header's default right items and places a message icon in the right slot, which it sets
 * INVISIBLE, and it logs a page view. Tapping the guide button opens HomeActivity with
 * fragment_code 517 and finishes the current activity; LockSettingFragment's button sends the same
 * code.
 */
package com.norvavel.ule.postdistribution.ui.gesture;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.fragment.BaseFragment;
import com.norvavel.ule.postdistribution.utils.UtilTools;

/**
 * 
 * 功能描述：手势密码引导
 *
 */
public class GestureGuideFragment extends BaseFragment {

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.acty_gesturepassword_guide, null);
    }

    @Override
    public View initView(View mView) {
        header.setTitleText(getResources().getString(R.string.gesture_password_guide_title));
        header.removeRight();
        header.removeRight1();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView view = new ImageView(acty);
        Drawable drawable = getResources().getDrawable(R.drawable.msg);
        // Explicit bounds of 22 by 19 dp, converted to pixels, are set on the drawable before it
        // is handed to the ImageView.
        drawable.setBounds(0, 0, UtilTools.dip2Px(acty, 22.0F), UtilTools.dip2Px(acty, 19.0F));
        view.setImageDrawable(drawable);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);
        header.setRightView(view);
        header.setRightVisible(View.INVISIBLE);

        mView.findViewById(R.id.gesturepwd_guide_btn).setOnClickListener(this);
        try {
            // Any exception from logging, for example app.user being null when userID is read, is
            // printed, and the view is still returned.
            UleMobileLog.onPageChange(acty, "" + app.user.userID, "手势：", "" + app.config.marketId, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mView;
    }

    @Override
    public void onClick(View v) {
        // Only the guide button is handled here. Finishing the activity after startActivity means
        // this guide is not left underneath HomeActivity.
        if (v.getId() == R.id.gesturepwd_guide_btn) {
            Intent intent = new Intent(acty, HomeActivity.class);
            intent.putExtra("fragment_code", 517);
            startActivity(intent);
            getActivity().finish();
        }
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
