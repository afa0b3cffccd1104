/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode, carrying ciphertext as Base64; both
 * directions get their Cipher from getCipher with the same key and IV.
 */
package com.norvavel.ule.api.base.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密，密文为 Base64 文本
 */
public class AES128Utils {

	public static String encode(String key, byte[] iv, String content) throws Exception {
		Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, key, iv);
		return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decode(String key, byte[] iv, String content) throws Exception {
		Cipher cipher = getCipher(Cipher.DECRYPT_MODE, key, iv);
		return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
	}

	private static Cipher getCipher(int mode, String key, byte[] iv) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The key's UTF-8 bytes are used directly as the AES key, so they must be a valid AES key
		// length (a 16-character ASCII key gives AES-128), and the IV must be 16 bytes, or init
		// throws.
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
