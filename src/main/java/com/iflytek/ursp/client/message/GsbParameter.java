package com.iflytek.ursp.client.message;

/**
 * gsb 请求参数
 */
public class GsbParameter {
	private String name;
	private GsbDataType type;
	private Object value;

	public GsbParameter(String name, GsbDataType type, Object value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public String getName() {
		return name;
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
