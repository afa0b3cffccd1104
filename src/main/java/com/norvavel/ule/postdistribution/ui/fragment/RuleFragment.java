/*
 * Shows the rules page from an HTML file bundled in the app's assets, in a WebView with JavaScript
 * and zoom enabled. initView sets up the header and the WebView, then logs a page change. The log
 * includes the user id when app.user is set, and an empty id otherwise.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.utils.UtilTools;

public class RuleFragment extends BaseFragment {
	private WebView webView;

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.rule_fragment_layout, null);
	}

	@Override
	public View initView(View view) {
		initHeader(view);
		webView = (WebView) view.findViewById(R.id.webview);
		initWebView();
		// Logging is wrapped so that a failure in it cannot stop the view from being returned.
		try {
			// [通用]页面切换事件
			if (app.user != null) {
				UleMobileLog.onPageChange(acty, app.user.userID + "", "规则制度", app.config.marketId + "", "");
			} else {
				UleMobileLog.onPageChange(acty, "", "规则制度", app.config.marketId + "", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		// The page is read from the local asset folder, not the network. It opens at an initial
		// scale of 140 percent, with pinch and built-in zoom controls available.
		webView.loadUrl("file:///android_asset/rule_html5/rule.html");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setInitialScale(140);
		webView.getSettings().setLoadWithOverviewMode(true);
	}

	@Override
	public void onClick(View arg0) {
	}

	/**
	 * Sets the title and builds a message icon for the right slot. The icon is set invisible both
	 * before and after setRightView, and its click handler only shows a toast.
	 */
	private void initHeader(View view) {
		header.getTitleview().setTextSize(16);
		header.setTitleText("规则制度");

		header.setRightVisible(View.INVISIBLE);
		header.removeRight();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ImageView rightIv = new ImageView(acty);

		Drawable drawable = getResources().getDrawable(R.drawable.message);
		drawable.setBounds(0, 0, UtilTools.dip2Px(acty, 25), UtilTools.dip2Px(acty, 22));
		rightIv.setImageDrawable(drawable);

		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rightIv.setLayoutParams(layoutParams);
		header.setRightView(rightIv);
		header.setRightVisible(View.INVISIBLE);
		header.setRightOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				app.openToast(acty, "消息");
			}
		});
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
