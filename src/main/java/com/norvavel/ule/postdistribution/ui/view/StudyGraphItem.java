/*
 * Mutable holder with public fields for a date string, an integer value and a week string, plus a
 * toString that lists all three.
 */
package com.norvavel.ule.postdistribution.ui.view;

public class StudyGraphItem {
	public String date;
	public int value;
	public String week;
	
	public StudyGraphItem() {
		
	}
	
	public StudyGraphItem(String date, int value, String week) {
		this.date = date;
		this.value = value;
		this.week = week;
	}

	@Override
	public String toString() {
		return "StudyGraphItem [date=" + date + ", value=" + value + ", week="
				+ week + "]";
	}
	
}
