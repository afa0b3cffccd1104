/*
 * Single-pane activity that maps an integer page code to a newly created fragment. The code
 * normally comes from the base class, but a "bundle" extra in the intent can override it with a
 * hexadecimal "fragemtType" string. getPageName returns null.
 */
package com.norvavel.ule.postdistribution.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norvavel.ule.postdistribution.ui.fragment.ActivateUserFragment;
import com.norvavel.ule.postdistribution.ui.fragment.ActivateUserSuccessFragment;
import com.norvavel.ule.postdistribution.ui.fragment.ComfirmGoodsFragment;
import com.norvavel.ule.postdistribution.ui.fragment.ConfirmSignGoodsFragment;
import com.norvavel.ule.postdistribution.ui.fragment.FindtUserPassWordFragment;
import com.norvavel.ule.postdistribution.ui.fragment.GoodsInformationFragment;
import com.norvavel.ule.postdistribution.ui.fragment.GoodsPartSignFragment;
import com.norvavel.ule.postdistribution.ui.fragment.HomeFragment;
import com.norvavel.ule.postdistribution.ui.fragment.LoginFragment;
import com.norvavel.ule.postdistribution.ui.fragment.QRCodeWaybillFragment;
import com.norvavel.ule.postdistribution.ui.fragment.RuleFragment;
import com.norvavel.ule.postdistribution.ui.fragment.SignResutFragment;
import com.norvavel.ule.postdistribution.ui.fragment.UpdatePassWordFragment;
import com.norvavel.ule.postdistribution.ui.fragment.UserSettingFragment;
import com.norvavel.ule.postdistribution.ui.fragment.WayBillAbnormalFragment;
import com.norvavel.ule.postdistribution.ui.fragment.WayBillDetailFragment;
import com.norvavel.ule.postdistribution.ui.fragment.WaybillLineListFragment;
import com.norvavel.ule.postdistribution.ui.fragment.WaybillRecordFragment;
import com.norvavel.ule.postdistribution.ui.fragment.WaybillRouteMapFragment;
import com.norvavel.ule.postdistribution.ui.gesture.GestureGuideFragment;
import com.norvavel.ule.postdistribution.ui.gesture.GesturePasswordCreateFragment;
import com.norvavel.ule.postdistribution.ui.gesture.LockSettingFragment;
import com.norvavel.ule.postdistribution.ui.gesture.UnLockGesturePasswordFragment;

public class HomeActivity extends SimpleSinglePaneActivity {
    public Bundle pushBundle;

    /**
     * Runs with the code from the base class; a push bundle with a valid type replaces it, and
     * codes not listed below give null.
     */
    @Override
    protected Fragment onCreatePane(int code) {
        // 推送带来的页面类型为十六进制字符串，去掉前缀后解析
        pushBundle = getIntent().getBundleExtra("bundle");
        if (pushBundle != null) {
            // A missing, too short or malformed type keeps the original code.
            code = parseFragmentType(pushBundle.getString("fragemtType"), code);
        }
        switch (code) {
	        case 272:
	        	return new ActivateUserFragment();
	        case 273:
	        	return new UpdatePassWordFragment();
	        case 274:
	        	return new ActivateUserSuccessFragment();
	        case 275:
	        	return new UserSettingFragment();
	        case 276:
	        	return new GoodsInformationFragment();
	        case 277:
	        	return new WaybillLineListFragment();
	        case 278:
	        	return new WayBillAbnormalFragment();
	        case 279:
	        	return new WaybillRecordFragment();
	        case 323:
	        	return new LoginFragment();
	        case 324:
	        	return new ComfirmGoodsFragment();
	        case 341:
	        	return new GoodsPartSignFragment();
	        case 340:
	        	return new QRCodeWaybillFragment();
	        case 342:
	        	return new SignResutFragment();
	        case 343:
	        	return new ConfirmSignGoodsFragment();
	        case 344:
	        	return new WaybillRouteMapFragment();
	        case 512:
	            return new WayBillDetailFragment();
	        case 513:
	            return new FindtUserPassWordFragment();
	        case 514:
	            return new LockSettingFragment();
	        case 515:
	        	// This is the page showGesture requests with code 515.
	        	return new UnLockGesturePasswordFragment();
	        case 516:
	        	return new RuleFragment();
	        case 517:
	        	return new GesturePasswordCreateFragment();
	        case 665 :
	            return new GestureGuideFragment();
	        case 409:
	            return new HomeFragment();

        }

        return null;
    }

	/**
	 * Drops the first two characters, whatever they are, and reads the rest as hexadecimal. Null,
	 * or a string of at most two characters, gives the fallback.
	 */
	private static int parseFragmentType(String type, int fallback) {
		if (type == null || type.length() <= 2) {
			return fallback;
		}
		try {
			// For example, "0x205" becomes "205", which parses as 2·256 + 5 = 517 and selects
			// GesturePasswordCreateFragment; "0xzz" throws and gives the fallback.
			return Integer.parseInt(type.substring(2), 16);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	@Override
	protected String getPageName() {
		return null;
	}

}
