/*
 * Hashes strings with MD5, which gives the AES key its bytes. Any failure is rethrown as an
 * unchecked UrspClientException.
 */
package com.iflytek.ursp.client.util;

import com.iflytek.ursp.client.exception.UrspClientException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

public class MD5Utils {

	/**
	 * 字符串UTF-8字节的MD5，小写十六进制
	 */
	public static String md5Encode(String str) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// The 16-byte digest yields 32 lowercase hex characters, two per byte.
			return HexFormat.of().formatHex(md5.digest(str.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new UrspClientException(e);
		}
	}
}
