/*
 * Keeps a state from RESET to REFRESHING and shows the hint for that state, with the progress bar
 * visible only while refreshing. PullToRefreshBase drives it through setState and reads getState
 * when the finger is lifted.
 */
package com.norvavel.ule.postdistribution.pullrefresh.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvavel.ule.postdistribution.R;

/**
 * The header or footer of a PullToRefreshBase (layout pull_to_load_footer): a hint and a progress
 * bar that shows while loading.
 */
public class LoadingLayout extends FrameLayout {

	/**
	 * The state values also serve as indexes into mHints.
	 */
	public static final int RESET = 0;
	public static final int PULL_TO_REFRESH = 1;
	public static final int RELEASE_TO_REFRESH = 2;
	public static final int REFRESHING = 3;

	private TextView mHintView;
	private View mProgressBar;
	// 各状态的提示文字，按状态值排列
	private String[] mHints;
	private int mState;

	public LoadingLayout(Context context, String[] hints) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, this);
		mHintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
		mProgressBar = findViewById(R.id.pull_to_load_footer_progressbar);
		mHints = hints;
		setState(RESET);
	}

	public void setState(int state) {
		mState = state;
		// hints is indexed by state, so it needs at least four entries; a shorter array throws
		// when setState reaches REFRESHING.
		mHintView.setText(mHints[state]);
		mProgressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
	}

	public int getState() {
		return mState;
	}
}
