/*
 * A pair of callbacks, each receiving a WheelView, for when scrolling starts and when it finishes.
 */
package com.norvavel.ule.postdistribution.ui.view;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);

}
