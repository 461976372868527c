/*
 * Session bound to one service. Parameters are collected by name and turned into a request message
 * that carries the application's id and auth code plus the service's method, code and version, and
 * the message is sent through the transport. The factory opens the session once after building it.
 * close resets the open flag, drops all parameters and closes the transport. setEncrypt stores the
 * chosen algorithm and its cached policy in the base-class fields.
 */
package com.iflytek.ursp.client.session;

import com.iflytek.ursp.client.GsbApplication;
import com.iflytek.ursp.client.GsbService;
import com.iflytek.ursp.client.exception.UrspClientException;
import com.iflytek.ursp.client.message.GsbDataType;
import com.iflytek.ursp.client.message.GsbHeader;
import com.iflytek.ursp.client.message.GsbParameter;
import com.iflytek.ursp.client.message.GsbRequest;
import com.iflytek.ursp.client.message.GsbRequestMessage;
import com.iflytek.ursp.client.message.GsbResponse;
import com.iflytek.ursp.client.message.GsbResponseMessage;
import com.iflytek.ursp.client.security.Algorithm;
import com.iflytek.ursp.client.security.SecurityPolicyFactory;
import com.iflytek.ursp.client.transport.ITransport;
import com.iflytek.ursp.client.util.StringUtils;
import com.iflytek.ursp.client.util.impl.MessageConverter;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 类ServiceSession.java的实现描述：一个ServiceSession对应一个具体的服务
 */
public class ServiceSession extends Session {
	private GsbService service;

	private GsbApplication application;

	private MessageConverter messageConverter;

	/**
	 * LinkedHashMap keeps the order in which names were first added, and request() sends them in
	 * that order. Adding a name again replaces its parameter but keeps the first position.
	 */
	Map<String,GsbParameter> paramsMap = null;

	public ServiceSession(ITransport transport, GsbApplication application,
			GsbService service) {
		this.transport = transport;
		this.application = application;
		this.service = service;
		paramsMap = new LinkedHashMap<String, GsbParameter>();
	}

	/*
	 * 请求发送报文
	 */
	@Override
	protected GsbResponseMessage sendMessage(GsbRequestMessage reqMessage)
			throws UrspClientException {
		GsbResponseMessage responseMessage = null;
		// Any Throwable from the transport, Errors included, is wrapped so that callers only see
		// UrspClientException.
		try {
			responseMessage = transport.doRequest(reqMessage);
		} catch (Throwable e) {
			throw new UrspClientException(e);
		}
		return responseMessage;
	}

	private GsbRequestMessage buildRequestMessage(GsbParameter[] params) {
		// 组织请求信息
		GsbRequestMessage message = new GsbRequestMessage();
		GsbHeader header = new GsbHeader();
		header.setClientId(application.getApplicationId());
		header.setKey(application.getAuthCode());
		GsbRequest request = new GsbRequest();
		request.setMethod(service.getMethod()); // 设置调用方法
		request.setSid(service.getServiceCode());
		request.setVersion(service.getVersion());
		// With null params the request data is left unset rather than set to an empty list.
		if(null!=params){
			request.setData(Arrays.asList(params));
		}
		message.setHeader(header);
		message.setRequest(request);

		return message;
	}

	@Override
	public GsbResponse request() throws UrspClientException {
		// With no parameters added this passes an empty array, so the data becomes an empty list
		// rather than staying unset.
		return request(paramsMap.values().toArray(new GsbParameter[0]));
	}

	@Override
	public GsbResponse request(GsbParameter... parameters) throws UrspClientException {
		// 组织请求报文
		GsbRequestMessage requestMessage = buildRequestMessage(parameters);
		// 发送数据并获取返回结果
		GsbResponseMessage responseMessage = sendMessage(requestMessage);

		return responseMessage.getResponse();
	}

	@Override
	public void addParameter(GsbParameter parameter) throws UrspClientException {
		if (null == parameter) {
			throw new UrspClientException("参数不能为空");
		}
		if (null == parameter.getName()) {
			throw new UrspClientException("参数名不能为空");
		}
		paramsMap.put(parameter.getName(), parameter);
	}

	@Override
	public void addParameter(String name, GsbDataType type, Object value) throws UrspClientException {
		addParameter(new GsbParameter(name,type,value));
	}

	@Override
	public void setParameter(String name, Object value) throws UrspClientException {
		// Only names already registered through addParameter can be changed; an unknown name
		// throws instead of being added.
		GsbParameter parameter = paramsMap.get(name);
		if (null != parameter) {
			parameter.setValue(value);
			// Putting the same object back under an existing key leaves its position unchanged.
			paramsMap.put(name, parameter);
		}else{
			throw new UrspClientException(String.format("参数[%s]不存在",name));
		}
	}

	@Override
	public void setParameterType(String name, GsbDataType type) throws UrspClientException {
		GsbParameter parameter = paramsMap.get(name);
		if (null != parameter) {
			parameter.setType(type);
			paramsMap.put(name, parameter);
		}else{
			throw new UrspClientException(String.format("参数[%s]不存在",name));
		}
	}

	@Override
	public void setParameter(String name, GsbDataType type, Object value) throws UrspClientException {
		GsbParameter parameter = paramsMap.get(name);
		if (null != parameter) {
			parameter.setType(type);
			parameter.setValue(value);
			paramsMap.put(name, parameter);
		}else{
			throw new UrspClientException(String.format("参数[%s]不存在",name));
		}

	}

	@Override
	public void setProperty(String name, Object value)
			throws IllegalArgumentException {
		if (null != transport) {
			transport.setProperty(name, value);
		}
	}

	@Override
	public void setEncrypt(Algorithm algorithm) throws UrspClientException {
		// AES needs a non-empty security code because the factory keys and builds the policy from
		// it. NONE is always allowed and leaves security null.
		if (Algorithm.NONE != algorithm
				&& StringUtils.isEmpty(application.getSecurityCode())) {
			throw new UrspClientException("请先设置客户端安全码！");
		}
		this.algorithm = algorithm;
		this.security = SecurityPolicyFactory.getInstance().getSecurity(
				algorithm, application.getSecurityCode());
	}

	/*
	 * 连接通道
	 */
	@Override
	protected void open() throws UrspClientException {
		// Opening twice throws. isOpen is set only after transport.open returns, so a failed open
		// leaves the session closed.
		if (isOpen) {
			throw new UrspClientException("会话已经打开");
		}
		transport.open();
		isOpen = true;

	}

	/*
	 * 断开连接
	 */
	@Override
	public void close() {
		// The flag and the parameters are reset before the transport closes, so they stay reset
		// even if transport.close throws.
		isOpen = false;
		paramsMap.clear();
		transport.close();
	}
}
