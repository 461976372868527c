/*
 * Choices passed to SecurityPolicyFactory; only AES makes it build a policy.
 */
package com.iflytek.ursp.client.security;

/**
 * 类Algorithm.java的实现描述：加密算法
 */
public enum Algorithm {
	NONE,// 不加密
	AES;
}
