/*
 * Builds the refreshable view from the subclass and lays it out to fill this frame, with the
 * header just above it and the footer just below. Touch handling scrolls the whole frame: a
 * negative scrollY reveals the header and a positive one reveals the footer. Each move divides the
 * finger travel by OFFSET_RADIO. On release, the layout's state decides whether a refresh starts,
 * and a Scroller animates to 0 or to the layout's height. mPullRefreshing and mPullLoading mark a
 * refresh in progress until the matching complete call.
 */
package com.norvavel.ule.postdistribution.pullrefresh.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Puts a header above and a footer below a refreshable view. The header and footer lie outside
 * this view's bounds; pulling scrolls the whole layout so that one of them comes into sight. Let
 * go past the header's height, a pull down calls onPullDownToRefresh; the same on the footer calls
 * onPullUpToRefresh. The header or footer stays in sight until the matching ...RefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	public interface OnRefreshListener<V extends View> {

		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	// 拉动距离与手指移动距离的比
	private static final float OFFSET_RADIO = 2.5f;

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	private OnRefreshListener<T> mRefreshListener;
	private boolean mPullRefreshEnabled = true;
	/**
	 * Pull-up loading stays off until setPullLoadEnabled(true) is called, while pull-down refresh
	 * is on by default.
	 */
	private boolean mPullLoadEnabled = false;
	/**
	 * True from a release that starts a pull-down refresh until onPullDownRefreshComplete is
	 * called.
	 */
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	/**
	 * Returned by onInterceptTouchEvent, so once a move sets it to true, the rest of the gesture
	 * comes to onTouchEvent instead of the child.
	 */
	private boolean mIsHandledTouchEvent;
	private float mLastMotionY;
	/**
	 * Distance in pixels a finger must move before a drag is told apart from a tap.
	 */
	private int mTouchSlop;
	private Scroller mScroller;

	public PullToRefreshBase(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = new Scroller(context);
		// Called from this constructor, so fields that a subclass initializes in its declarations
		// or its own constructor are not yet set here.
		mRefreshableView = createRefreshableView(context);
		mHeaderLayout = new LoadingLayout(context, new String[] { "下拉可以刷新", "下拉可以刷新", "松开后刷新", "正在加载..." });
		mFooterLayout = new LoadingLayout(context, new String[] { "上拉可以加载更多", "上拉可以加载更多", "松开后加载", "正在加载..." });
		// Added before the header and footer, so those two are drawn on top of it.
		addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mFooterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context);

	/**
	 * True when the refreshable view shows its top, so a pull down may start.
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * True when the refreshable view shows its end, so a pull up may start.
	 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	/**
	 * 下拉刷新完成，收起头部
	 */
	public void onPullDownRefreshComplete() {
		// The guard makes an extra complete call harmless when no refresh is running.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderLayout.setState(LoadingLayout.RESET);
			smoothScrollTo(0);
		}
	}

	/**
	 * 上拉加载完成，收起底部
	 */
	public void onPullUpRefreshComplete() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterLayout.setState(LoadingLayout.RESET);
			smoothScrollTo(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		mRefreshableView.layout(0, 0, width, height);
		// The header sits above the top edge and the footer below the bottom edge, outside this
		// view's bounds, so they show only when scrollY moves away from 0.
		mHeaderLayout.layout(0, -mHeaderLayout.getMeasuredHeight(), width, 0);
		mFooterLayout.layout(0, height, width, height + mFooterLayout.getMeasuredHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new gesture starts unhandled, so the child receives the touches until a move
			// qualifies.
			mLastMotionY = event.getY();
			mIsHandledTouchEvent = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getY() - mLastMotionY;
			// Once the header or footer is in sight, any move is taken, even one within the slop.
			if (Math.abs(deltaY) > mTouchSlop || getScrollY() != 0) {
				// Reset only after the slop test passes, so small moves add up until together they
				// exceed it.
				mLastMotionY = event.getY();
				// 头部或底部已露出，或在顶部下拉、在底部上拉
				mIsHandledTouchEvent = getScrollY() != 0
						|| (mPullRefreshEnabled && deltaY > 0 && isReadyForPullDown())
						|| (mPullLoadEnabled && deltaY < 0 && isReadyForPullUp());
			}
			break;
		}
		return mIsHandledTouchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Finger travel is divided by OFFSET_RADIO and subtracted from scrollY: at scrollY 0,
			// a 50 px move down gives y = 0 - 20 = -20, revealing 20 px of header.
			int y = getScrollY() - (int) ((event.getY() - mLastMotionY) / OFFSET_RADIO);
			mLastMotionY = event.getY();
			// The header branch runs while the header is already showing, or from rest on a
			// downward pull when pull-down is enabled and the content is at its top.
			if (getScrollY() < 0 || (getScrollY() == 0 && y < 0 && mPullRefreshEnabled && isReadyForPullDown())) {
				// Taking the minimum with 0 stops a pull back up from crossing over into the
				// footer.
				scrollTo(0, Math.min(y, 0));
				if (!mPullRefreshing) {
					// Past the full header height the hint changes to release-to-refresh; during a
					// refresh the state stays REFRESHING.
					mHeaderLayout.setState(-getScrollY() > mHeaderLayout.getHeight() ? LoadingLayout.RELEASE_TO_REFRESH
							: LoadingLayout.PULL_TO_REFRESH);
				}
			} else if (getScrollY() > 0 || (y > 0 && mPullLoadEnabled && isReadyForPullUp())) {
				// The footer branch mirrors the header branch with a positive scrollY, which the
				// maximum with 0 keeps from going below 0.
				scrollTo(0, Math.max(y, 0));
				if (!mPullLoading) {
					mFooterLayout.setState(getScrollY() > mFooterLayout.getHeight() ? LoadingLayout.RELEASE_TO_REFRESH
							: LoadingLayout.PULL_TO_REFRESH);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cleared so the next gesture starts unhandled.
			mIsHandledTouchEvent = false;
			if (getScrollY() < 0) {
				// A refresh starts only when the last move left the header in release state and no
				// refresh is running; the listener is called synchronously and only once.
				if (!mPullRefreshing && mHeaderLayout.getState() == LoadingLayout.RELEASE_TO_REFRESH) {
					mPullRefreshing = true;
					mHeaderLayout.setState(LoadingLayout.REFRESHING);
					if (mRefreshListener != null) {
						mRefreshListener.onPullDownToRefresh(this);
					}
				}
				// A pull released before the threshold only resets the hint.
				if (!mPullRefreshing) {
					mHeaderLayout.setState(LoadingLayout.RESET);
				}
				// 刷新中停在头部高度，否则收回
				smoothScrollTo(mPullRefreshing ? -mHeaderLayout.getHeight() : 0);
			} else if (getScrollY() > 0) {
				if (!mPullLoading && mFooterLayout.getState() == LoadingLayout.RELEASE_TO_REFRESH) {
					mPullLoading = true;
					mFooterLayout.setState(LoadingLayout.REFRESHING);
					if (mRefreshListener != null) {
						mRefreshListener.onPullUpToRefresh(this);
					}
				}
				if (!mPullLoading) {
					mFooterLayout.setState(LoadingLayout.RESET);
				}
				// Stays at the footer height while loading; otherwise scrolls back to 0.
				smoothScrollTo(mPullLoading ? mFooterLayout.getHeight() : 0);
			}
			break;
		}
		// Consumes every event it receives, so the later events of the gesture keep coming here.
		return true;
	}

	private void smoothScrollTo(int y) {
		// Stops any scroll already running so the new one starts from the current position; for
		// example, going from -60 to 0 scrolls by +60 over 300 ms.
		mScroller.forceFinished(true);
		mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// On each frame, moves to the Scroller's current Y and asks for another frame until the
		// Scroller finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postInvalidate();
		}
	}
}
