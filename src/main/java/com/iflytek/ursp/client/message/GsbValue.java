/*
 * Typed result value. For a GsbStream result the value is read as an InputStream; otherwise it
 * holds a parsed value such as a String.
 */
package com.iflytek.ursp.client.message;

/**
 * gsb 返回值
 */
public class GsbValue {
	private GsbDataType type;
	private Object value;

	public GsbValue() {
	}

	public GsbValue(GsbDataType type, Object value) {
		this.type = type;
		this.value = value;
	}

	public GsbDataType getType() {
		return type;
	}

	public void setType(GsbDataType type) {
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
