/*
 * Unchecked exception used for client-side validation and argument errors, so callers need not
 * declare it in throws clauses.
 */
package com.iflytek.ursp.client.exception;

/**
 * ursp 异常类
 * 
 *
 */
public class UrspClientException extends RuntimeException {

	private static final long serialVersionUID = -4276510759598777760L;

	public UrspClientException(String msg) {
		super(msg);
	}

	public UrspClientException() {
		super();
	}

	public UrspClientException(String msg, Throwable e) {
		super(msg, e);
	}
	
	
	public UrspClientException(Throwable e) {
		super(e);
	}

}
