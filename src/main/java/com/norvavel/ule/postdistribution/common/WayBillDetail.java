/*
 * Groups WayBillDetailInfo entries under a date and name; the constructor keeps the given list
 * itself, not a copy.
 */
package com.norvavel.ule.postdistribution.common;

import java.util.ArrayList;

public class WayBillDetail {

	public String date;

	public String name;

	public ArrayList<WayBillDetailInfo> mList;

	public WayBillDetail(String date, String name,
			ArrayList<WayBillDetailInfo> list) {
		this.date = date;
		this.name = name;
		this.mList = list;
	}

}
