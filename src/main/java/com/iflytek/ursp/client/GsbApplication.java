/*
 * Holds the three credentials an application presents when calling services: application id, auth
 * code and security code. They are fixed at construction and only read back.
 */
package com.iflytek.ursp.client;

/**
 * 调用服务的应用信息
 */
public class GsbApplication {
	// 应用id
	private String applicationId;
	// 授权码
	private String authCode;
	// 客户端安全码
	private String securityCode;

	public GsbApplication(String applicationId, String authCode, String securityCode) {
		this.applicationId = applicationId;
		this.authCode = authCode;
		this.securityCode = securityCode;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getSecurityCode() {
		return securityCode;
	}
}
