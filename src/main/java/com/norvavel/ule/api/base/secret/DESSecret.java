/*
 * Signs request content by DES-encrypting it through DESUtil with the fixed shared key; any
 * failure is logged through UleLog and becomes an empty string.
 */
package com.norvavel.ule.api.base.secret;

import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.push.tools.DESUtil;

/**
 * 请求签名：DES 加密后的 Base64 文本
 */
public class DESSecret {

	/** 与服务端共用的十六进制 DES 密钥（占位值，同 adviseappkey） */
	private static final String SECRET_KEY = "0123456789ABCDEF";

	/**
	 * 加密失败时返回空串
	 */
	public static String encryption(String content) {
		try {
			return DESUtil.encrypt(content, SECRET_KEY);
		} catch (Exception e) {
			UleLog.excaption(e);
			return "";
		}
	}
}
