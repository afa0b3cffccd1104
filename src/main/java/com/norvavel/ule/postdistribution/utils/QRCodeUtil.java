/*
 * Turns text into QR-code or CODE_128 barcode bitmaps with zxing. Both public methods encode into
 * a BitMatrix and pass it to toBitmap, which paints set modules black and all others white. The QR
 * path may then hand the bitmap to addLogo before writing it to a JPEG file. The barcode path may
 * instead add a caption strip below the bars. No state is kept between calls.
 */
package com.norvavel.ule.postdistribution.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码、条形码生成（zxing）
 */
public class QRCodeUtil {

	/**
	 * 生成二维码（中间可带logo）并保存为 JPEG 文件
	 * @return 是否保存成功
	 */
	public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
		try {
			// These hints reach only the QR encoder; the barcode path uses the writer's defaults.
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// logo 会遮住中间部分，使用最高容错级别
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// MARGIN counts modules of quiet zone around the code, not pixels.
			hints.put(EncodeHintType.MARGIN, 2);
			BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			Bitmap bitmap = toBitmap(bitMatrix);
			if (logoBm != null) {
				bitmap = addLogo(bitmap, logoBm);
			}
			// Quality 100 keeps the JPEG as sharp as the format allows, and the return value is
			// what compress reports. Any WriterException or IOException, including one from a bad
			// filePath, ends in false.
			FileOutputStream out = new FileOutputStream(filePath);
			boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return success;
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 生成条形码（CODE_128），displayCode 为 true 时在下方绘制内容文字
	 */
	public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight, boolean displayCode) {
		Bitmap barcode;
		try {
			// An encoding failure returns null, so callers must check the result before use. With
			// displayCode false, the plain barcode is returned unchanged.
			barcode = toBitmap(new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, desiredWidth, desiredHeight));
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		if (!displayCode) {
			return barcode;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(UtilTools.sp2px(context, 16));
		paint.setTextAlign(Paint.Align.CENTER);
		// The font spacing, rounded to the nearest pixel, gives the height of the caption strip: a
		// spacing of 56.3 makes a 56-pixel strip.
		int textHeight = (int) (paint.getFontSpacing() + 0.5f);
		Bitmap result = Bitmap.createBitmap(barcode.getWidth(), barcode.getHeight() + textHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(barcode, 0, 0, null);
		// Centre alignment puts the middle of the text at x = width/2. The baseline sits one
		// descent above the bottom, so letters with tails stay inside the strip.
		canvas.drawText(contents, barcode.getWidth() / 2f, barcode.getHeight() + textHeight - paint.descent(), paint);
		return result;
	}

	private static Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Pixels are laid out row by row: in a 300-wide matrix, module (5, 2) lands at index
		// 2*300+5 = 605. setPixels reads them back with the same stride.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/** 在二维码中间绘制 logo，logo 宽为二维码的 1/5 */
	private static Bitmap addLogo(Bitmap src, Bitmap logo) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		// The scale makes the logo a fifth of the code's width: a 500-pixel code and a 200-pixel
		// logo give 0.5, so the logo is drawn 100 pixels wide.
		float scale = srcWidth / 5f / logo.getWidth();
		Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(src, 0, 0, null);
		// The canvas is scaled about its centre and the logo is drawn centred in unscaled
		// coordinates. Together these keep the logo's centre on the code's centre whatever the
		// scale.
		canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
		canvas.drawBitmap(logo, (srcWidth - logo.getWidth()) / 2f, (srcHeight - logo.getHeight()) / 2f, null);
		return bitmap;
	}
}
