/*
 * An AlertDialog that sizes and places its own window when it is created, using either the height
 * and width given to the constructor or defaults. It applies a window animation style, closes on a
 * touch outside, and shows a view handed in earlier through addContentView.
 */
package com.norvavel.ule.postdistribution.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.utils.UtilTools;

public class DownPopupDialog  extends AlertDialog{
	private View mContentView;
	/**
	 * -1 in these four fields means "not set"; onCreate replaces an unset height or width with a
	 * default.
	 */
	private int x=-1;
	private int y=-1;
	private int height=-1;
	private int width=-1;
	private Context mContext;

	public DownPopupDialog(Context context) {
		super(context);
		mContext=context;
	}

	protected DownPopupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext=context;
	}

	public DownPopupDialog(Context context, int h, int w) {
		super(context);
		mContext=context;
		height=h;
		width=w;
		x=0;
		// The vertical offset is a tenth of the given height, so h=800 gives y=80.
		y=height/10;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		// The default height is 210dp in pixels, and the window is offset by that same amount.
		if(height==-1){
			height=UtilTools.dip2Px(mContext, 210);
			y=height;
		}
		if(width==-1){
			width=mContext.getResources().getDisplayMetrics().widthPixels;
			x=0;
		}
		params.width = width;
		params.height = height;
		params.x = x;
		params.y = y;
		// Pushes the edited attributes back to the window so the new size and offset take effect.
		onWindowAttributesChanged(params);
		win.setWindowAnimations(R.style.main_menu_animstyle);
		this.setCanceledOnTouchOutside(true);
		// The view is applied only here, so addContentView must be called before the dialog is
		// first created.
		if (mContentView != null) {
			setContentView(mContentView);
		}

	}

	public void addContentView(View v) {
		mContentView = v;
	}

}
