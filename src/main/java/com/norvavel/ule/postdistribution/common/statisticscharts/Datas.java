/*
 * Serializable holder of a year and month as public ints. The no-argument constructor leaves both
 * at 0, and toString prints them as Datas [year=..., month=...].
 */
package com.norvavel.ule.postdistribution.common.statisticscharts;

import java.io.Serializable;

/**
 * 新增时间日期ImgIcom
 *
 */

public class Datas implements Serializable{

	/**
	 * @Title:Datas
	 * @param year
	 * @param month
	 */
	public Datas(int year, int month) {
		super();
		this.year = year;
		this.month = month;
	}
	
	public Datas() {
		super();
	}
	
	
	
	public static final long serialVersionUID = 1L;
	/**
	 * 年
	 */
	public int year;
	/**
	 * 月
	 */
	public int month;
	
	@Override
	public String toString() {
		return "Datas [year=" + year + ", month=" + month + "]";
	}
	

}
