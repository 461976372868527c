/*
 * Maps a service endpoint to a transport; only http and https are accepted, and both yield an
 * HttpTransport for the endpoint URL.
 */
package com.iflytek.ursp.client.transport;

import com.iflytek.ursp.client.endpoint.ServiceEndPoint;
import com.iflytek.ursp.client.exception.UrspClientException;
import com.iflytek.ursp.client.transport.impl.HttpTransport;

public class TransportFactory {
	// http协议前缀
	private static final String HTTP_PREFIX = "http";
	// https协议前缀
	private static final String HTTPS_PREFIX = "https";

	public ITransport createTransport(ServiceEndPoint endPoint) {
		if (null == endPoint.getProtocol()) {
			throw new UrspClientException("无法识别的传输协议.");
		}
		// The match ignores case, so "HTTPS" and "Http" both pass; a null protocol is rejected
		// first.
		String protocol = endPoint.getProtocol().toLowerCase();
		if (HTTP_PREFIX.equals(protocol) || HTTPS_PREFIX.equals(protocol)) {
			return new HttpTransport(endPoint.getUrl());
		}
		throw new UrspClientException(String.format("目前不支持此协议[%s]",
				endPoint.getProtocol()));
	}

}
