/*
 * Tests the client without a running server. They cover factory and endpoint validation, session
 * parameter checks, AES key handling and round trips, data-type names, exception messages, service
 * validation and the JSON message converter. Every expected failure goes through assertFails,
 * which runs a call and requires it to throw the given type. Sessions here are only opened and
 * configured, and none of these tests sends a request.
 */
package com.iflytek.ursp.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.iflytek.ursp.client.endpoint.ServiceEndPoint;
import com.iflytek.ursp.client.exception.NotSupportTypeException;
import com.iflytek.ursp.client.exception.UrspClientException;
import com.iflytek.ursp.client.exception.UrspException;
import com.iflytek.ursp.client.message.GsbDataType;
import com.iflytek.ursp.client.message.GsbParameter;
import com.iflytek.ursp.client.message.GsbRequestMessage;
import com.iflytek.ursp.client.message.GsbResponseMessage;
import com.iflytek.ursp.client.message.UrspResponseStatus;
import com.iflytek.ursp.client.security.Algorithm;
import com.iflytek.ursp.client.security.Security;
import com.iflytek.ursp.client.security.SecurityPolicyFactory;
import com.iflytek.ursp.client.session.ServiceSessionFactory;
import com.iflytek.ursp.client.session.Session;
import com.iflytek.ursp.client.util.impl.MessageConverter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/**
 * Jobs that need no server.
 */
public class ClientTest {

	private static final GsbService SERVICE = new GsbService("demo", 1, "hello");

	/**
	 * fail() inside the try is caught as well, but its AssertionError is not an instance of the
	 * exception types used here. The isInstance check then still fails the test, and its message
	 * shows what was actually thrown.
	 */
	private static void assertFails(Class<? extends Throwable> type, Runnable call) {
		try {
			call.run();
			fail("expected " + type.getSimpleName());
		} catch (Throwable e) {
			assertTrue(e.toString(), type.isInstance(e));
		}
	}

	@Test
	public void openSessionRejectsMissingEndPointOtherProtocolAndBadUrl() {
		// A factory built without an endpoint cannot open a session.
		assertFails(UrspClientException.class, () -> new ServiceSessionFactory("app", "auth", "secret").openSession(SERVICE));
		// Only the protocol is wrong here, so openSession, not the constructor, is expected to
		// reject it.
		assertFails(UrspClientException.class, () -> new ServiceSessionFactory("app", "auth", "secret",
				new ServiceEndPoint("ftp://127.0.0.1/gsb")).openSession(SERVICE));
		// A malformed URL is rejected already by the ServiceEndPoint constructor.
		assertFails(UrspClientException.class, () -> new ServiceEndPoint("not a url"));
	}

	@Test
	public void parameterChecks() {
		// The session is never sent, so nothing needs to listen on port 1.
		Session session = new ServiceSessionFactory("app", "auth", "secret",
				new ServiceEndPoint("http://127.0.0.1:1/gsb")).openSession(SERVICE);
		// The setters only edit parameters already added. A name that was never added must raise
		// an error instead of being added.
		assertFails(UrspClientException.class, () -> session.setParameter("missing", "v"));
		assertFails(UrspClientException.class, () -> session.setParameterType("missing", GsbDataType.GsbInt));
		assertFails(UrspClientException.class, () -> session.setParameter("missing", GsbDataType.GsbInt, 1));
		// Both a null parameter and a null name are rejected.
		assertFails(UrspClientException.class, () -> session.addParameter(null));
		assertFails(UrspClientException.class, () -> session.addParameter(null, GsbDataType.GsbString, "v"));
	}

