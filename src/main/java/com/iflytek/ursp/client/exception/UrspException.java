package com.iflytek.ursp.client.exception;

import com.iflytek.ursp.client.message.UrspResponseStatus;

/**
 * 
 * 开放平台异常
 * 
 *
 */
public class UrspException extends Exception {

	/**
	 * The default ID for serialization.
	 */
	private static final long serialVersionUID = -6204984477569511685L;

	/**
	 * Stays 500 unless a constructor supplies a code.
	 */
	protected int			  errorCode			= 500;
	private String			  message			= "";

	/**
	 * Constructs a new exception with the specified detail message.
	 * 
	 * @param msg
	 *            the detail message
	 */
	public UrspException(String msg) {
		this.message = msg;
	}

	/**
	 * Constructs a new exception with the specified detail message and
	 * nested exception.
	 * 
	 * @param msg
	 *            the detail message
	 * @param cause
	 *            the nested exception
	 */
	public UrspException(String msg, Throwable cause) {
		// Only the cause reaches the superclass. The message is kept in this class's own field and
		// is read only through getMessage.
		super(cause);
		this.message = msg;
	}

	public UrspException(int errorCode, String msg, Throwable cause) {
		this(msg, cause);
		this.errorCode = errorCode;
	}

	public UrspException(int errorCode, String msg) {
		this(msg);
		this.errorCode = errorCode;
	}

	/**
	 * The message stays empty, so getMessage falls back to the status text for this code.
	 */
	public UrspException(int errorCode) {
	    this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * @return the message
	 */
	@Override
	public String getMessage() {
		// A null or empty message falls back to UrspResponseStatus.valueOf(errorCode). For
		// example, new UrspException(400) reports the text for 400.
		if (this.message != null && message.length() != 0) {
			return this.message;
		} else {
			return UrspResponseStatus.valueOf(errorCode);
		}
	}

}
