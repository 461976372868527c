/*
 * Sends a GSB request message over an HttpURLConnection and keeps per-transport settings that
 * subclasses read back. writeGsbRequestMessage serializes the request to JSON with fastjson and
 * picks the body format. With no GsbStream parameters it sends the JSON as the whole body.
 * Otherwise it sends a multipart body: one "data" part holding the JSON, then one binary part per
 * stream parameter, then the closing boundary. Subclasses must set method and headers and call it
 * before reading the response.
 */
package com.iflytek.ursp.client.transport;

import com.alibaba.fastjson.JSON;
import com.iflytek.ursp.client.message.GsbDataType;
import com.iflytek.ursp.client.message.GsbParameter;
import com.iflytek.ursp.client.message.GsbRequestMessage;
import com.iflytek.ursp.client.message.GsbResponseMessage;
import com.iflytek.ursp.client.util.MD5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class AbstractTransport implements ITransport {

	// 前缀
	private static final String PREFIX = "--";
	// 数据结束标志
	private static final String LINEND = "\r\n";

	// 协议头定义

	// http协议头用Content-Encrypt来记录数据加密方式
	public static final String HTTPHEADER_ENCRYPTKEY = "Content-Encrypt";
	// 应用数据进行加密，此时Content-Type: application/octet-stream
	public static final String ENCRYPTHEEP_ENCRYPTVALUE = "Encrypt";

	public static final String APPLICATION_OCTET_STREAM_TYPE = "application/octet-stream";

	public static final String APPLICATION_JSON_TYPE = "application/json";

	// a=b&c=d
	public static final String APPLICATION_FORM_URLENCODED = "application/x-www-form-urlencoded";

	// 带文件的表单请求
	public static final String MULTIPART_FORM_DATA = "multipart/form-data";

	public static final String URSP_MSG_SIGN = "MessageSign";

	/**
	 * Shared by setProperty and the getters; subclasses seed defaults here in their constructors.
	 */
	protected Map<String, Object> properties = new HashMap<String, Object>();

	// 字符集
	private static final String CHARSET = "UTF-8";
	// 密钥
	protected String selfKey;

	@Override
	public abstract String getProtocol();

	@Override
	public abstract GsbResponseMessage doRequest(GsbRequestMessage req);

	@Override
	public void setProperty(String name, Object value)
			throws IllegalArgumentException {
		// Null is rejected for every name. A timeout must parse as an int and be at least 0: "-1"
		// is rejected and "0" is accepted. A non-numeric value throws NumberFormatException, which
		// is an IllegalArgumentException.
		if (null == value)
			throw new IllegalArgumentException("非法的参数值");
		if (TIME_OUT.equals(name)
				&& Integer.valueOf(value.toString()).intValue() < 0)
			throw new IllegalArgumentException("超时时间不能小于0");
		properties.put(name, value);
	}

	protected int getIntValue(String name) {
		// The property must already be present, or get returns null and toString throws. Parsing
		// via toString accepts both Integer 3000 and "3000".
		return Integer.parseInt(properties.get(name).toString());
	}

	protected String getStringValue(String name) {
		return properties.get(name).toString();
	}

	private List<GsbParameter> getStreamParams(GsbRequestMessage req) {
		List<GsbParameter> list = new ArrayList<GsbParameter>();
		// Only parameters typed GsbStream go to the multipart branch; the others travel inside the
		// JSON alone.
		for (GsbParameter parameter : req.getRequest().getData()) {
			if (parameter.getType() == GsbDataType.GsbStream) {
				list.add(parameter);
			}
		}
		return list;
	}

	protected void writeGsbRequestMessage(HttpURLConnection con,
			GsbRequestMessage req) throws Exception {
		OutputStreamWriter writer = null;
		List<GsbParameter> formFiles = getStreamParams(req);
		String jsonString = JSON.toJSONString(req);
		if (formFiles.isEmpty()) {
			// 请求中没有携带文件的参数，则使用json方式进行调用
			con.setRequestProperty("Content-type", APPLICATION_JSON_TYPE + ";charset="
					+ CHARSET);
			// Counts UTF-8 bytes rather than characters: "中" is one char but three bytes.
			con.setRequestProperty("Content-Length",String.valueOf(jsonString.getBytes(CHARSET).length));
			// The signature header is set only in this JSON branch, computed over the exact text
			// written below.
			con.setRequestProperty(URSP_MSG_SIGN, MD5Utils.md5Encode(jsonString));
			// All headers must be set before connect; HttpURLConnection refuses request properties
			// once connected.
			con.connect();
			writer = new OutputStreamWriter(con.getOutputStream(), CHARSET);
			writer.write(jsonString);
			writer.flush();
			// 数据写入完毕-->关闭流
			writer.close();
		} else {
			// 请求中携带文件参数，则使用form表单的方式进行请求发送
			String boundary = UUID.randomUUID().toString().replaceAll("-", "");
			// The boundary is the random UUID without its dashes, 32 hex characters, so it is
			// unlikely to occur inside the data.
			con.setRequestProperty("Content-type", MULTIPART_FORM_DATA
					+ ";boundary=" + boundary);
			con.connect();
			// 将data内的参数使用form请求参数方式进行构造
			OutputStream out = con.getOutputStream();
			// 1:首先向请求体中写正常的请求参数
			writeFormParams(out, jsonString, boundary);
			// 2:写入文件参数
			writeFileParams(out, formFiles, boundary);
			// 协议请求结束的标示。Http协议规定的标准格式，结束时最后写 --boundary -- ，如果丢掉此结束标示，服务器端无法正确读请求。
			out.write((PREFIX + boundary + PREFIX + LINEND).getBytes(CHARSET));
			// Closing the request stream finishes the body; the caller then reads the response
			// code.
			out.flush();
			out.close();
		}
	}

	/**
	 * 添加消息体
	 * 
	 * @param ds
	 * @param data
	 * @param boundary
	 * @throws Exception
	 */
	protected void writeFormParams(OutputStream ds, String data, String boundary)
			throws Exception {
		// Produces "--B", a Content-Disposition line naming the part "data", a text/plain content
		// type, a blank line, the JSON, then CRLF.
		StringBuilder sb = new StringBuilder();
		// 参数首部
		sb.append(PREFIX);
		sb.append(boundary);
		sb.append(LINEND);
		// 参数头
		sb.append("Content-Disposition: form-data; name=\"data\"" + LINEND);
		sb.append("Content-Type: text/plain; charset=" + CHARSET + LINEND);
		sb.append(LINEND);
		// 参数体
		sb.append(data);
		sb.append(LINEND);
		ds.write(sb.toString().getBytes(CHARSET));
	}

	/**
	 * 写入文件参数
	 * 
	 * @param ds
	 * @param formFiles
	 * @param boundary
	 * @throws Exception
	 */
	protected void writeFileParams(OutputStream ds,
			List<GsbParameter> formFiles, String boundary) throws Exception {
		// Any value other than an InputStream or File aborts the whole request before its part is
		// written.
		for (GsbParameter parameter : formFiles) {
			if (!(parameter.getValue() instanceof InputStream)
					&& !(parameter.getValue() instanceof File))
				throw new IllegalArgumentException("参数:" + parameter.getName()
						+ "类型必须是InputStream");
			StringBuilder sb = new StringBuilder();
			InputStream is = null;
			String fileName = parameter.getName();
			if (parameter.getValue() instanceof File) {
				File file = (File) parameter.getValue();
				is = new FileInputStream(file);
				// A File part uses the file's own name as filename; a raw stream reuses the
				// parameter name.
				fileName = file.getName();
			} else {
				is = (InputStream) parameter.getValue();
			}
			// 参数首部
			sb.append(PREFIX).append(boundary).append(LINEND);
			// 参数头
			sb.append("Content-Disposition:form-data;name=\""
					+ parameter.getName() + "\";" + "filename=\"" + fileName
					+ "\"" + LINEND);
			sb.append("Content-Type: " + APPLICATION_OCTET_STREAM_TYPE
					+ LINEND);
			sb.append("Content-Transfer-Encoding: binary" + LINEND);
			// The headers end with one CRLF, and the extra CRLF below makes the blank line before
			// the raw bytes.
			ds.write(sb.toString().getBytes(CHARSET));
			// 参数头结束
			ds.write(LINEND.getBytes(CHARSET));
			// 写入具体内容
			write(is, ds);
			ds.write(LINEND.getBytes(CHARSET));
		}
	}

	/**
	 * 向ds中写入数据
	 * 
	 * @param source
	 * @param writer
	 * @throws Exception
	 */
	private void write(InputStream source, OutputStream writer)
			throws Exception {
		try {
			// Copies in 4096-byte chunks until read returns -1. The source is closed in finally,
			// even after a failure, and the exception is rethrown.
			byte[] buf = new byte[4096];
			int len;
			while (-1 != (len = source.read(buf))) {
				writer.write(buf, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// 关闭输入流
			source.close();
		}
	}

}
