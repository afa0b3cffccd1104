package com.norvavel.ule.postdistribution.common.statisticscharts;

import java.io.Serializable;

public class ImgIcom implements Serializable {
	public static final long serialVersionUID = 1L;
	/**
	 * 资源ID
	 */
	public int Rid;

	/**
	 * 位置
	 */
	public Points mPoints;
	/**
	 * 宽
	 */
	public int Width;
	/**
	 * 高
	 */
	public int Height;
	/**
	 * 中心点
	 */
	public int Radius;

	/**
	 * @Title:ImgIcom
	 * @param rid
	 * @param mPoints
	 * @param width
	 * @param height
	 * @param radius
	 */
	public ImgIcom(int rid, Points mPoints, int width, int height, int radius) {
		super();
		Rid = rid;
		// The Points object is kept by reference, so later changes to it move this icon too.
		this.mPoints = mPoints;
		Width = width;
		Height = height;
		Radius = radius;
	}

	/**
	 * @Title:ImgIcom
	 */
	public ImgIcom() {
		super();
	}

	/**
	 * @Title:ImgIcom
	 * @param rid
	 */
	public ImgIcom(int rid) {
		// Only Rid is set; mPoints stays null and Width, Height and Radius stay 0.
		super();
		Rid = rid;
	}

}
