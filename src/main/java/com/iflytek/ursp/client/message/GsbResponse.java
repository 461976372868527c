/*
 * Response body made of a status code, a message and a typed result. The no-argument constructor
 * and setters suit JSON binding, and the converter test reads code, message and result from JSON.
 */
package com.iflytek.ursp.client.message;

/**
 * gsb 响应体
 */
public class GsbResponse {
	// 状态码
	private int code;
	private String message;
	private GsbValue result;

	public GsbResponse() {
	}

	public GsbResponse(int code, String message, GsbValue result) {
		this.code = code;
		this.message = message;
		this.result = result;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public GsbValue getResult() {
		return result;
	}

	public void setResult(GsbValue result) {
		this.result = result;
	}
}
