package com.iflytek.ursp.client.session;

import com.iflytek.ursp.client.exception.UrspClientException;
import com.iflytek.ursp.client.message.GsbDataType;
import com.iflytek.ursp.client.message.GsbParameter;
import com.iflytek.ursp.client.message.GsbRequestMessage;
import com.iflytek.ursp.client.message.GsbResponse;
import com.iflytek.ursp.client.message.GsbResponseMessage;
import com.iflytek.ursp.client.security.Algorithm;
import com.iflytek.ursp.client.security.Security;
import com.iflytek.ursp.client.transport.ITransport;

/**
 * 类Session.java的实现描述：会话，相当于服务调用过程
 */
public abstract class Session {
	// 判断连接是否打开
	protected boolean isOpen = false;

	// 数据加密算法策略,默认不加密
	protected Algorithm algorithm = Algorithm.NONE;

	// 安全策略：加密/解密
	protected Security security;

	// 会话通道接口对象
	protected ITransport transport = null;

	/**
	 * 发送请求
	 * 
	 * @param reqMessage 请求对象
	 * @return GsbResponseMessage 返回结果对象
	 * @throws UrspClientException
	 */
	protected abstract GsbResponseMessage sendMessage(GsbRequestMessage reqMessage)
			throws UrspClientException;

	/**
	 * 
	 * @return GsbResponse
	 * @throws UrspClientException
	 */
	public abstract GsbResponse request() throws UrspClientException;
	/**
	 * 
	 * @param parameters
	 * @return GsbResponse
	 * @throws UrspClientException
	 */
	public abstract GsbResponse request(GsbParameter... parameters) throws UrspClientException;


	/**
	 * 打开Session会话
	 * 
	 * @throws UrspClientException
	 */
	protected abstract void open() throws UrspClientException;

	/**
	 * 关闭Session会话
	 */
	public abstract void close();
	/**
	 * 
	 * @param parameter
	 * @throws UrspClientException
	 */
	public abstract void addParameter(GsbParameter parameter) throws UrspClientException;
	/**
	 * 
	 * @param name
	 * @param type
	 * @param value
	 * @throws UrspClientException
	 */
	public abstract void addParameter(String name,GsbDataType type,Object value) throws UrspClientException;
	/**
	 * 
	 * @param name
	 * @param value
	 * @throws UrspClientException 
	 */
	public abstract void setParameter(String name, Object value) throws UrspClientException;
	/**
	 * 
	 * @param name
	 * @param type
	 * @throws UrspClientException 
	 */
	public abstract void setParameterType(String name, GsbDataType type) throws UrspClientException;
	/**
	 * 
	 * @param name
	 * @param type
	 * @param value
	 * @throws UrspClientException 
	 */
	public abstract void setParameter(String name, GsbDataType type, Object value) throws UrspClientException;
	/**
	 * 设置自定义属性，用于设置自定义的属性
	 * 
	 * @param name
	 * @param value
	 */
	public abstract void setProperty(String name, Object value)
			throws IllegalArgumentException;

	/**
	 * 设置加密策略
	 * 
	 * @param algorithm 加密算法枚举 NONE-无加密；AES-AES加密
	 * @throws UrspClientException 设置加密异常
	 */
	public abstract void setEncrypt(Algorithm algorithm)
			throws UrspClientException;

}
