package com.norvavel.ule.postdistribution.common.statisticscharts;

import java.io.Serializable;

/**
 * 气泡
 *
 */
public class WaybillRecordsQiPao extends ImgIcom implements Serializable {
	

	/**
	 * @Title:WaybillRecordsQiPao
	 * @param rightImgIcom
	 * @param bottomImgIcom
	 * @param wayBillNum
	 */
	public WaybillRecordsQiPao(ImgIcom rightImgIcom, ImgIcom bottomImgIcom,
			String wayBillNum) {
		// Sets only the bubble parts; the inherited Rid, position and size stay at their defaults.
		super();
		RightImgIcom = rightImgIcom;
		BottomImgIcom = bottomImgIcom;
		WayBillNum = wayBillNum;
	}
	
	public WaybillRecordsQiPao() {
		super();
	}

	/**
	 * @Title:WaybillRecordsQiPao
	 * @param rid
	 * @param mPoints
	 * @param width
	 * @param height
	 * @param radius
	 */
	public WaybillRecordsQiPao(int rid, Points mPoints, int width, int height,
			int radius) {
		// Sets only the inherited fields; WayBillNum, RightImgIcom and BottomImgIcom stay null.
		super(rid, mPoints, width, height, radius);
	}

	public static final long serialVersionUID = 1L;
	/**
	 * 币单号信息
	 */
	public String WayBillNum;
	/**
	 * 右箭头
	 */
	public ImgIcom RightImgIcom;
	/**
	 * 底层图
	 */
	public ImgIcom BottomImgIcom;
}
