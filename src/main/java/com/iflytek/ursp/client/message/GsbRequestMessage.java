/*
 * Request message pairing the inherited header with a GsbRequest body; both are created eagerly,
 * so the getters return non-null unless a setter passes null.
 */
package com.iflytek.ursp.client.message;

public class GsbRequestMessage extends AbstractGsbMessage {

	private static final long serialVersionUID = 9200623671224312150L;
	GsbRequest request = new GsbRequest();

	public GsbRequest getRequest() {
		return request;
	}

	public void setRequest(GsbRequest request) {
		this.request = request;
	}

	@Override
	public String toString() {
		return "GsbRequestMessage [header=" + header + ", request=" + request + "]";
	}
	
	
	
}
