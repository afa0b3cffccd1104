/*
 * Pairs a display name with a boxed Boolean selection flag, which stays null if null is passed in.
 */
package com.norvavel.ule.postdistribution.common;

public class WayBillInfo {

	public Boolean isSelected;

	public String name;

	public WayBillInfo(Boolean isSelected, String name) {
		this.isSelected = isSelected;
		this.name = name;
	}
}
