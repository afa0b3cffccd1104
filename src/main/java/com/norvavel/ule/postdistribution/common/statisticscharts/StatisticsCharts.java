package com.norvavel.ule.postdistribution.common.statisticscharts;

import java.io.Serializable;

public class StatisticsCharts implements Serializable {


	/**
	 * @Title:StatisticsCharts
	 * @param mPoints
	 * @param width
	 * @param height
	 * @param stepNumX
	 * @param stepNumY
	 * @param mCurrentPoints
	 * @param isSingleClick
	 * @param isLeftSlip
	 * @param isRightSlip
	 */
	
	public StatisticsCharts(Points mPoints, int width, int height,
			int stepNumX, int stepNumY,Points mCurrentPoints,boolean isSingleClick,boolean isLeftSlip,boolean isRightSlip) {
		// Field initializers run before this body, so the given height replaces the -1 default.
		super();
		this.mPoints = mPoints;
		Width = width;
		Height = height;
		StepNumX = stepNumX;
		StepNumY = stepNumY;
		this.mCurrentPoints=mCurrentPoints;
		// Click and slide flags are stored as given; nothing keeps them exclusive.
		this.isSingleClick=isSingleClick;
		this.isLeftSlip=isLeftSlip;
		this.isRightSlip=isRightSlip;
	}

	/**
	 * Without arguments, Height stays -1 and both step counts stay 0; mPoints and mCurrentPoints
	 * stay null.
	 */
	public StatisticsCharts(){
		super();
	}
	
	private static final long serialVersionUID = 1L;
	/**
	 * 起点位置
	 */
	public Points mPoints;
	/**
	 * 宽
	 */
	public int Width;
	/**
	 * 当前Page步数长
	 */
	public int Height=-1;
	/**
	 * 每一屏走 Page步数X
	 */
	public int StepNumX=0;
	/**
	 * 每一屏走 Page步数Y
	 */
	public int StepNumY=0;
	/**
	 * 当前是否单击
	 */
	public boolean isSingleClick;
	/**
	 * 当前左滑动
	 */
	public boolean isLeftSlip;
	/**
	 * 当前右滑动
	 */
	public boolean isRightSlip;
	/**
	 * 当前点击位置
	 */
	public Points mCurrentPoints;
}
