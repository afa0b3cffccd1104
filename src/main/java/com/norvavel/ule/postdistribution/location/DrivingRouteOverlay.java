/*
 * Turns a driving route into map overlay options that the OverlayManager base class draws.
 * getOverlayOptions builds direction markers for alternate steps, plus one polyline through every
 * waypoint whose segments are textured by traffic codes. setData must be called first, because
 * with no route the option list is null. Clicking the drawn polyline sets its focus through
 * setFocus, and marker clicks are consumed without further action.
 */
package com.norvavel.ule.postdistribution.location;

import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.norvavel.ule.postdistribution.R;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {

	/**
	 * Route whose steps feed every overlay; it stays null until setData is called.
	 */
	private DrivingRouteLine mRouteLine = null;
	/**
	 * Last value passed to setFocus; it is only written in this class.
	 */
	boolean focus = false;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	@Override
	public final List<OverlayOptions> getOverlayOptions() {

		if (mRouteLine == null) {
			return null;
		}

		List<OverlayOptions> overlayList = new ArrayList<OverlayOptions>();

		if (mRouteLine.getAllStep() != null && mRouteLine.getAllStep().size() > 0 ){

			// Steps are visited with a stride of two, so a route with five steps gets entrance
			// markers at indices 0, 2 and 4 only.
			for (int i = 0; i <mRouteLine.getAllStep().size(); i+=2 ) {

				DrivingRouteLine.DrivingStep step = mRouteLine.getAllStep().get(i);
				Bundle b = new Bundle();
				// The step's position in the list travels with the marker as extra info, so a
				// click handler can map the marker back to its step.
				b.putInt("index", mRouteLine.getAllStep().indexOf(step));

				if (step.getEntrance() != null)  {
					// The marker is centred on the entrance point, rotated by 360 minus the step
					// direction, and drawn above the polyline at z-index 10.
					overlayList.add(new MarkerOptions()
							.position(step.getEntrance().getLocation())
							.anchor(0.5f, 0.5f)
							.zIndex(10)
							.rotate((360 - step.getDirection()))
							.extraInfo(b)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.ahu)));
				}

				// An exit marker is added only when the visited step is the last one, which the
				// stride reaches only for an odd step count, e.g. index 4 of five steps.
				if (mRouteLine.getAllStep().indexOf(step) == (mRouteLine.getAllStep().size() - 1) && step.getExit() != null ) {
					overlayList.add(new MarkerOptions()
							.position(step.getExit().getLocation())
							.anchor(0.5f, 0.5f)
							.zIndex(10)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.ahu)));
				}

			}
		}

		Bundle b = new Bundle();
		b.putString("name", "name");

		if (mRouteLine.getAllStep() != null && mRouteLine.getAllStep().size() > 0 ) {
			List<DrivingRouteLine.DrivingStep> steps = mRouteLine.getAllStep();
			
			int wayPCount = steps.size();
			List<LatLng> points = new ArrayList<LatLng>();
			ArrayList<Integer> traffics = new ArrayList<Integer>();
	        // Waypoints of all steps are joined into one list, dropping each step's last point
	        // except in the final step; steps of 3, 4 and 2 points give 2 + 3 + 2 = 7 points.
	        for (int j = 0; j < wayPCount; j++) {
	            if (j == wayPCount - 1) {
	                points.addAll(steps.get(j).getWayPoints());
            } else {
                points.addAll(steps.get(j).getWayPoints().subList(0,
                        steps.get(j).getWayPoints().size() -1));
            }
	        	int pointsNum = steps.get(j).getWayPoints().size();
	            // Traffic codes of all steps are appended in step order and later serve as indexes
	            // into the texture list.
	            if (steps.get(j).getTrafficList() != null && steps.get(j).getTrafficList().length > 0) {
	            	for (int i = 0; i < steps.get(j).getTrafficList().length; i++) {
	            		traffics.add(steps.get(j).getTrafficList()[i]);
	            	}
	            }
	        }
			// The line is dotted with per-segment textures only when some step carried traffic
			// codes; otherwise it uses the second texture alone.
			boolean isDotLine = false;
			if (traffics != null && traffics.size() > 0 ) {
				isDotLine = true;
			}

			
			// 路段颜色栈，存储不同路段颜色
			PolylineOptions polylineOptions = new PolylineOptions().points(points).textureIndex(traffics).width(18).dottedLine(isDotLine).focus(true).customTexture((BitmapDescriptor)getCustomTextureList().get(1));
            if (isDotLine) {
            	polylineOptions.customTextureList(getCustomTextureList());
			}
			overlayList.add(polylineOptions);
             
		}
		
		return overlayList;
	}

	/**
	 * Replaces the route; the next getOverlayOptions call rebuilds every overlay from it.
	 */
	public void setData(DrivingRouteLine line) {
		this.mRouteLine = line;
	}

	public int getLineColor() {
		return 0;
	}

	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/**
	 * Builds fresh descriptors from five asset images on each call; this order fixes what each
	 * traffic index selects, from index 0 (blue arrow image) to index 4 (no-focus image).
	 */
	public List<BitmapDescriptor> getCustomTextureList( ){
		ArrayList<BitmapDescriptor> bitmapList=new ArrayList<BitmapDescriptor>();
		bitmapList.add(BitmapDescriptorFactory.fromAsset("Icon_road_blue_arrow.png"));
		bitmapList.add(BitmapDescriptorFactory.fromAsset("Icon_road_green_arrow.png"));
		bitmapList.add(BitmapDescriptorFactory.fromAsset("Icon_road_yellow_arrow.png"));
		bitmapList.add(BitmapDescriptorFactory.fromAsset("Icon_road_red_arrow.png"));
		bitmapList.add(BitmapDescriptorFactory.fromAsset("Icon_road_nofocus.png"));
		return bitmapList;
	}
	
	/**
	 * 覆写此方法以改变默认点击行为
	 *
	 * @param i
	 *            被点击的step在
	 *            {@link DrivingRouteLine#getAllStep()}
	 *            中的索引
	 * @return 是否处理了该点击事件
	 */
	public boolean onRouteNodeClick(int i) {
		// Only logs when the step at i exists and always returns false, so the click counts as
		// unhandled; an index outside the step list makes get throw.
		if (mRouteLine.getAllStep() != null
				&& mRouteLine.getAllStep().get(i) != null) {
			Log.i("baidumapsdk", "DrivingRouteOverlay onRouteNodeClick");
		}
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning true marks every marker click as consumed.
		return true;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		boolean tmp = false;
		// Looks for the clicked polyline among the overlays this manager added; a match focuses
		// the line, and no match unfocuses it.
		for (Overlay mPolyline : mOverlayList) {
			if (mPolyline instanceof Polyline) {
				if (mPolyline.equals(polyline)){
					tmp = true;
					break;
				}
			}
		}
		setFocus(tmp);
		return true;
	}
	
	public void setFocus(boolean b) {
		focus = b;
		boolean tmp = false;
		// Only the first polyline in the overlay list is changed, which covers the single line
		// that getOverlayOptions produces.
		for (Overlay mPolyline : mOverlayList) {
			if (mPolyline instanceof Polyline) {
				tmp = b;
				((Polyline)mPolyline).setFocus(tmp);
				break;
			}
		}
	}

	
}
