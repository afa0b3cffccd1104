package com.norvavel.ule.postdistribution.common.statisticscharts;

import java.io.Serializable;

public class DayInfo extends ImgIcom implements Serializable {
	/**
	 * @Title:DayInfo
	 * @param diDay
	 * @param mImgIcom
	 * @param mWaybillWeek
	 */
	public DayInfo(String diDay, ImgIcom mImgIcom,
			WaybillRecordsWeek mWaybillWeek) {
		super();
		this.diDay = diDay;
		this.mImgIcom = mImgIcom;
		this.mWaybillWeek = mWaybillWeek;
	}

	/**
	 * @Title:DayInfo
	 * @param diDay
	 * @param rId
	 */
	public DayInfo(String diDay, int rId) {
		super();
		this.diDay = diDay;
		// The resource id goes to the nested mImgIcom, not the inherited Rid, which stays 0.
		// mWaybillWeek stays null.
		this.mImgIcom = new ImgIcom(rId);
	}

	public DayInfo() {
		super();
	}

	private static final long serialVersionUID = 1L;
	public String diDay;
	public ImgIcom mImgIcom;
	public WaybillRecordsWeek mWaybillWeek;

	/**
	 * @Title:DayInfo
	 * @param rid
	 * @param mPoints
	 * @param Width
	 * @param Height
	 * @param Radius
	 */
	public DayInfo(int rid, Points mPoints, int Width, int Height, int Radius) {
		// Sets only the inherited ImgIcom fields; diDay, mImgIcom and mWaybillWeek stay null.
		super(rid, mPoints, Width, Height, Radius);
	}

}
