/*
 * A callback that receives a WheelView together with an old and a new int value.
 */
package com.norvavel.ule.postdistribution.ui.view;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);

}
