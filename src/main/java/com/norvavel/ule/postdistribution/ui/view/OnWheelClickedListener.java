/*
 * A callback that receives a WheelView and the index of an item in it.
 */
package com.norvavel.ule.postdistribution.ui.view;

public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int itemIndex);

}
