/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.route.DrivingRouteLine), for running the
 * app under Robolectric here.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
	public void setSupportTraffic(boolean supportTraffic) {
	}

	public static class DrivingStep {
		private final RouteNode entrance;
		private final RouteNode exit;
		private final int direction;
		private final List<LatLng> wayPoints;

		DrivingStep(RouteNode entrance, RouteNode exit, int direction, List<LatLng> wayPoints) {
			this.entrance = entrance;
			this.exit = exit;
			this.direction = direction;
			this.wayPoints = wayPoints;
		}

		public RouteNode getEntrance() {
			return entrance;
		}

		public RouteNode getExit() {
			return exit;
		}

		/** Degrees clockwise from north, entrance to exit. */
		public int getDirection() {
			return direction;
		}

		public List<LatLng> getWayPoints() {
			return wayPoints;
		}

		/** The stand-in has no traffic data. */
		public int[] getTrafficList() {
			return null;
		}
	}
}
