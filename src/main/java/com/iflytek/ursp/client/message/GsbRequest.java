/*
 * Request body naming the target service by sid, version and method, with its parameters in the
 * data list.
 */
package com.iflytek.ursp.client.message;

import java.util.ArrayList;
import java.util.List;

/**
 * gsb 请求体
 */
public class GsbRequest {
	// 服务代码
	private String sid;
	// 版本号
	private int version;
	// 方法名
	private String method;
	// 参数，未设置时为空列表
	private List<GsbParameter> data = new ArrayList<GsbParameter>();

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * Returns the list itself, not a copy, so parameters added through it become part of the
	 * request.
	 */
	public List<GsbParameter> getData() {
		return data;
	}

	public void setData(List<GsbParameter> data) {
		this.data = data;
	}
}
