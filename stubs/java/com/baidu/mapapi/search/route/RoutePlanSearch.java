/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.search.route.RoutePlanSearch), for running the
 * app under Robolectric here: a driving search answers on the main looper with one route line
 * that joins the planned nodes in order (from, passBy..., to), one straight step per leg.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		List<PlanNode> nodes = new ArrayList<PlanNode>();
		nodes.add(option.from);
		nodes.addAll(option.passBy);
		nodes.add(option.to);
		List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
		for (int i = 1; i < nodes.size(); i++) {
			LatLng a = nodes.get(i - 1).getLocation();
			LatLng b = nodes.get(i).getLocation();
			int direction = (int) ((Math.toDegrees(Math.atan2(b.longitude - a.longitude, b.latitude - a.latitude)) + 360) % 360);
			steps.add(new DrivingRouteLine.DrivingStep(RouteNode.location(a), RouteNode.location(b), direction, Arrays.asList(a, b)));
		}
		DrivingRouteLine line = new DrivingRouteLine();
		line.setSteps(steps);
		final DrivingRouteResult result = new DrivingRouteResult(new ArrayList<DrivingRouteLine>(Arrays.asList(line)));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
