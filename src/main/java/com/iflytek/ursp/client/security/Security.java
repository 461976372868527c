package com.iflytek.ursp.client.security;

import com.iflytek.ursp.client.exception.UrspClientException;

/**
 * 类Security.java的实现描述：安全策略接口，用于加密、解密
 */
public interface Security {
	/**
	 * 加密
	 * 
	 * @param source
	 *            待加密字符串
	 * @return byte[] 加密后的byte数组
	 * @throws UrspClientException
	 *             加解密异常信息
	 */
	byte[] encrypt(String source) throws UrspClientException;

	/**
	 * 解密
	 * 
	 * @param source
	 *            加密后的byte数组
	 * @return byte[] 解密后的byte数组
	 * @throws UrspClientException
	 *             加解密异常信息
	 */
	byte[] decrypt(byte[] source) throws UrspClientException;
}
