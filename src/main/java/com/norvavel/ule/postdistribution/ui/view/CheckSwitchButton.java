package com.norvavel.ule.postdistribution.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track, green when checked and grey when not, with a white knob on
 * the matching side. A click toggles it (CompoundButton.performClick).
 */
public class CheckSwitchButton extends CompoundButton {

	private Paint mPaint;
	private RectF mRect = new RectF();

	public CheckSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		setClickable(true);
	}

	/**
	 * 默认大小 50dp x 30dp
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = getHeight() / 2f;
		mRect.set(0, 0, getWidth(), getHeight());
		mPaint.setColor(isChecked() ? 0xFF23D178 : 0xFFDBDBDB);
		canvas.drawRoundRect(mRect, r, r, mPaint);
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(isChecked() ? getWidth() - r : r, r, r * 0.85f, mPaint);
	}
}
