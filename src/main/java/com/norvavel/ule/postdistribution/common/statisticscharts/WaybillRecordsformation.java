/*
 * Builds one waybill record entry for the statistics chart: year, month, checked state, and the
 * nested icon, day, week and bubble objects built from the given strings. Callers go through the
 * static factory, which supplies fixed drawable resource IDs to the private constructor. Each
 * factory call also replaces the shared static field with the newest instance.
 */
package com.norvavel.ule.postdistribution.common.statisticscharts;

import com.norvavel.ule.postdistribution.R;

import java.io.Serializable;

public class WaybillRecordsformation implements Serializable {
	
	private static WaybillRecordsformation mRecordsformation;
	
	public static WaybillRecordsformation myWaybillRecordsformation(String year,String month,String day,String weekNum,boolean isChecked,String wayBillNum){
		// The drawable IDs bind by position: more_r_whrite becomes the bubble's RightImgIcom,
		// qipao its BottomImgIcom, and date_button_blue the day's icon.
		mRecordsformation = new WaybillRecordsformation(year,month,day, R.drawable.point,weekNum, isChecked,wayBillNum, R.drawable.more_r_whrite, R.drawable.qipao, R.drawable.date_button_blue);
		return mRecordsformation;
	}
	

	public static final long serialVersionUID=1L;
	
	public String year;
	public String month;
	/**
	 * 外层图层
	 */
	public ImgIcom mImgIcom;
	
	public WaybillRecordsformation(){
		super();
	}
	
	/**
	 * @Title:WaybillRecordsformation
	 * @param year
	 * @param month
	 * @param day
	 * @param ImgIcomRID
	 * @param weekNum
	 * @param isChecked
	 * @param wayBillNum
	 * @param qipaoRId
	 * @param QiPaoRightRid
	 * @param QiPaoBottomRid
	 */

	private WaybillRecordsformation(String year, String month, String day,
			int ImgIcomRID, String weekNum, boolean isChecked, String wayBillNum,int qipaoRId,int QiPaoRightRid,int QiPaoBottomRid) {
		super();
		this.year = year;
		this.month = month;
		this.mDayInfo = new DayInfo(day,QiPaoBottomRid);
		this.week = new WaybillRecordsWeek(weekNum);
		this.isChecked = isChecked;
		this.mImgIcom = new ImgIcom(ImgIcomRID);
		this.mWayBillQiPao = new WaybillRecordsQiPao(new ImgIcom(qipaoRId),new ImgIcom(QiPaoRightRid), wayBillNum);
	}

	/**
	 * 日期信息过程原材料
	 */
	public DayInfo mDayInfo;
	/**
	 * 周说明
	 */
	public WaybillRecordsWeek week;
	/**
	 * 当前选中状态
	 */
	public boolean isChecked =false;
	/**
	 * 气泡详细
	 */
	public WaybillRecordsQiPao mWayBillQiPao;
	
	
}
