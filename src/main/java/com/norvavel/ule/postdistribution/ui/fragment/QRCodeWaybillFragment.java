/*
 * Shows a station delivery code as plain text, as a barcode and as a QR image. createView reads
 * the code from the launching intent before initView uses it. The barcode is drawn on the calling
 * thread from "yps" plus the code. The QR image is written to a JPEG on a background thread, and
 * mHandler then loads that file into create_qr_iv. filePath is set before the thread starts and is
 * read later by the handler.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.utils.QRCodeUtil;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.io.File;

@SuppressLint("HandlerLeak")
public class QRCodeWaybillFragment extends BaseFragment {

	private String stationDeliveryCode;
	private ImageView create_qr_iv, create_qr_tx;
	private TextView create_qr_num;
	private int width;
	private int QRSUCCESS = 1;
	private String filePath;
	private String yps = "yps";

	/**
	 * Receives QRSUCCESS from the worker thread and, on the handler's looper thread, decodes the
	 * JPEG at filePath into create_qr_iv.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == QRSUCCESS) {
				create_qr_iv.setImageBitmap(BitmapFactory.decodeFile(filePath));
			}
		};
	};

	@Override
	public View createView(LayoutInflater inflater) {
		// The code comes from qrcodewaybill_data inside the qrcodewaybill_data_intent bundle
		// extra.
		stationDeliveryCode = acty.getIntent().getBundleExtra("qrcodewaybill_data_intent").getString("qrcodewaybill_data");
		return inflater.inflate(R.layout.qrcodewaybillfragment, null);
	}

	@Override
	public View initView(View view) {
		initHeader(view);
		initBindView(this, view);
		create_qr_iv = (ImageView) view.findViewById(R.id.create_qr_iv);
		create_qr_tx = (ImageView) view.findViewById(R.id.create_qr_tx);
		create_qr_num = (TextView) view.findViewById(R.id.create_qr_num);
		width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		createQRImage(stationDeliveryCode, yps);
		return view;
	}

	private void createQRImage(String code, String type) {
		// Nothing is drawn unless ValueUtils.isString accepts the code, and then the views keep
		// their layout defaults.
		if (ValueUtils.isString(code)) {
			createQrTx(code, type);
			createQr(code, type);
		}
	}

	private void createQrTx(String code, String type) {
		create_qr_num.setText(code);
		// The barcode encodes the type prefix plus the code, so "123" becomes "yps123", at 1000 by
		// 200. The text view shows the bare code.
		Bitmap bitmap = QRCodeUtil.creatBarcode(acty, type + code, 1000, 200, true);
		create_qr_tx.setImageBitmap(bitmap);
	}

	private void createQr(final String stationDoId, final String type) {
		// The timestamp in the name makes each call write a new file, for example qr_<millis>.jpg
		// under the storage root.
		filePath = getFileRoot(acty) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The QR encodes the code without the prefix at 800 by 800 and is passed the
				// launcher icon. A message is sent only when the file was written successfully.
				boolean success = QRCodeUtil.createQRImage(stationDoId, 800, 800, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), filePath);
				if (success) {
					mHandler.sendEmptyMessage(QRSUCCESS);
				}
			}
		}).start();

	}

	/**
	 * Uses the app's external files directory when external storage is mounted and that directory
	 * is available. Otherwise it falls back to the internal files directory.
	 */
	private String getFileRoot(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File external = context.getExternalFilesDir(null);
			if (external != null) {
				return external.getAbsolutePath();
			}
		}
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * Sets a smaller title and builds a search icon for the right slot. The icon is hidden both
	 * before and after it is attached, and a tap on it only shows a toast.
	 */
	private void initHeader(View view) {
		header.getTitleview().setTextSize(16);
		header.setTitleText("二维码");

		header.setRightVisible(View.INVISIBLE);
		header.removeRight();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ImageView rightIv = new ImageView(acty);

		Drawable drawable = getResources().getDrawable(R.drawable.common_icon_search_qrcode);
		drawable.setBounds(0, 0, UtilTools.dip2Px(acty, 25), UtilTools.dip2Px(acty, 22));
		rightIv.setImageDrawable(drawable);

		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rightIv.setLayoutParams(layoutParams);
		header.setRightView(rightIv);
		header.setRightVisible(View.INVISIBLE);
		header.setRightOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				app.openToast(acty, "消息");
			}
		});
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View arg0) {
	}

}
