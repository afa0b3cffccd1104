/*
 * An AlertDialog that shows a loading animation with a tip text. The dialog builds both from a
 * layout in onCreate and starts the animation on focus change. The setMsg methods swap the text or
 * the icon later.
 */
package com.norvavel.ule.postdistribution.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.ule.postdistribution.R;

public class UleLoadingDialog extends AlertDialog {

	protected String Message;
	private ImageView imageView;
	private TextView textView;
	public AnimationDrawable animationDrawable;


	public UleLoadingDialog(Context context, int theme,String _Message) {
		super(context, theme);
		Message = _Message;
	}

	public UleLoadingDialog(Context context, String _Message) {
		super(context);
		Message = _Message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_toastbackground);
		
		imageView = (ImageView) findViewById(R.id.customertoast_icon);
		textView = (TextView) findViewById(R.id.tv_tips);
		imageView.setBackgroundResource(R.drawable.loadinganim_40_40);
		// The cast succeeds only if the resource is an animation-list. setMsg(int) later replaces
		// the background, but this field keeps the first drawable.
		animationDrawable = (AnimationDrawable) imageView.getBackground();
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, whether focus is gained or lost; start has no effect on an
		// animation that is already running.
		animationDrawable.start();
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * 动态设置提示文字
	 * @param str
	 */
	public void setMsg(String str) {
		// textView and imageView are set only in onCreate, so both setMsg methods need the dialog
		// to have been shown first.
		textView.setText(str);
		textView.postInvalidate();
	}
	
	/**
	 * 动态设置提示图标
	 * @param id
	 */
	public void setMsg(int id) {
		imageView.setBackgroundResource(id);
		imageView.postInvalidate();
	}

}
