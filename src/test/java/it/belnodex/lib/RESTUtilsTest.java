/*
 * Runs RESTUtils against an in-process HttpServer on a free loopback port and checks both sides:
 * the method, content type and body the server received, and how RESTUtils reports the status,
 * body, a JSON field and an error message. The one handler records the latest request into fields
 * and answers POST with 201 and a JSON object, any other method with 409 and a JSON array of error
 * objects. A request to a port nobody listens on checks that a failed call leaves no response
 * behind, even after an earlier successful one.
 */
package it.belnodex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/** RESTUtils (plain Java, real Apache HttpClient) against a local server: what arrives, and what it reports. */
public class RESTUtilsTest {
	private HttpServer server;
	/**
	 * Written by the server handler for the latest request and read by the tests after each
	 * synchronous call.
	 */
	private String url, method, contentType, received;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; the real one is read back from getAddress when
		// url is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			received = read(exchange.getRequestBody());
			boolean post = method.equals("POST");
			// POST gets an object with an id; every other method gets an array whose element holds
			// a message.
			byte[] answer = (post ? "{\"id\":\"42\",\"team\":\"Rossi & C\"}" : "[{\"message\":\"Game closed\"}]")
					.getBytes(StandardCharsets.UTF_8);
			// Passing the body length sends a fixed-length response.
			exchange.sendResponseHeaders(post ? 201 : 409, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/games";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void postsAFormAndReadsStatusBodyAndField() {
		RESTUtils rest = new RESTUtils();
		List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("team", "Rossi & C"),
				new BasicNameValuePair("score", "3"));
		rest.httpPostExecute(url, form);

		assertEquals("POST", method);
		assertEquals("application/x-www-form-urlencoded; charset=UTF-8", contentType);
		// Form encoding turns spaces into + and & into %26, and keeps the order of the pairs.
		assertEquals("team=Rossi+%26+C&score=3", received);
		assertEquals(201, rest.getResponseStatusCode());
		assertEquals("{\"id\":\"42\",\"team\":\"Rossi & C\"}", rest.getBody());
		assertEquals("42", rest.getResponseJSONField("id"));
		// An absent field yields an empty string, not null.
		assertEquals("", rest.getResponseJSONField("missing"));
		// The body is an object, not an array of errors, so the message is empty.
		assertEquals("not an array of errors", "", rest.getResponseErrorMessage().toString());
	}

	@Test
	public void putsJsonAndReadsTheErrorMessage() throws Exception {
		RESTUtils rest = new RESTUtils();
		rest.httpPutExecute(url, new JSONObject().put("score_a", 81).put("team_a", "Virtus"));

		assertEquals("PUT", method);
		JSONObject sent = new JSONObject(received);
		assertEquals(81, sent.getInt("score_a"));
		assertEquals("Virtus", sent.getString("team_a"));
		assertEquals(409, rest.getResponseStatusCode());
		// Taken from the message of the array element in the 409 body.
		assertEquals("Game closed", rest.getResponseErrorMessage().toString());
		// An array body has no fields, so the lookup gives an empty string.
		assertEquals("not an object", "", rest.getResponseJSONField("message"));
	}

	@Test
	public void refusedConnectionLeavesNoResponse() throws Exception {
		int closedPort;
		// The socket is bound only to get a free port and is then closed, so connecting to that
		// port is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		RESTUtils rest = new RESTUtils();
		// A successful PUT comes first, so the asserts show that the failed POST replaces its
		// result.
		rest.httpPutExecute(url, new JSONObject().put("x", 1));
		rest.httpPostExecute("http://127.0.0.1:" + closedPort + "/games", Arrays.<NameValuePair>asList());

		// With no connection made, the status is -1 and both body and response are null.
		assertEquals(-1, rest.getResponseStatusCode());
		assertNull(rest.getBody());
		assertNull(rest.getResponse());
		assertEquals("", rest.getResponseJSONField("id"));
		assertEquals("", rest.getResponseErrorMessage().toString());
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// InputStream.transferTo copies the whole body before it is decoded as UTF-8.
		in.transferTo(out);
		return out.toString("UTF-8");
	}
}
