/*
 * A header bar view that inflates one layout into itself and keeps references to the layout's left
 * button and text, title and subtitle, network-type label, two right-side containers and a search
 * field. Its setters change their text, backgrounds, visibility, children and click listeners.
 * Every constructor calls init, so all fields are filled before any setter runs. The header first
 * listens to its own left and right views, and a left tap finishes the hosting Activity. Callers
 * attach right-side actions with setRightOnclick and setRightOnclick1, which replace the header as
 * listener.
 */
package com.norvavel.ule.postdistribution.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.postdistribution.R;

/**
 * 展示头部
 */
public class UleHeader extends FrameLayout implements View.OnClickListener {

	public TextView rightCustomLayout, rightCustomLayout1, leftCustomLayout,
			titleView, titleViewSmall,text_net_type;

	public RelativeLayout header_layout, header_right_custom_layout,
			header_right_custom_layout1;

	public ClearableEditText filter_edit_header;
	public TextView leftCustomText;

	public Context context;
	public View layerBack;
	/**
	 * Makes the inflated layout fill this FrameLayout in both directions when init adds it.
	 */
	private FrameLayout.LayoutParams mainLayoutParams =
	new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	private RelativeLayout header_right_level_description;

	public TextView getTitleview() {
		return titleView;
	}

	public UleHeader(Context context) {
		super(context);
		init(context);
	}

	public UleHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UleHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflates with a null root, so layerBack is still detached when its children are looked up.
	 * Each cast assumes the layout gives that id the matching view type, or it throws
	 * ClassCastException.
	 */
	private void init(Context context) {
		this.context = context;
		layerBack = inflate(context, R.layout.commponet_head_main, null);

		leftCustomLayout = (TextView) layerBack.findViewById(R.id.header_left);
		filter_edit_header = (ClearableEditText) layerBack
				.findViewById(R.id.filter_edit_header);
		leftCustomText = (TextView) layerBack
				.findViewById(R.id.header_left_text);
		titleView = (TextView) layerBack.findViewById(R.id.header_title);
		titleViewSmall = (TextView) layerBack.findViewById(R.id.header_title_small);
		text_net_type = (TextView)layerBack.findViewById(R.id.text_net_type);
		rightCustomLayout = (TextView) layerBack.findViewById(R.id.header_right);
		rightCustomLayout1 = (TextView) layerBack
				.findViewById(R.id.header_right1);

		header_layout = (RelativeLayout) layerBack
				.findViewById(R.id.header_layout);
		header_right_custom_layout = (RelativeLayout) layerBack
				.findViewById(R.id.header_right_custom_layout);
		header_right_custom_layout1 = (RelativeLayout) layerBack
				.findViewById(R.id.header_right_custom_layout1);

		leftCustomLayout.setOnClickListener(this);
		leftCustomText.setOnClickListener(this);
		header_right_custom_layout1.setOnClickListener(this);
		header_right_custom_layout.setOnClickListener(this);

		// The default background, which any setBackground or setBackgroundImg call replaces.
		header_layout.setBackgroundResource(R.color._2d313a);
		addView(layerBack, mainLayoutParams);
	}

	/**
	 * These setBackground overloads colour header_layout, not this FrameLayout itself.
	 */
	public void setBackground(int id) {
		header_layout.setBackgroundResource(id);
	}

	public void setBackgroundImg(Drawable drawable) {
		header_layout.setBackgroundDrawable(drawable);
	}

	/**
	 * Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
	 * IllegalArgumentException on text it can't parse.
	 */
	public void setBackground(String col) {
		header_layout.setBackgroundColor(Color.parseColor(col));
	}

	/**
	 * flg is a View visibility constant: VISIBLE, INVISIBLE or GONE.
	 */
	public void setLeftVisible(int flg) {
		leftCustomLayout.setVisibility(flg);
	}

	public void setEditTextVisible(int flg) {
		filter_edit_header.setVisibility(flg);
	}

	/**
	 * Sets the right text view and its container together so they show or hide as one;
	 * setRightVisible1 does the same for the second pair.
	 */
	public void setRightVisible(int flg) {
		rightCustomLayout.setVisibility(flg);
		header_right_custom_layout.setVisibility(flg);
	}

	public void setRightVisible1(int flg) {
		rightCustomLayout1.setVisibility(flg);
		header_right_custom_layout1.setVisibility(flg);
	}

	/**
	 * Removes every child of the container, so views added with setRightView are dropped.
	 */
	public void removeRight() {
		header_right_custom_layout.removeAllViews();
	}

	public void removeRight1() {
		header_right_custom_layout1.removeAllViews();
	}

	/**
	 * Each call adds one more child, so call removeRight first to replace a view instead of
	 * stacking it.
	 */
	public void setRightView(View layout) {
		header_right_custom_layout.addView(layout);
	}

	public void setRightView1(View layout) {
		header_right_custom_layout1.addView(layout);
	}

