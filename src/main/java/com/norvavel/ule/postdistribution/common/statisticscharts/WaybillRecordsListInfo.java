/*
 * Serializable wrapper around a list of WaybillRecordsformation entries.
 */
package com.norvavel.ule.postdistribution.common.statisticscharts;

import java.io.Serializable;
import java.util.ArrayList;

public class WaybillRecordsListInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The constructor keeps the given list reference rather than a copy, so later changes to that
	 * list show here; the no-argument constructor leaves it null.
	 */
	public ArrayList<WaybillRecordsformation> mRecordsformations;

	/**
	 * @Title:WaybillRecordsListInfo
	 * @param recordsformations
	 */
	public WaybillRecordsListInfo(
			ArrayList<WaybillRecordsformation> recordsformations) {
		super();
		mRecordsformations = recordsformations;
	}
	
	
	public WaybillRecordsListInfo() {
		super();
	}

}
