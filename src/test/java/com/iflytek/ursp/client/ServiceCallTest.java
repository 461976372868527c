package com.iflytek.ursp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.ursp.client.endpoint.ServiceEndPoint;
import com.iflytek.ursp.client.exception.UrspClientException;
import com.iflytek.ursp.client.message.GsbDataType;
import com.iflytek.ursp.client.message.GsbParameter;
import com.iflytek.ursp.client.message.GsbRequestMessage;
import com.iflytek.ursp.client.message.GsbResponse;
import com.iflytek.ursp.client.session.ServiceSession;
import com.iflytek.ursp.client.session.ServiceSessionFactory;
import com.iflytek.ursp.client.session.Session;
import com.iflytek.ursp.client.transport.impl.HttpTransport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Calls through the real HttpTransport against the stand-in server in stubs/.
 */
public class ServiceCallTest {

	private static Process server;
	private static String url;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GsbServer.java", "0")
				.redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		assertTrue(line, line != null && line.startsWith("listening on "));
		url = line.substring("listening on ".length()) + "gsb";
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	private Session open(String method) {
		return new ServiceSessionFactory("app", "auth", "secret", new ServiceEndPoint(url))
				.openSession(new GsbService("demo", 2, method));
	}

	// the request message the stand-in received, which it checked against MessageSign
	private static JSONObject received(GsbResponse response) {
		assertEquals(response.getMessage(), 200, response.getCode());
		return JSON.parseObject((String) response.getResult().getValue());
	}

	@Test
	public void requestSendsSignedJsonAndReadsAnswer() {
		Session session = open("hello");
		session.addParameter("name", GsbDataType.GsbString, "李雷");
		session.addParameter(new GsbParameter("age", GsbDataType.GsbInt, 12));
		JSONObject message = received(session.request());
		assertEquals("{\"clientId\":\"app\",\"key\":\"auth\"}", message.getJSONObject("header").toJSONString());
		JSONObject request = message.getJSONObject("request");
		assertEquals("demo", request.getString("sid"));
		assertEquals(2, request.getIntValue("version"));
		assertEquals("hello", request.getString("method"));
		assertEquals("[{\"name\":\"name\",\"type\":\"GsbString\",\"value\":\"李雷\"},"
				+ "{\"name\":\"age\",\"type\":\"GsbInt\",\"value\":12}]", request.getJSONArray("data").toJSONString());
	}

	@Test
	public void requestWithParametersSendsThoseAlone() {
		Session session = open("hello");
		session.addParameter("collected", GsbDataType.GsbString, "no");
		JSONObject request = received(session.request(new GsbParameter("given", GsbDataType.GsbLong, 5L)))
				.getJSONObject("request");
		assertEquals("[{\"name\":\"given\",\"type\":\"GsbLong\",\"value\":5}]", request.getJSONArray("data").toJSONString());
		request = received(session.request((GsbParameter[]) null)).getJSONObject("request");
		assertEquals(0, request.getJSONArray("data").size());
	}

	@Test
	public void editedParametersKeepTheirPlaceAndCloseClearsThem() {
		Session session = open("hello");
		session.addParameter("a", GsbDataType.GsbString, "1");
		session.addParameter("b", GsbDataType.GsbString, "2");
		session.addParameter("a", GsbDataType.GsbString, "3");
		session.setParameter("b", "4");
		session.setParameterType("a", GsbDataType.GsbInt);
		session.setParameter("a", GsbDataType.GsbLong, 5);
		JSONObject request = received(session.request()).getJSONObject("request");
		assertEquals("[{\"name\":\"a\",\"type\":\"GsbLong\",\"value\":5},{\"name\":\"b\",\"type\":\"GsbString\",\"value\":\"4\"}]",
				request.getJSONArray("data").toJSONString());
		session.close();
		request = received(session.request()).getJSONObject("request");
		assertEquals(0, request.getJSONArray("data").size());
	}

	@Test
	public void uploadedFileAndStreamComeBackAsDownload() throws Exception {
		File first = folder.newFile("first.txt");
		Files.writeString(first.toPath(), "first\r\n");
		File second = folder.newFile("second.bin");
		Files.write(second.toPath(), new byte[] { 0, (byte) 0xff, '-', '-' });
		Session session = open("upload");
		session.addParameter("note", GsbDataType.GsbString, "x");
		session.addParameter("first", GsbDataType.GsbStream, first);
		session.addParameter("second", GsbDataType.GsbStream, new FileInputStream(second));
		GsbResponse response = session.request();
		assertEquals(200, response.getCode());
		assertEquals(GsbDataType.GsbStream, response.getResult().getType());
		InputStream stream = (InputStream) response.getResult().getValue();
		// a later request that fails leaves the download open
		try {
			session.request((GsbParameter) null);
			fail();
		} catch (UrspClientException expected) {
		}
		assertEquals("first\r\n\u0000\u00ff--", new String(stream.readAllBytes(), "ISO-8859-1"));
		session.close();
		try {
			stream.read();
			fail("close() leaves the download open");
		} catch (IOException expected) {
		}
	}

	@Test
	public void timeoutIsOptionalAndNotNegative() {
		Session session = open("hello");
		received(session.request());
		for (Object bad : new Object[] { -1, null }) {
			try {
				session.setProperty("timeout", bad);
				fail("timeout " + bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void errorAnswerKeepsServerCodeAndClosedPortFails() throws Exception {
		HttpTransport wrongSign = new HttpTransport(new URL(url)) {
			@Override
			protected void writeGsbRequestMessage(HttpURLConnection con, GsbRequestMessage req) throws Exception {
				con.setRequestProperty(URSP_MSG_SIGN, "wrong");
				con.getOutputStream().write(JSON.toJSONBytes(req));
			}
		};
		GsbResponse response = new ServiceSession(wrongSign, new GsbApplication("app", "auth", "secret"),
				new GsbService("demo", 1, "hello")).request();
		assertEquals(400, response.getCode());

		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Session closed = new ServiceSessionFactory("app", "auth", "secret",
				new ServiceEndPoint("http://127.0.0.1:" + port + "/gsb")).openSession(new GsbService("demo", 1, "hello"));
		try {
			closed.request();
			fail();
		} catch (UrspClientException expected) {
		}
	}
}