	/**
	 * 设置左侧点击监听
	 * 
	 * @param listener
	 */
	public void setLeftOnclick(OnClickListener listener) {
		// Setting the listener on both left views drops the default behaviour of onClick, which
		// finishes the Activity.
		leftCustomLayout.setOnClickListener(listener);
		leftCustomText.setOnClickListener(listener);
	}

	/**
	 * 设置右侧监听
	 * 
	 * @param listener
	 */
	public void setRightOnclick(OnClickListener listener) {
		// Replaces the header as this container's listener, so onClick no longer receives right
		// taps.
		header_right_custom_layout.setOnClickListener(listener);
	}

	/**
	 * 设置右侧1监听
	 * 
	 * @param listener
	 */
	public void setRightOnclick1(OnClickListener listener) {
		header_right_custom_layout1.setOnClickListener(listener);
	}

	/**
	 * 设置左侧图片
	 * 
	 * @param id
	 */
	public void setLeftBackground(int id) {
		leftCustomLayout.setBackgroundResource(id);
	}

	/**
	 * Covers a two-character string with a single ImageSpan, so the left view shows the drawable
	 * in place of text. The drawable's bounds decide the size it is drawn at.
	 */
	public void setleftImag(Drawable drawable) {
		SpannableString ss = new SpannableString("12");
		ImageSpan with = new ImageSpan(drawable);
		ss.setSpan(with, 0, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		leftCustomLayout.setText(ss);
	}

	public void setLeftBackground(Drawable drawable) {
		leftCustomLayout.setBackgroundDrawable(drawable);
	}

	public void setRightBackground(int id) {
		header_right_custom_layout.setBackgroundResource(id);
	}

	public void setRightBackground1(int id) {
		header_right_custom_layout1.setBackgroundResource(id);
	}

	/**
	 * Also makes the left text visible, whereas setTitleText leaves visibility as it is.
	 */
	public void setLeftText(String str) {
		leftCustomText.setText(str);
		leftCustomText.setVisibility(View.VISIBLE);
	}

	public void setLeftText(int res) {
		leftCustomText.setText(res);
		leftCustomText.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the container but not rightCustomLayout itself, so a text view hidden by
	 * setRightVisible stays hidden.
	 */
	public void setRightText(String text) {
		header_right_custom_layout.setVisibility(View.VISIBLE);
		rightCustomLayout.setText(text);
	}

	public void setRightText1(String text) {
		header_right_custom_layout1.setVisibility(View.VISIBLE);
		rightCustomLayout1.setText(text);
	}

	public void setRightText(int text) {
		header_right_custom_layout.setVisibility(View.VISIBLE);
		rightCustomLayout.setText(text);
	}

	public void setRightText1(int text) {
		header_right_custom_layout1.setVisibility(View.VISIBLE);
		rightCustomLayout1.setText(text);
	}

	public void setTitleText(String str) {

		titleView.setText(str);
	}

	public void setTitleText(int res) {
		titleView.setText(res);
	}
	
	/**
	 * 设置netTypeNav的可见性
	 * 
	 * @param flag
	 */
	public void setNetTypeVisibility(int flag) {
		text_net_type.setVisibility(flag);
	}
	
	public void setNetTypeText(String str) {
		text_net_type.setText(str);
		text_net_type.setVisibility(View.VISIBLE);
	}

	public void setNetTypeBackground(int id) {
		text_net_type.setBackgroundResource(id);
	}

	public void setNetTypeBackground(String col) {
		text_net_type.setBackgroundColor(Color.parseColor(col));
	}

	public void setNetTypeText(int res) {
		text_net_type.setText(res);
		text_net_type.setVisibility(View.VISIBLE);
	}

	public void setTitleSmallText(String titleSmallText) {
		// Null or empty text hides the subtitle; the int version always shows it.
		if(TextUtils.isEmpty(titleSmallText)) {
			titleViewSmall.setVisibility(View.GONE);
		} else {
			titleViewSmall.setText(titleSmallText);
			titleViewSmall.setVisibility(View.VISIBLE);
		}
	}

	public void setTitleSmallText(int res) {
		titleViewSmall.setText(res);
		titleViewSmall.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		// The cast requires the header to be built with an Activity context while a left view
		// still has this listener; any other context throws ClassCastException.
		if (v == leftCustomLayout || v == leftCustomText) {
			((Activity) context).finish();
		} else if (v == header_right_custom_layout) {
		} else if (v == header_right_custom_layout1) {
		}
	}

	/**
	 * This overload sets the container's background and shows it, instead of adding a child as
	 * setRightView(View) does.
	 */
	public void setRightView(Drawable drawable) {
		header_right_custom_layout.setBackgroundDrawable(drawable);
		header_right_custom_layout.setVisibility(View.VISIBLE);
	}

	public void setRightView1(Drawable drawable) {
		header_right_custom_layout1.setBackgroundDrawable(drawable);
		header_right_custom_layout1.setVisibility(View.VISIBLE);
	}

}
