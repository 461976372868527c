/*
 * Stand-in for the service bus server, for the example and the tests; not the real server.
 * Run: java stubs/GsbServer.java [port]   (default 8080, 0 takes a free port; listens on 127.0.0.1, any path)
 * A JSON POST whose MessageSign header is the MD5 of its body gets code 200 and the received message
 * back as the result's value; no or a wrong sign gets HTTP 400. A multipart/form-data POST gets the
 * bytes of its file parts back, in their order, as application/octet-stream.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.regex.Pattern;

public class GsbServer {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", GsbServer::handle);
		server.start();
		System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	static void handle(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			reply(exchange, 200, "application/octet-stream", fileParts(body, type));
			return;
		}
		String json = new String(body, StandardCharsets.UTF_8);
		String sign = exchange.getRequestHeaders().getFirst("MessageSign");
		if (!md5(body).equals(sign)) {
			reply(exchange, 400, "application/json;charset=UTF-8",
					"{\"response\":{\"code\":400,\"message\":\"MessageSign missing or wrong\"}}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String value = json.replace("\\", "\\\\").replace("\"", "\\\"");
		String answer = "{\"response\":{\"code\":200,\"message\":\"ok\",\"result\":{\"type\":\"GsbString\",\"value\":\"" + value + "\"}}}";
		reply(exchange, 200, "application/json;charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	// the contents of the parts that carry a filename, one after another
	static byte[] fileParts(byte[] body, String type) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
		ByteArrayOutputStream files = new ByteArrayOutputStream();
		for (String part : text.split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head >= 0 && part.substring(0, head).contains("filename=")) {
				files.writeBytes(part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
			}
		}
		return files.toByteArray();
	}

	static String md5(byte[] body) throws IOException {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(body));
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
