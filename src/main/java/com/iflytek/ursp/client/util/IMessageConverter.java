package com.iflytek.ursp.client.util;

public interface IMessageConverter<I,T> {
	
	public String getType();
	
	public String Object2String(I msg);
	
	public T String2Object(String data);
}
