package com.norvavel.ule.postdistribution.utils;

/**
 * Base64编解码，flags与android.util.Base64相同（8为URL_SAFE）
 */
public class Base64 {

	public static byte[] encode(byte[] input, int flags) {
		return android.util.Base64.encode(input, flags);
	}

	public static byte[] decode(String str, int flags) {
		return android.util.Base64.decode(str, flags);
	}
}
