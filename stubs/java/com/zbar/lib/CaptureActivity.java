/*
 * Stand-in for the ZBar camera QR scanner (com.zbar.lib.CaptureActivity), for running the app
 * under Robolectric here: there is no camera, so it only shows that it is the scanner. The home
 * screen starts it with startActivity and reads no result; Back finishes it.
 */
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setGravity(Gravity.CENTER);
		view.setText("QR scanner stand-in (no camera)");
		setContentView(view);
	}
}
