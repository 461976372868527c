/*
 * Holds the service code, version and optional method name that identify a GSB service call, and
 * checks the first two before use.
 */
package com.iflytek.ursp.client;

import com.iflytek.ursp.client.exception.UrspClientException;
import com.iflytek.ursp.client.util.StringUtils;

/**
 * gsb 服务
 *
 *
 */
public class GsbService {

	/**
	 * 服务代码
	 */
	private String serviceCode;

	public String getServiceCode() {
		return serviceCode;
	}

	public int getVersion() {
		return version;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * 版本号
	 */
	private int version;
	
	/**
	 * 方法名
	 */
	private String method;

	public GsbService(String serviceCode, int version, String method) {
		this.serviceCode = serviceCode;
		this.version = version;
		this.method = method;
	}

	/**
	 * Leaves method null; setMethod can supply it later, and checkVaild does not look at it.
	 */
	public GsbService(String serviceCode, int version) {
		this.serviceCode = serviceCode;
		this.version = version;
	}

	/**
	 * 校验服务是否有效
	 * 
	 * @throws UrspClientException
	 */
	public void checkVaild() throws UrspClientException {
		if (StringUtils.isEmpty(this.serviceCode)) {
			throw new UrspClientException("服务代码不能为空");
		}
		// Runs only after the service code has passed, so a version of 0 or below fails here, e.g.
		// version 0 raises 版本号非法.
		if (version < 1) {
			throw new UrspClientException("版本号非法");
		}
	}

}
