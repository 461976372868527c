/*
 * Converts GSB request messages to JSON text and parses JSON replies into GSB response messages,
 * using fastjson in both directions.
 */
package com.iflytek.ursp.client.util.impl;

import com.alibaba.fastjson.JSON;
import com.iflytek.ursp.client.message.GsbRequestMessage;
import com.iflytek.ursp.client.message.GsbResponseMessage;
import com.iflytek.ursp.client.util.IMessageConverter;

public class MessageConverter implements IMessageConverter<GsbRequestMessage,GsbResponseMessage>{

	/**
	 * 采用fastjson，将对象转换成JSON字符串
	 */
	@Override
	public String Object2String(GsbRequestMessage rpcinfo) {
		return JSON.toJSONString(rpcinfo);
	}
	

	/**
	 * 采用fastjson，将JSON字符串转换成对象
	 */
	@Override
	public GsbResponseMessage String2Object(String data) {
		return JSON.parseObject(data, GsbResponseMessage.class);
	}


	@Override
	public String getType() {
		// Reports JSON as the text format that both conversion methods use.
		return "json";
	}

}
