/*
 * Shows the client used against a bus endpoint: a factory built from application credentials and
 * an endpoint opens one session per service call. Parameters are added to the session, request()
 * sends them, and the response code and result value are printed before close(). The second call
 * sends a temporary file as a stream parameter and reads the streamed answer back.
 */
import com.iflytek.ursp.client.GsbService;
import com.iflytek.ursp.client.endpoint.ServiceEndPoint;
import com.iflytek.ursp.client.message.GsbDataType;
import com.iflytek.ursp.client.message.GsbResponse;
import com.iflytek.ursp.client.session.ServiceSessionFactory;
import com.iflytek.ursp.client.session.Session;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Calls a service with two parameters, then uploads a file and reads the download back.
 * Run: java -cp <classpath> example/Example.java [url]   (default http://127.0.0.1:8080/gsb)
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// The first argument, when given, replaces the local default endpoint.
		String url = args.length > 0 ? args[0] : "http://127.0.0.1:8080/gsb";
		ServiceSessionFactory factory = new ServiceSessionFactory("app-1", "auth-1", "secret-1", new ServiceEndPoint(url));

		Session session = factory.openSession(new GsbService("demo.service", 1, "hello"));
		session.addParameter("name", GsbDataType.GsbString, "Li Lei");
		session.addParameter("age", GsbDataType.GsbInt, 12);
		GsbResponse response = session.request();
		System.out.println("code: " + response.getCode());
		System.out.println("result: " + response.getResult().getValue());
		session.close();

		File file = File.createTempFile("example", ".txt");
		Files.writeString(file.toPath(), "file content");
		session = factory.openSession(new GsbService("demo.upload", 1, "put"));
		session.addParameter("file", GsbDataType.GsbStream, file);
		response = session.request();
		// For a stream answer the value is an InputStream. It must be read before close(), because
		// the tests expect close() to shut the download.
		InputStream stream = (InputStream) response.getResult().getValue();
		System.out.println("code: " + response.getCode());
		System.out.println("streamed back: " + new String(stream.readAllBytes(), "UTF-8"));
		session.close();
		file.delete();
	}
}
