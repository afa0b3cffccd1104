/*
 * Same as DownPopupDialog, but with no defaults: the window gets exactly the height and width
 * passed in, at offset 0,0, with the same animation and the same behaviour on an outside touch.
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

public class QRDownPopupDialog extends AlertDialog{
	private View mContentView;
	private int x=-1;
	private int y=-1;
	private int height=-1;
	private int width=-1;
	private Context mContext = getContext();

	public QRDownPopupDialog(Context context) {
		super(context);
	}

	protected QRDownPopupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Only this constructor sets a size; with the other constructors width and height stay -1,
	 * which the window params read as MATCH_PARENT.
	 */
	public QRDownPopupDialog(Context context, int h, int w) {
		super(context);
		height=h;
		width=w;
		x=0;
		y=0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.width = width;
		params.height = height;
		params.x = x;
		params.y = y;
		onWindowAttributesChanged(params);
		win.setWindowAnimations(R.style.main_menu_animstyle);
		this.setCanceledOnTouchOutside(true);
		if (mContentView != null) {
			setContentView(mContentView);
		}

	}

	/**
	 * The view is stored and is set only in onCreate, so call this before the dialog is first
	 * shown.
	 */
	public void addContentView(View v) {
		mContentView = v;
	}
}
