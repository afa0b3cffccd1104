package com.norvavel.ule.postdistribution.ui.view;

import android.widget.ImageView;

import com.norvavel.ule.postdistribution.R;

/**
 * One point of the 3x3 gesture grid: its bounds inside the grid, its image and its number (1 to 9).
 * The state (0 normal, 1 selected, 2 wrong) decides the image shown.
 */
public class GestureSafePoint {

	private int leftX;
	private int rightX;
	private int topY;
	private int bottomY;
	private ImageView image;
	// 中心点坐标，连线从这里画
	private int centerX;
	private int centerY;
	private int pointState;
	// 密码中代表这个点的数字
	private int num;

	public GestureSafePoint(int leftX, int rightX, int topY, int bottomY, ImageView image, int num) {
		this.leftX = leftX;
		this.rightX = rightX;
		this.topY = topY;
		this.bottomY = bottomY;
		this.image = image;
		this.centerX = (leftX + rightX) / 2;
		this.centerY = (topY + bottomY) / 2;
		this.num = num;
	}

	public int getLeftX() {
		return leftX;
	}

	public int getRightX() {
		return rightX;
	}

	public int getTopY() {
		return topY;
	}

	public int getBottomY() {
		return bottomY;
	}

	public int getCenterX() {
		return centerX;
	}

	public int getCenterY() {
		return centerY;
	}

	public int getNum() {
		return num;
	}

	public int getPointState() {
		return pointState;
	}

	/**
	 * 0 normal, 1 selected, 2 wrong. The image is set as background, as GestureContentView sets
	 * the normal one.
	 */
	public void setPointState(int state) {
		pointState = state;
		switch (state) {
		case 1:
			image.setBackgroundResource(R.drawable.shoushi_on);
			break;
		case 2:
			image.setBackgroundResource(R.drawable.shoushi_wrong);
			break;
		default:
			image.setBackgroundResource(R.drawable.shoushi_off);
			break;
		}
	}
}
