/*
 * Small stateless Android helpers: unit conversions, screen size, URL encoding, cleanup of message
 * text, a temporary picture folder, weekday names, and intents that open a map app for driving
 * directions. The only data kept is the weekday table.
 */
package com.norvavel.ule.postdistribution.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 常用工具方法
 */
public class UtilTools {

	private static final String[] WEEKS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/** dp 转 px */
	public static int dip2Px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
		// plus 0.5 gives 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/** sp 转 px */
	public static int sp2px(Context context, float spValue) {
		// scaledDensity is used, so the result follows the user's font-size setting as well as the
		// screen density.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** UTF-8 URL 编码 */
	public static String urlCode(String str) throws UnsupportedEncodingException {
		// URLEncoder writes a space as '+', not as %20.
		return URLEncoder.encode(str, "UTF-8");
	}

	/** UTF-8 URL 解码，失败时原样返回 */
	public static String urlDecode(String str) {
		try {
			return URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return str;
		}
	}

	/** 更新说明中的 "\n" 转为换行 */
	public static String updateMessageFormat(String message) {
		if (message == null) {
			return "";
		}
		// Replaces the two characters backslash and n with a real line break. A null message
		// yields an empty string.
		return message.replace("\\n", "\n");
	}

	/** 拍照图片暂存目录 */
	public static String getTempPath(Context context) {
		File dir;
		// The external cache is used only while external storage is mounted; otherwise the app's
		// internal cache is used. Either way the folder is "pic", created when missing.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = new File(context.getExternalCacheDir(), "pic");
		} else {
			dir = new File(context.getCacheDir(), "pic");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** Calendar.DAY_OF_WEEK（1为周日）转为中文 */
	public static String getWeek(int dayOfWeek) {
		// Expects Calendar values 1 to 7: 1 gives index 0 (Sunday) and 7 gives index 6.
		return WEEKS[(dayOfWeek - 1) % 7];
	}

	/** 百度地图驾车导航，坐标为 bd09ll */
	public static Intent getBaiduAppNavIntent(Context context, double latitude, double longitude) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
				+ latitude + "," + longitude + "|name:目的地&coord_type=bd09ll&mode=driving&src="
				+ context.getPackageName()));
		// setPackage limits the intent to that one app.
		intent.setPackage("com.baidu.BaiduMap");
		return intent;
	}

	/** 高德地图导航，bd09ll 先转为 gcj02 */
	public static Intent getGaoDeAppNavIntent(Context context, double latitude, double longitude) {
		// The fixed offsets are removed and the point is taken to polar form, radius z and angle
		// theta, with small sine and cosine corrections. The converted latitude and longitude are
		// then z·sin(theta) and z·cos(theta).
		double x = longitude - 0.0065, y = latitude - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
				+ context.getPackageName() + "&lat=" + z * Math.sin(theta) + "&lon=" + z * Math.cos(theta)
				+ "&dev=0&style=2"));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setPackage("com.autonavi.minimap");
		return intent;
	}
}
