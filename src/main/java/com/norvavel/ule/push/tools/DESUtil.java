/*
 * Encrypts and decrypts strings with DES, taking the key as a hex string. Both directions turn the
 * hex into a SecretKey through keyGenerator and run a Cipher obtained for "DES" with the
 * provider's default mode and padding. The ciphertext travels as Base64. The hex helpers convert
 * between key bytes and text, and main round-trips a sample string with freshly generated keys.
 */
package com.norvavel.ule.push.tools;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtil {

	/**
	 * 用来生成密钥
	 * @return 十六进制的密钥
	 */
	private static String generateSecretKey(){
		KeyGenerator kg;
		try {
			kg = KeyGenerator.getInstance("DES");
			SecretKey secretKey = kg.generateKey();
			// An encoded DES key is 8 bytes, so the result is 16 hex characters.
			return bytesToHexString(secretKey.getEncoded());
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * DES的加解密都需要这个<code>SecretKey</code>实例.
	 * @param secretKey 十六进制的密钥
	 * @throws InvalidKeyException
	 * @throws InvalidKeySpecException
	 */
	private static SecretKey keyGenerator(String secretKey) throws InvalidKeyException,
			InvalidKeySpecException {
		DESKeySpec desKeySpec;

		try {
			// DESKeySpec throws InvalidKeyException when fewer than 8 bytes are decoded, which
			// means fewer than 16 hex characters, and it uses only the first 8 bytes of a longer
			// array.
			desKeySpec = new DESKeySpec(HexString2Bytes(secretKey));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			return keyFactory.generateSecret(desKeySpec);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 对字符串加密.
	 * 
	 * @throws InvalidKeyException
	 * @throws InvalidKeySpecException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static String encrypt(String str ,String secretKey) throws InvalidKeyException,
			InvalidKeySpecException, IllegalBlockSizeException,
			BadPaddingException {
		// 得到加密用的Key实例
		SecretKey key = keyGenerator(secretKey);
		// DES算法要求有一个可信任的随机数据源
		try {
			Cipher cipher;
			cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, key, new SecureRandom());
			// getBytes uses the platform default charset, and decrypt rebuilds the text with the
			// same default, so both ends must agree on it; NO_WRAP keeps the Base64 on one line.
			return Base64.encodeToString(cipher.doFinal(str.getBytes()),
					Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (NoSuchPaddingException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 解密.
	 * 
	 * @throws InvalidKeyException
	 * @throws InvalidKeySpecException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static String decrypt(String str ,String secretKey) throws InvalidKeyException,
			InvalidKeySpecException, IllegalBlockSizeException,
			BadPaddingException {
		SecretKey key = keyGenerator(secretKey);
		try {
			SecureRandom random = new SecureRandom();
			Cipher cipher;
			cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key, random);
			// Base64.DEFAULT decoding also accepts the single-line output of encrypt.
			return new String(cipher.doFinal(Base64
					.decode(str, Base64.DEFAULT)));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (NoSuchPaddingException e) {
			throw new RuntimeException(e);
		}
	}
	
	private static String bytesToHexString(byte[] src){    
        StringBuilder stringBuilder = new StringBuilder();
        // Null or empty input yields null, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }   
        for (int i = 0; i < src.length; i++) {
            // Masking stops sign extension: byte -1 becomes 255 and prints as ff, while 10 prints
            // as a and is padded to 0a.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
	
	private static byte[] HexString2Bytes(String src){
		// An odd-length string loses its last character, because integer division halves the
		// length.
		byte[] tmp = new byte[src.length()/2];
		char[] cs = src.toCharArray();
		for(int i=0,j=0;i<tmp.length;i++){
			char high = cs[j++];
			char low = cs[j++];
			// For "1f", parse('1') is 1 and parse('f') is 15, so (1<<4)|15 gives 0x1F.
			tmp[i] = (byte) ((parse(high)<<4) | parse(low));
		}
		return tmp;
	}
	
	private static int parse(char c){
        // Characters are not validated, and the 0x0f mask folds any input into 0 to 15, so 'b' and
        // 'B' both give 11 and '7' gives 7.
        if (c >= 'a')
            return (c - 'a' + 10) & 0x0f;
        if (c >= 'A')
            return (c - 'A' + 10) & 0x0f;
        return (c - '0') & 0x0f;
    }
	
	public static void main(String[] args) throws InvalidKeyException,
			InvalidKeySpecException, IllegalBlockSizeException,
			BadPaddingException {
		for(int i=0; i<1000;i++){
			System.out.println("=====================================================");   
			String secretKey = generateSecretKey();
			System.out.println("密钥:"+secretKey);
			String str = "I believe I can fly!!!";
			String encryStr = encrypt(str,secretKey);
			System.out.println("加密后字符串:" + encryStr);
			String decryStr = decrypt(encryStr,secretKey);
			System.out.println("解密后字符串:" + decryStr);
		}
	}
}
