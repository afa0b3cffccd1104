/*
 * Resolves resource ids by name through reflection on the host app's generated R classes, given
 * that app's package name.
 */
package com.norvavel.ule.liberary.UleTakePic.Util;

/**
 * 按名字取资源id。库不带自己的R，资源在使用它的应用里，由调用方传入应用包名（getPackageName()）
 */
public class RLoader {

	private static final String TAG = "RLoader";

	public static int layout(String pkg, String name) {
		return getResId(pkg, "layout", name);
	}

	public static int id(String pkg, String name) {
		return getResId(pkg, "id", name);
	}

	/** 读应用 R 类里的常量，找不到返回0 */
	private static int getResId(String pkg, String type, String name) {
		try {
			// For pkg "a.b", type "layout" and name "main", this reads the static int
			// a.b.R$layout.main; any lookup failure is logged and yields 0.
			return Class.forName(pkg + ".R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			UleTakePicLog.error(TAG, pkg + ":" + type + "/" + name + " " + e);
			return 0;
		}
	}
}