	@Test
	public void aesNeedsSecurityCodeAndRoundTrips() {
		// With a null security code, choosing AES must fail, while NONE needs no code.
		Session noCode = new ServiceSessionFactory("app", "auth",
				null, new ServiceEndPoint("http://127.0.0.1:1/gsb")).openSession(SERVICE);
		assertFails(UrspClientException.class, () -> noCode.setEncrypt(Algorithm.AES));
		noCode.setEncrypt(Algorithm.NONE);

		SecurityPolicyFactory factory = SecurityPolicyFactory.getInstance();
		Security aes = factory.getSecurity(Algorithm.AES, "secret");
		// Securities are cached per algorithm and code, so the same pair returns the very same
		// instance.
		assertSame(aes, factory.getSecurity(Algorithm.AES, "secret"));
		byte[] cipher = aes.encrypt("明文 text");
		assertFalse(Arrays.equals("明文 text".getBytes(StandardCharsets.UTF_8), cipher));
		assertArrayEquals("明文 text".getBytes(StandardCharsets.UTF_8), aes.decrypt(cipher));
		// Under another code, decryption may either throw or yield different bytes, and either
		// outcome passes.
		try {
			byte[] other = factory.getSecurity(Algorithm.AES, "other").decrypt(cipher);
			assertFalse(Arrays.equals("明文 text".getBytes(StandardCharsets.UTF_8), other));
		} catch (UrspClientException expected) {
		}
		// A blank string is expected to be refused by encrypt.
		assertFails(UrspClientException.class, () -> aes.encrypt(" "));
		// NONE yields no security object at all.
		assertNull(factory.getSecurity(Algorithm.NONE, "secret"));
	}

	@Test
	public void dataTypeNames() throws Exception {
		// Names resolve both from Java type names such as int and Integer and from the enum name
		// with a lowercase first letter.
		assertEquals(GsbDataType.GsbInt, GsbDataType.convert("int"));
		assertEquals(GsbDataType.GsbInt, GsbDataType.convert("Integer"));
		assertEquals(GsbDataType.GsbDateTime, GsbDataType.convert("gsbDateTime"));
		// GsbStream cannot be obtained by name, and the failure carries error code 400.
		try {
			GsbDataType.convert("GsbStream");
			fail();
		} catch (NotSupportTypeException e) {
			assertEquals(400, e.getErrorCode());
		}
	}

	@Test
	public void exceptionWithoutMessageReportsStatusText() {
		// Without a message, an UrspException takes the status text of its code. The next line
		// checks that 400 and 500 texts differ, so the match is meaningful.
		assertEquals(UrspResponseStatus.valueOf(400), new UrspException(400).getMessage());
		assertFalse(UrspResponseStatus.valueOf(400).equals(UrspResponseStatus.valueOf(500)));
		// With only a message, the error code defaults to 500.
		assertEquals(500, new UrspException("failed").getErrorCode());
	}

	@Test
	public void serviceCheck() {
		// A service without a method passes the check, while an empty sid or version 0 fails it.
		new GsbService("demo", 1).checkVaild();
		assertFails(UrspClientException.class, () -> new GsbService("", 1, "m").checkVaild());
		assertFails(UrspClientException.class, () -> new GsbService("demo", 0, "m").checkVaild());
	}

	@Test
	public void messageConverterWritesRequestAndReadsResponse() {
		MessageConverter converter = new MessageConverter();
		assertEquals("json", converter.getType());
		GsbRequestMessage request = new GsbRequestMessage();
		request.getHeader().setClientId("app");
		request.getRequest().setSid("demo");
		request.getRequest().setData(Arrays.asList(new GsbParameter("n", GsbDataType.GsbInt, 7)));
		// Each parameter is written as name, type name and value, in that order.
		String json = converter.Object2String(request);
		assertTrue(json, json.contains("\"clientId\":\"app\"") && json.contains("\"sid\":\"demo\"")
				&& json.contains("{\"name\":\"n\",\"type\":\"GsbInt\",\"value\":7}"));

		// The converter binds the object under the response key into code, message and a typed
		// result. Code 201 checks that a non-200 code is kept as sent.
		GsbResponseMessage response = converter.String2Object(
				"{\"response\":{\"code\":201,\"message\":\"done\",\"result\":{\"type\":\"GsbString\",\"value\":\"v\"}}}");
		assertEquals(201, response.getResponse().getCode());
		assertEquals("done", response.getResponse().getMessage());
		assertEquals(GsbDataType.GsbString, response.getResponse().getResult().getType());
		assertEquals("v", response.getResponse().getResult().getValue());
	}
}
