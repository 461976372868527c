package com.iflytek.ursp.client.session;

import com.iflytek.ursp.client.GsbApplication;
import com.iflytek.ursp.client.GsbService;
import com.iflytek.ursp.client.endpoint.ServiceEndPoint;
import com.iflytek.ursp.client.exception.UrspClientException;
import com.iflytek.ursp.client.transport.ITransport;
import com.iflytek.ursp.client.transport.TransportFactory;

/**
 * 类ServiceSessionFactory.java的实现描述：ServiceSession的工厂
 */
public class ServiceSessionFactory {
	// 应用信息
	private String applicationId;
	private String authCode;
	private String securityCode;

	// 服务点
	private ServiceEndPoint endPoint;

	private TransportFactory transportFactory = new TransportFactory();

	/**
	 * 构造函数, 设置服务点信息
	 * 
	 * @param applicationId 应用id
	 * @param authCode 授权码
	 * @param securityCode 客户端安全码
	 * @param endPoint 服务点
	 */
	public ServiceSessionFactory(String applicationId, String authCode,String securityCode,
		 ServiceEndPoint endPoint) {
		this.applicationId = applicationId;
		this.authCode = authCode;
		this.securityCode = securityCode;
		this.endPoint = endPoint;
	}
	
	/**
	 * openSession still needs setServiceEndPoint before it can be used.
	 */
	public ServiceSessionFactory(String applicationId, String authCode,String securityCode) {
		this.applicationId = applicationId;
		this.authCode = authCode;
		this.securityCode = securityCode;
	}

	/**
	 * No endpoint or security code is set here. openSession throws until setServiceEndPoint is
	 * called, and setEncrypt with AES fails until setSecurityCode is called.
	 */
	public ServiceSessionFactory(String applicationId, String authCode) {
		this.applicationId = applicationId;
		this.authCode = authCode;
	}

	/**
	 * 返回授权码
	 * 
	 * @return the authCode
	 */
	public String getAuthCode() {
		return authCode;
	}

	/**
	 * 设置授权码
	 * 
	 * @param authCode the authCode to set
	 */
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	/**
	 * 返回应用id
	 * 
	 * @return the applicationId
	 */
	public String getApplicationId() {
		return applicationId;
	}

	/**
	 * 设置应用id
	 * 
	 * @param applicationId the applicationId to set
	 */
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	/**
	 * 返回客户端安全码
	 * 
	 * @return the securityCode
	 */
	public String getSecurityCode() {
		return securityCode;
	}

	/**
	 * 设置客户端安全码
	 * 
	 * @param securityCode the securityCode to set
	 */
	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	/**
	 * 返回服务点
	 * 
	 * @return the endPoint
	 */
	public ServiceEndPoint getEndPoint() {
		return endPoint;
	}

	/**
	 * 设置服务地址信息
	 * 
	 * @param endPoint 服务地址的封装对象
	 */
	public void setServiceEndPoint(ServiceEndPoint endPoint) {
		this.endPoint = endPoint;
	}

	/**
	 * 建立服务的会话对象
	 * 
	 * @param service 服务信息的封装对象
	 * @return Session 返回Session对象
	 * @throws UrspClientException 会话打开异常信息
	 */
	public Session openSession(GsbService service)
			throws UrspClientException {
		// Checked first, so no transport is requested when the endpoint is missing.
		if (null == endPoint) {
			throw new UrspClientException("请先调用 setServiceEndPoint方法");
		}
		// Each call requests a transport for this session alone.
		ITransport transport = transportFactory.createTransport(endPoint);
		// The current credentials are captured here. Later setter calls on the factory do not
		// affect sessions that are already open.
		GsbApplication reqApp = new GsbApplication(applicationId, authCode,securityCode);
		Session session = new ServiceSession(transport, reqApp, service);
		// The session is returned already open, and the caller is responsible for closing it.
		session.open(); // 打开通道
		return session;
	}

}
