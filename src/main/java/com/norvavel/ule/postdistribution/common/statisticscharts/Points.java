/*
 * Serializable pair of public int coordinates, PointX and PointY, used for positions in ImgIcom
 * and StatisticsCharts. The no-argument constructor leaves both at 0.
 */
package com.norvavel.ule.postdistribution.common.statisticscharts;

import java.io.Serializable;

public class Points implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * @Title:Points
	 * @param pointX
	 * @param pointY
	 */
	public Points(int pointX, int pointY) {
		super();
		PointX = pointX;
		PointY = pointY;
	}
	
	
	public Points() {
		super();
	}
	
	/**
	 * x
	 */
	public int PointX;
	/**
	 * y
	 */
	public int PointY;
}
