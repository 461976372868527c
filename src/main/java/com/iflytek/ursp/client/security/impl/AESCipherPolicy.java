/*
 * AES policy that delegates to one EncrypAES object obtained for the key at construction, and
 * wraps any exception from encryption or decryption in UrspClientException.
 */
package com.iflytek.ursp.client.security.impl;

import com.iflytek.ursp.client.exception.UrspClientException;
import com.iflytek.ursp.client.security.AbstractSecurity;

/**
 * 类AESCipherPolicy.java的实现描述：加密算法AES的加密解密
 */
public class AESCipherPolicy extends AbstractSecurity
{
	private EncrypAES encrypAES;

	public AESCipherPolicy(String cipherKey)
	{
		// The key passed here is the one the factory caches this policy under.
		encrypAES = EncrypAES.getInstance(cipherKey);
	}

	@Override
	protected byte[] doEncrypt(String source) throws UrspClientException
	{
		try
		{
			return encrypAES.Encrytor(source);
		}
		catch (Exception e)
		{
			throw new UrspClientException(e);
		}
	}

	@Override
	protected byte[] doDecrypt(byte[] source) throws UrspClientException
	{
		try
		{
			return encrypAES.Decryptor(source);
		}
		catch (Exception e)
		{
			throw new UrspClientException(e);
		}
	}
}
