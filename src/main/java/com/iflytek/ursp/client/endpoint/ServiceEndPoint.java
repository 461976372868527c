/*
 * Wraps a service address as a java.net.URL, turning a malformed string into an unchecked
 * UrspClientException.
 */
package com.iflytek.ursp.client.endpoint;

import com.iflytek.ursp.client.exception.UrspClientException;

import java.net.URL;

/**
 * 服务端点
 *
 */
public class ServiceEndPoint {

	private URL url;

	public ServiceEndPoint(String url) {
		try {
			this.url = new URL(url);
		} catch (Throwable e) {
			throw new UrspClientException("url:" + url + "参数错误");
		}

	}

	public ServiceEndPoint(URL url) {
		this.url = url;
	}

	/**
	 * Returns the URL scheme, e.g. "https" for an https address.
	 */
	public String getProtocol() {
		return url.getProtocol();
	}

	public URL getUrl() {
		return url;
	}

}
