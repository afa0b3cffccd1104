/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.core.RouteLine), for running the app
 * under Robolectric here.
 */
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T> {
	private List<T> steps;

	public List<T> getAllStep() {
		return steps;
	}

	public void setSteps(List<T> steps) {
		this.steps = steps;
	}
}
