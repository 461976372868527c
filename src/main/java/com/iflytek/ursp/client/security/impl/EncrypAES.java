/*
 * AES cipher whose key is the lowercase hex MD5 of a given string. Encrytor takes UTF-8 text and
 * Decryptor takes raw bytes. Each call builds a fresh Cipher, so an instance holds only the key.
 */
package com.iflytek.ursp.client.security.impl;

import com.iflytek.ursp.client.util.MD5Utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密，密钥由安全码的MD5导出
 */
public class EncrypAES {
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private SecretKeySpec keySpec;

	private EncrypAES(String key) {
		// 32位十六进制MD5作为256位AES密钥
		keySpec = new SecretKeySpec(MD5Utils.md5Encode(key).getBytes(StandardCharsets.US_ASCII), "AES");
	}

	public static EncrypAES getInstance(String key) {
		return new EncrypAES(key);
	}

	public byte[] Encrytor(String str) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		// Padding rounds the output up to a multiple of 16 bytes. For example, 9 bytes of text
		// give 16, and 16 bytes give 32.
		return cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
	}

	public byte[] Decryptor(byte[] buff) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		return cipher.doFinal(buff);
	}
}
