package com.norvavel.ule.postdistribution.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu behind the activity's content. attachToActivity moves the content into this layout;
 * showing the menu slides the content aside by the behind width, uncovering the menu.
 * Modes: 0 menu on the left, 1 on the right. Touch modes: 0 margin, 1 full screen, 2 none.
 */
public class SlidingMenu extends FrameLayout {

	private static final int RIGHT = 1;
	private static final int TOUCHMODE_FULLSCREEN = 1;
	private static final int TOUCHMODE_NONE = 2;
	private static final int SLIDING_WINDOW = 0;
	private static final int ANIM_DURATION = 250;

	private View mContent;
	private View mMenu;
	private int mMode;
	private int mTouchModeAbove;
	private int mTouchModeBehind;
	private int mBehindWidth;
	private float mBehindScrollScale;
	private boolean mSlidingEnabled = true;
	private boolean mMenuShowing;
	// 边缘触摸区域宽度(48dp)
	private int mMarginThreshold;
	private int mTouchSlop;
	private float mDownX;
	private boolean mTouchAllowed;

	public SlidingMenu(Context context) {
		super(context);
		mMarginThreshold = (int) (48 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public void setTouchModeBehind(int touchMode) {
		mTouchModeBehind = touchMode;
	}

	public void setBehindWidth(int width) {
		mBehindWidth = width;
	}

	/**
	 * How far the menu moves along with the content: 0 keeps it still, 1 moves it as far.
	 */
	public void setBehindScrollScale(float scale) {
		mBehindScrollScale = scale;
	}

	/**
	 * Turns sliding by touch on or off; toggle() works either way.
	 */
	public void setSlidingEnabled(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	/**
	 * 0 (SLIDING_WINDOW) slides the whole window with its title, 1 (SLIDING_CONTENT) only the
	 * content view.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) (slideStyle == SLIDING_WINDOW ? activity.getWindow().getDecorView()
				: activity.findViewById(android.R.id.content));
		View content = parent.getChildAt(0);
		parent.removeView(content);
		parent.addView(this);
		mContent = content;
		addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = menu;
		// 菜单放在内容下面
		addView(menu, 0, new LayoutParams(mBehindWidth, ViewGroup.LayoutParams.MATCH_PARENT,
				mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT));
		menu.setTranslationX(menuOffset(false));
		menu.setVisibility(mMenuShowing ? View.VISIBLE : View.INVISIBLE);
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void toggle() {
		setMenuShowing(!mMenuShowing);
	}

	private float menuOffset(boolean showing) {
		return showing ? 0 : (mMode == RIGHT ? 1 : -1) * mBehindWidth * mBehindScrollScale;
	}

	private void setMenuShowing(boolean showing) {
		mMenuShowing = showing;
		if (showing) {
			mMenu.setVisibility(View.VISIBLE);
		}
		mMenu.animate().translationX(menuOffset(showing)).setDuration(ANIM_DURATION);
		mContent.animate().translationX(showing ? (mMode == RIGHT ? -mBehindWidth : mBehindWidth) : 0)
				.setDuration(ANIM_DURATION).withEndAction(new Runnable() {
					@Override
					public void run() {
						// 收起后隐藏菜单，免得透过内容露出来
						if (!mMenuShowing) {
							mMenu.setVisibility(View.INVISIBLE);
						}
					}
				});
	}

	private boolean isInContent(float x) {
		return mMode == RIGHT ? x <= getWidth() - mBehindWidth : x >= mBehindWidth;
	}

	private boolean isInMargin(float x) {
		return mMode == RIGHT ? x >= getWidth() - mMarginThreshold : x <= mMarginThreshold;
	}

	/**
	 * The touch mode above applies while the menu is closed, the one behind while it is open.
	 * Full screen allows a swipe anywhere; margin allows it from the screen edge (menu closed) or
	 * on the uncovered content (menu open). A tap on that content closes the menu.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			int touchMode = mMenuShowing ? mTouchModeBehind : mTouchModeAbove;
			mTouchAllowed = mSlidingEnabled && touchMode != TOUCHMODE_NONE && (touchMode == TOUCHMODE_FULLSCREEN
					|| (mMenuShowing ? isInContent(mDownX) : isInMargin(mDownX)));
			return mTouchAllowed && mMenuShowing && isInContent(mDownX);
		case MotionEvent.ACTION_MOVE:
			return mTouchAllowed && Math.abs(ev.getX() - mDownX) > mTouchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mTouchAllowed) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// 朝打开方向划动打开菜单；菜单打开时反向划动或点击收起
			float dx = mMode == RIGHT ? mDownX - ev.getX() : ev.getX() - mDownX;
			if (mMenuShowing ? dx < mTouchSlop : dx > mTouchSlop) {
				toggle();
			}
		}
		return true;
	}
}
