/*
 * Compresses a bitmap to JPEG off the UI thread and posts the Base64, URL-encoded result through a
 * Handler. Callers set the handler and bitmap with setParmas, then call getDate. getDate runs the
 * work on a new thread, or on the shared static pool if one is set. When done, it sends a message
 * whose object is this instance, from which resultStr and tempBytes are read.
 */
package com.norvavel.ule.liberary.UleTakePic.thread;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Base64;

import com.norvavel.ule.liberary.UleTakePic.PictureImgActivity;
import com.norvavel.ule.liberary.UleTakePic.view.FetchZoomImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class PictureSubmitThread {

	private onResult4PicSumbitEventListener listener;

	public Bitmap mBitmap;

	private Handler mHandler = null;

	/**
	 * JPEG quality for the next attempt. It stays on the instance, so a later run starts from the
	 * quality where the previous one stopped.
	 */
	private int ratio = 100;

	public byte[] tempBytes;

	public String resultStr = "";

	public void setParmas(Handler handler, Bitmap bitmap) {
		this.mBitmap = bitmap;
		this.mHandler = handler;
	}

	private void CompressSize() {

	}

	/**
	 * 图片质量压缩到指定的大小范围以下
	 */
	public void CompressPic() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		mBitmap.compress(Bitmap.CompressFormat.JPEG, ratio, out);

		if (out.size() > FetchZoomImageView.LIMITPICSIZE) {
			try {
				// Quality steps down 100, 90, … 10, so there are at most ten compressions. At 10,
				// the output is encoded even if it is still over the limit.
				if (ratio > 10) {
					out.close();
					ratio = ratio - 10;
					CompressPic();
				} else {
					fileToString(out);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			fileToString(out);
		}
	}

	/*********
	 * 将压缩的质量的数据流用Base64转码，准备上传
	 */
	private void fileToString(ByteArrayOutputStream out) {
		// The bitmap is recycled here, so it cannot be drawn or compressed again after a run.
		mBitmap.recycle();
		String encoding = "";

		try {
			encoding = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
			encoding = URLEncoder.encode(encoding);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		resultStr = encoding;
		tempBytes = out.toByteArray();
		// The handler receives this instance as the message object and reads the result fields
		// from it.
		mHandler.obtainMessage(PictureImgActivity.MSGWHAT, PictureSubmitThread.this).sendToTarget();

	}

	public void getDate() {
		picThread taThread = new picThread();
		// Without a shared pool, each call starts its own thread.
		if (mPool == null) {
			taThread.start();
		} else {
			try {
				mPool.push(taThread);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static TakePicThreadsPool mPool;

	class picThread extends Thread {
		@Override
		public void run() {
			CompressSize();
			CompressPic();
			super.run();
		}
	}

	public interface onResult4PicSumbitEventListener {
		public void onSuccess(Bitmap bitmap, String res);

		public void onFailure();
	}

	public void setOnResult4PicSumbitEventListener(onResult4PicSumbitEventListener listener) {
		this.listener = listener;
	}

}
