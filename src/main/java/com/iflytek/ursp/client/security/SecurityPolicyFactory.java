/*
 * Caches one Security policy per algorithm and key in a static map shared by all callers, building
 * the policy on its first request. The singleton is created lazily through the holder class.
 */
package com.iflytek.ursp.client.security;

import com.iflytek.ursp.client.security.impl.AESCipherPolicy;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 类SecurityPolicyFactory.java的实现描述：安全策略的工厂
 */
public class SecurityPolicyFactory
{
	// 安全策略集合
	private static ConcurrentMap<String, Security> map = new ConcurrentHashMap<String, Security>();

	private SecurityPolicyFactory()
	{
	}

	static class SingletonHolder
	{
		static SecurityPolicyFactory instance = new SecurityPolicyFactory();
	}

	public static SecurityPolicyFactory getInstance()
	{
		return SingletonHolder.instance;
	}

	/**
	 * getSecurity
	 * 
	 * @param policy
	 * @param cipherKey
	 * @return Security
	 */
	public Security getSecurity(Algorithm policy, String cipherKey)
	{
		// A null key adds nothing, so AES with key "k1" gives "AESk1" and AES with a null key
		// gives "AES".
		String mapKey = policy.toString() + (cipherKey != null ? cipherKey : "");
		Security security = map.get(mapKey);
		if (security == null)
		{
			// Only AES has a case, so for NONE nothing is built or cached and null is returned.
			switch (policy)
			{
			case AES:
				security = new AESCipherPolicy(cipherKey);
				map.put(mapKey, security);
				break;
			}
		}
		return security;
	}
}
