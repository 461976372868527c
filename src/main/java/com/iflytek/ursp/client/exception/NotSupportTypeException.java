/*
 * Checked error for an unsupported data type; the message-only form sets error code 400, while the
 * cause form keeps the default 500.
 */
package com.iflytek.ursp.client.exception;

/**
 * webservice 不支持的数据类型发起
 * 
 *
 */
@SuppressWarnings("serial")
public class NotSupportTypeException extends UrspException {

	public NotSupportTypeException(String msg) {
	    super(400, msg);
	}

	public NotSupportTypeException(String msg, Throwable e) {
		super(msg, e);
	}

}
