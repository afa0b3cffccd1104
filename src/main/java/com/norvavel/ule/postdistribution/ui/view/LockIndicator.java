/*
 * Shows a 3×3 grid of icons, using the pressed icon for each cell whose number (1–9) appears in
 * the string given to setPath, and the normal icon otherwise. init loads both drawables and sets
 * the gap between cells equal to the pressed icon's own size, and onMeasure and onDraw both work
 * from those values.
 */
package com.norvavel.ule.postdistribution.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.norvavel.ule.postdistribution.R;

/**
 * 类    名：LockIndicator<br>
 * 类    描述：九宫格view<br>
 */
public class LockIndicator extends View {

	private int numRow = 3;
	private int numColum = 3;

	private Paint paint = null;
	private int strokeWidth = 3;

	private String lockPassStr = null;

	private Drawable patternNormal = null;
	private Drawable patternPressed = null;

	private int intrinsicWidth = -1;
	private int intrinsicHeight = -1;

	private int horizontal = -1;
	private int vertical = -1;

	/**
	 * 默认构造方法
	 * 
	 * @param context
	 */
	public LockIndicator(Context context) {
		super(context);
		init();
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		init();
	}

	/**
	 * 方法描述：初始化Paint及背景资源
	 */
	public void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);

		patternNormal = getResources().getDrawable(R.drawable.gesture_create_item_icon_normal);
		patternPressed = getResources().getDrawable(R.drawable.gesture_create_item_icon_press);

		if (patternPressed != null) {
			intrinsicWidth = patternPressed.getIntrinsicWidth();
			intrinsicHeight = patternPressed.getIntrinsicHeight();
			// The gap equals the icon size, so cells sit two icon widths apart.
			horizontal = intrinsicWidth;
			vertical = intrinsicHeight;
			patternPressed.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
			patternNormal.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (patternNormal == null || patternPressed == null) {
			return;
		}

		for (int i = 0; i < numRow; i++) {
			for (int j = 0; j < numColum; j++) {
				paint.setColor(Color.WHITE);

				// Each column is shifted by the icon width plus a gap of the same width: a 40px
				// icon puts the columns at 0, 80 and 160.
				int x = horizontal * j + intrinsicWidth * j;
				int y = vertical * i + intrinsicHeight * i;

				canvas.save();
				canvas.translate(x, y);

				// 当前格子的编号（从1开始）
				String str = String.valueOf((i * numColum) + j + 1);
				// Cells are matched by single characters, so order and repeats in the string don't
				// matter, and "15" marks cells 1 and 5; a null or empty string leaves every cell
				// normal.
				if (!TextUtils.isEmpty(lockPassStr)) {
					if (lockPassStr.indexOf(str) == -1) {
						patternNormal.draw(canvas);
					} else {
						patternPressed.draw(canvas);
					}
				} else {
					patternNormal.draw(canvas);
				}

				canvas.restore();
			}
		}

		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (patternPressed != null) {
			// Three icons plus two gaps: a 40px icon gives 3×40 + 2×40 = 200px on each side.
			setMeasuredDimension(intrinsicWidth * numColum + horizontal * (numColum - 1), intrinsicHeight * numRow + vertical * (numRow - 1));
		}
	}

	/**
	 * 方法描述：设置已选中的路径并重绘
	 * 
	 * @param lockPassStr
	 */
	public void setPath(String lockPassStr) {
		this.lockPassStr = lockPassStr;
		invalidate();
	}

}
