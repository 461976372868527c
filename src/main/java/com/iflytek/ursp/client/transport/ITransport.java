package com.iflytek.ursp.client.transport;

import com.iflytek.ursp.client.exception.UrspClientException;
import com.iflytek.ursp.client.message.GsbRequestMessage;
import com.iflytek.ursp.client.message.GsbResponseMessage;
import com.iflytek.ursp.client.security.Algorithm;

/**
 * 传输接口，利用该接口实现不同协议的传输，该接口不做业务层面的校验，仅提供底层链路传输。
 * 
 */
public interface ITransport {
	/**
	 * 超时参数
	 */
	public static final String TIME_OUT = "timeout";
	/**
	 * 保持连接
	 */
	public static final String KEEP_ALIVE = "keepAlive";

	/**
	 * 获取当前传输协议名
	 * 
	 * @return
	 */
	String getProtocol();

	/**
	 * 进行请求操作，程序中使用该方法提交请求，同步提交，需要待该方法返回。
	 * 
	 * @param req
	 * @return
	 */
	GsbResponseMessage doRequest(GsbRequestMessage req);

	/**
	 * 是否支持该加密算法进行传输
	 * 
	 * @param algorithm
	 * @return
	 * @throws UrspClientException
	 */
	boolean isSupport(Algorithm algorithm) throws UrspClientException;

	/**
	 * 开启连接。
	 * 
	 * @throws UrspClientException
	 */
	void open() throws UrspClientException;

	/**
	 * 关闭连接。
	 * 
	 * @throws UrspClientException
	 */
	void close() throws UrspClientException;

	/**
	 * 通过该方法对该连接方式单独的参数进行设置，设置的参数需连接进行支持。
	 * 
	 * @param name
	 * @param value
	 * @throws IllegalArgumentException
	 */
	void setProperty(String name, Object value)
			throws IllegalArgumentException;
}
