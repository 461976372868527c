/*
 * One named, typed request parameter, written to JSON as name, type and value. The attached
 * StreamFilter drops any property whose value is an InputStream, so stream data never enters the
 * JSON body.
 */
package com.iflytek.ursp.client.message;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.PropertyFilter;

import java.io.InputStream;

/**
 * gsb 请求参数
 */
@JSONType(serialzeFilters = GsbParameter.StreamFilter.class)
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

	/**
	 * 流随表单的文件部分发送，不写入json
	 */
	public static class StreamFilter implements PropertyFilter {
		@Override
		public boolean apply(Object object, String name, Object value) {
			// Returning false excludes the property, and only InputStream values are excluded. A
			// File value therefore passes this filter.
			return !(value instanceof InputStream);
		}
	}
}
