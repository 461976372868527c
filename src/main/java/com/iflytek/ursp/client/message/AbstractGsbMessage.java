/*
 * Serializable base for GSB messages that gives every subclass a header, created on construction.
 */
package com.iflytek.ursp.client.message;

import java.io.Serializable;

/**
 * gsb 发送的抽象消息
 * 
 *
 */
public abstract class AbstractGsbMessage implements Serializable {

	private static final long serialVersionUID = 7890951211272762838L;
	/**
	 * Package-private so same-package subclasses such as GsbRequestMessage read it directly.
	 */
	GsbHeader						 header				= new GsbHeader();

	public GsbHeader getHeader() {
		return header;
	}

	public void setHeader(GsbHeader header) {
		this.header = header;
	}

}
