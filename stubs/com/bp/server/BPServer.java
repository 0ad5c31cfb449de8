/*
 * Stand-in for the BP platform server, which is not here: a small HTTP server of the JDK's own on
 * this machine, at the address of the setting bp.server (see BPConstant). The example and the
 * tests start it in-process. UserOps, PhoneOps and PayOps answer the requests the platform sends.
 */
package com.bp.server;

import com.bp.sdkplatform.constant.BPConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BPServer {

	/** The token of each signed-in uid. */
	static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

	private static HttpServer server;

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		URI uri = URI.create(BPConstant.BP_SERVER);
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", BPServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
		String path = exchange.getRequestURI().getPath();
		String answer = UserOps.answer(path, params);
		if (answer == null) {
			answer = PhoneOps.answer(path, params);
		}
		if (answer == null) {
			answer = PayOps.answer(path, params);
		}
		byte[] body = (answer == null ? "{\"result\":-1}" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				(answer != null && answer.startsWith("<") ? "text/html" : "application/json") + "; charset=UTF-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** True when the token is the one given to that uid at login. */
	static boolean knows(String uid, String token) {
		return token != null && token.equals(tokens.get(uid));
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
