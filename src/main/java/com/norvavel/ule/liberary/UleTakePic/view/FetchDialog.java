/*
 * A dialog offering two choices, camera and album, that passes each tap to a registered listener.
 * It fills the screen width and closes on an outside touch. The layout is inflated in onCreate, so
 * the two text views and their click wiring exist only once the dialog is first shown.
 */
package com.norvavel.ule.liberary.UleTakePic.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvavel.ule.liberary.UleTakePic.R;

public class FetchDialog extends AlertDialog {

	private View mDialogView;

	public static final int TAKE_CAMERA = 0x100;
	public static final int TAKE_ALBUM = 0x101;
	private onDialogClickEvent listener;

	private TextView mOpenCamera, mOpenAlbum;

	public FetchDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);

		initInfo();
	}

	public FetchDialog(Context context, int theme) {
		super(context, theme);
		initInfo();
	}

	public FetchDialog(Context context) {
		super(context);
		initInfo();
	}

	private void initInfo() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fetch_dialog_content);
		// initView must follow setContentView, since the text views are looked up in the inflated
		// layout.
		initView();

		getWindow().getAttributes().width = getContext().getResources().getDisplayMetrics().widthPixels; // 设置dialog宽度为屏幕宽度
		setCanceledOnTouchOutside(true);

	}

	private void initView() {

		mOpenCamera = (TextView) this.findViewById(R.id.fetch_camera_tx);
		mOpenAlbum = (TextView) this.findViewById(R.id.fetch_album_tx);

		mOpenAlbum.setOnClickListener(onclick);

		mOpenCamera.setOnClickListener(onclick);
	}

	private View.OnClickListener onclick = new View.OnClickListener() {

		// Matches the clicked view by identity against the two text views. With no listener set,
		// taps do nothing.
		@Override
		public void onClick(View v) {
			if (mOpenAlbum == v) {
				if (listener != null)
					listener.onDialogAlbumClickEvent();
			} else if (mOpenCamera == v) {
				if (listener != null)
					listener.onDialogCameraClickEvent();
			}
		}

	};

	public interface onDialogClickEvent {
		public void onDialogAlbumClickEvent();

		public void onDialogCameraClickEvent();

	}

	/**
	 * Can be called before or after the dialog is shown, because the click handler reads this
	 * field at each tap.
	 */
	public void setOnDialogClickEvent(onDialogClickEvent listener) {
		this.listener = listener;
	}
}
