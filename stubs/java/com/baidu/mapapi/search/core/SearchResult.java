/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.core.SearchResult), for running the app
 * under Robolectric here.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
	public ERRORNO error = ERRORNO.NO_ERROR;

	public enum ERRORNO {
		NO_ERROR,
		AMBIGUOUS_ROURE_ADDR
	}
}
