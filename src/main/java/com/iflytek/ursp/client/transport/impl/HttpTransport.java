/*
 * Performs one synchronous HTTP POST per doRequest against a fixed URL, using the base class to
 * write the body. The response content type decides the result. For application/octet-stream, the
 * open stream is wrapped in a GsbStream response, and the connection and stream are kept in fields
 * until close(). For any other type, the body text is read fully and converted to a
 * GsbResponseMessage by MessageConverter. Every failure is rethrown as UrspClientException.
 */
package com.iflytek.ursp.client.transport.impl;

import com.iflytek.ursp.client.exception.UrspClientException;
import com.iflytek.ursp.client.message.GsbDataType;
import com.iflytek.ursp.client.message.GsbRequestMessage;
import com.iflytek.ursp.client.message.GsbResponse;
import com.iflytek.ursp.client.message.GsbResponseMessage;
import com.iflytek.ursp.client.message.GsbValue;
import com.iflytek.ursp.client.security.Algorithm;
import com.iflytek.ursp.client.transport.AbstractTransport;
import com.iflytek.ursp.client.util.impl.MessageConverter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 实现http协议传输，主要用来支持与gsb服务器端的连接。
 * 
 * 
 */
public class HttpTransport extends AbstractTransport {

	// 连接地址
	private URL url;
	// 最近一次流形式返回的连接与流，close()时关闭
	HttpURLConnection httpUrlConnection = null;
	/**
	 * Assigned only by a stream-mode doRequest; each later stream response replaces them, and
	 * close() releases them.
	 */
	InputStream inputStream = null;
	// 传输协议
	private static final String PROTOCOLHTTP = "HTTP";
	// 传输方式
	private static final String METHODPOST = "POST";
	private MessageConverter messageConverter = new MessageConverter();

	// 协议头定义

	// http协议头用Content-Encrypt来记录数据加密方式
	public static final String HTTPHEADER_ENCRYPTKEY = "Content-Encrypt";
	// 应用数据进行加密，此时Content-Type: application/octet-stream
	public static final String ENCRYPTHEEP_ENCRYPTVALUE = "Encrypt";

	public static final String APPLICATION_OCTET_STREAM_TYPE = "application/octet-stream";
	private String APPLICATION_JSON_TYPE = "application/json";
	/**
	 * 加密方式
	 */
	public Algorithm algorithm;

	/**
	 * 构建http客户端
	 * 
	 * @param url
	 *            调用地址
	 */
	public HttpTransport(URL url) {
		// A timeout of 0 makes HttpURLConnection wait without limit until setProperty changes it.
		this.url=url;
		// 默认不超时
		properties.put(TIME_OUT, 0);
	}

	@Override
	public String getProtocol() {
		return PROTOCOLHTTP;
	}

	/**
	 * 针对请求和响应数据量过大，无法全部加载到内存中，接口必须支持流式传输，不是使用GsbMessage的对象加载整个数据.
	 */
	@Override
	public GsbResponseMessage doRequest(GsbRequestMessage req) {
		// Returned as-is only if neither branch below replaces it.
		GsbResponseMessage message = new GsbResponseMessage();
		// 每次请求使用自己的连接与流
		HttpURLConnection httpUrlConnection = null;
		InputStream inputStream = null;
		try {
			// 通过HTTP方式连接到服务端
			// 创建连接
			httpUrlConnection = (HttpURLConnection) url.openConnection();
			// 设置可输出
			httpUrlConnection.setDoOutput(true);
			// 设置可输入
			httpUrlConnection.setDoInput(true);
			// 设置不使用缓存
			httpUrlConnection.setUseCaches(false);
			// 设置是否遵循重定向
			httpUrlConnection.setInstanceFollowRedirects(true);
			// 发送POST请求必须设置 UrlConnection.setDoOutput(true)
			// 设置请求字符集编码
			httpUrlConnection.setRequestProperty("Accept-Charset", "UTF-8");
			// 设置请求报文类型
			httpUrlConnection.setRequestProperty("Content-type",
					APPLICATION_JSON_TYPE);
			// 设置请求方式
			httpUrlConnection.setRequestMethod(METHODPOST);
			httpUrlConnection.setRequestProperty("accept", "*/*");
			httpUrlConnection.setRequestProperty("connection", "Keep-Alive");
			httpUrlConnection.setRequestProperty("User-Agent",
					"URSP/1.1(GA)");
			// 设置连接与读取超时时间
			int timeout = getIntValue(TIME_OUT);
			// One value bounds both connecting and each read.
			httpUrlConnection.setConnectTimeout(timeout);
			httpUrlConnection.setReadTimeout(timeout);
			// This call replaces the Content-type set above with the JSON or multipart type it
			// chooses.
			writeGsbRequestMessage(httpUrlConnection, req);
			// Triggers the actual exchange; anything other than 200 is read from the error stream.
			int responseCode = httpUrlConnection.getResponseCode();
			// 根据响应码选择正常流或错误流
			if (responseCode == HttpURLConnection.HTTP_OK) {
				inputStream = httpUrlConnection.getInputStream();
			} else {
				inputStream = new BufferedInputStream(
						httpUrlConnection.getErrorStream());
			}
			// 判断是否是流形式返回（用于文件下载）
			if (isOutStreamMode(httpUrlConnection)) {
				// The caller reads the stream itself, so it must stay open; close() later releases
				// it together with the connection.
				this.httpUrlConnection = httpUrlConnection;
				this.inputStream = inputStream;
				GsbResponse response = new GsbResponse(200,
						"GsbStream ready,please read from stream", new GsbValue(
								GsbDataType.GsbStream, inputStream));
				message = new GsbResponseMessage(response);
			} else {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream, "utf-8"));
				String line = "";
				StringBuffer result = new StringBuffer();
				// readLine drops line breaks, so a body "{\"a\":\n1}" reaches the converter as
				// "{\"a\":1}".
				while ((line = reader.readLine()) != null) {
					result.append(line);
				}
				// 将上面的json串解析成Message对象。
				message = messageConverter.String2Object(result.toString());
			}
		} catch (ConnectException e) {
			e.printStackTrace();
			// Connection refusals and failed connects are reported with the target URL; any other
			// throwable is wrapped unchanged.
			throw new UrspClientException(String.format("连接已超时[%s]",this.url.toString()));
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new UrspClientException(e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new UrspClientException(e);
		} finally {
			// 如果非流形式输出，关闭流连接
			if (inputStream != null && !isOutStreamMode(httpUrlConnection)) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return message;
	}

	private boolean isOutStreamMode(HttpURLConnection httpUrlConnection) {
		String contentType = httpUrlConnection.getHeaderField("Content-Type");
		// Only an exact header value matches, so "application/octet-stream;charset=UTF-8" is
		// treated as JSON text.
		if (APPLICATION_OCTET_STREAM_TYPE.equals(contentType)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isSupport(Algorithm algorithm) throws UrspClientException {

		// AES is the only algorithm reported unsupported; any other value, null included, returns
		// true.
		if (Algorithm.AES == algorithm) {
			return false;
		}

		return true;
	}

	@Override
	public void open() throws UrspClientException {

	}

	@Override
	public void close() throws UrspClientException {
		// Acts only on the connection and stream kept from the last stream-mode response; after
		// JSON responses there is nothing to release.
		if (httpUrlConnection != null) {
			// 断开连接
			httpUrlConnection.disconnect();
		}
		// 关闭流连接
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw new UrspClientException(e);
			}
		}
	}
}
