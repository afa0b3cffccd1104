package com.norvavel.ule.postdistribution.pullrefresh.ui;

import android.content.Context;
import android.widget.ListView;

/**
 * A ListView with pull-down refresh and pull-up loading.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	/**
	 * 第一项完全露出（或没有条目）
	 */
	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		return listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
	}

	/**
	 * 最后一项完全露出（或没有条目）
	 */
	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		int childCount = listView.getChildCount();
		return childCount == 0 || (listView.getLastVisiblePosition() == listView.getCount() - 1
				&& listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight());
	}
}
