/*
 * Maps 200, 400 and 500 to fixed texts. Any other code gets an unknown-status text with the code
 * appended.
 */
package com.iflytek.ursp.client.message;

/**
 * 状态码对应的说明
 */
public class UrspResponseStatus {

	public static String valueOf(int code) {
		switch (code) {
		case 200:
			return "成功";
		case 400:
			return "请求错误";
		case 500:
			return "服务器内部错误";
		default:
			return "未知状态:" + code;
		}
	}
}
