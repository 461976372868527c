/*
 * Base for Security policies: encrypt checks the input string through preOperate before handing it
 * to the subclass's doEncrypt, while decrypt passes bytes straight to doDecrypt.
 */
package com.iflytek.ursp.client.security;

import com.iflytek.ursp.client.exception.UrspClientException;

public abstract class AbstractSecurity implements Security {
	@Override
	public byte[] encrypt(String source) throws UrspClientException {
		String datString = preOperate(source, "encrypt");
		return doEncrypt(datString);
	}

	@Override
	public byte[] decrypt(byte[] source) throws UrspClientException {
		return doDecrypt(source);
	}

	public String preOperate (String source, String type) throws UrspClientException
	{
		// Whitespace-only input such as "  " is rejected too, since trim leaves an empty string.
		if (source == null || "".equals(source.trim()))
		{
			throw new UrspClientException("加密解密输入字符串不能为空");
		}
		return source;
	}
	
	protected abstract byte[] doEncrypt(String source) throws UrspClientException;

	protected abstract byte[] doDecrypt(byte[] source) throws UrspClientException;
}
