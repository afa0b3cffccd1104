/*
 * Draws a red filled circle with white 12sp text centred in it, sized to fit the text. The text
 * comes from a custom "text" XML attribute or from SetText. SetText requests a new layout as well
 * as a redraw, because the circle's size depends on the text.
 */
package com.norvavel.ule.postdistribution.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norvavel.ule.postdistribution.utils.UtilTools;

public class MyTextView extends View {

	private String mText = "0";
	private Paint paint;
	private Paint mPaint;

	public MyTextView(Context context) {
		this(context, null, 0);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);

		mPaint = new Paint();
		mPaint.setStrokeWidth(3);// 宽度
		mPaint.setTextSize(UtilTools.sp2px(getContext(), 12));
		mPaint.setColor(Color.WHITE);

		mPaint.setTextAlign(Paint.Align.CENTER);
		// attrs is null when the view is created in code. When the text attribute is absent, "0" stays.
		String text = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/com.norvavel.ule.postdistribution.ui.view.MyTextView", "text");
		// 未设置text属性时保留默认值
		if (text != null) {
			mText = text;
		}

	}

	public MyTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 设置文字并重新布局、重绘
	 * 
	 * @param string
	 */
	public void SetText(String string) {
		mText = string;
		requestLayout();
		invalidate();
	}

	public String getText() {
		return mText;
	}

	private int textWidth;
	private int size;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The diameter is the text width, rounded, plus 20px: a 14.3px-wide text gives a 34px
		// square; the parent's specs are ignored.
		textWidth = (int) (mPaint.measureText(mText) + 0.5f);
		size = textWidth + 20;
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Uses the size from the last onMeasure, so a text change shows correctly only after the
		// layout that SetText requests.
		canvas.drawCircle(size / 2, size / 2, size / 2, paint);

		Rect r = new Rect();

		mPaint.getTextBounds(mText, 0, mText.length(), r);
		Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();

		// Centres the font's ascent-to-descent box vertically (ascent is negative): size 34,
		// ascent −11 and descent 3 give (34−11−3)/2 + 11 = 21.
		int baseline = (size + fm.ascent - fm.descent) / 2 - fm.ascent;

		canvas.drawText(mText, size / 2, baseline, mPaint);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

}
