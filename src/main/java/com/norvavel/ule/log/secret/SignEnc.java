/*
 * HMAC-SHA1 over the UTF-8 content keyed by the UTF-8 secret; the 20-byte digest encodes to 28
 * Base64 characters.
 */
package com.norvavel.ule.log.secret;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名：以 secret 为密钥的 HmacSHA1，Base64 文本
 */
public class SignEnc {

	public static String sign(String content, String secret) throws SignEncException {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
			return Base64.encodeToString(mac.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, including a null content or secret, surfaces as one checked
			// SignEncException wrapping the cause.
			throw new SignEncException(e);
		}
	}
}
