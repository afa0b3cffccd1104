package com.norvavel.ule.postdistribution.common.statisticscharts;

import java.io.Serializable;

/**
 * 周说明
 *
 */
public class WaybillRecordsWeek extends ImgIcom implements Serializable {

	/**
	 * @Title:WaybillRecordsWeek
	 * @param weekNum
	 */
	public WaybillRecordsWeek(String weekNum) {
		// Only WeekNum is set; the inherited Rid stays 0 and mPoints stays null.
		super();
		WeekNum = weekNum;
	}
	
	public WaybillRecordsWeek(){
		super();
	}

	/**
	 * @Title:WaybillRecordsWeek
	 * @param rid
	 * @param mPoints
	 * @param width
	 * @param height
	 * @param radius
	 */
	public WaybillRecordsWeek(int rid, Points mPoints, int width, int height,
			int radius) {
		// WeekNum stays null in this form.
		super(rid, mPoints, width, height, radius);
	}

	private static final long serialVersionUID = 1L;
	
	public String WeekNum;

}
