/*
 * Message header with the application id and auth code, which the tests expect in JSON as clientId
 * and key.
 */
package com.iflytek.ursp.client.message;

/**
 * gsb 消息头
 */
public class GsbHeader {
	// 应用id
	private String clientId;
	// 授权码
	private String key;

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
