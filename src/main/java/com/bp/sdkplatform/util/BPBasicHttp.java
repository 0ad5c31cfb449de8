/*
 * Sends one blocking form POST per call and returns the whole answer as UTF-8 text; timeouts,
 * connection errors and HTTP error statuses all come back as exceptions.
 */
package com.bp.sdkplatform.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Talks to the platform server. Call it off the main thread.
 */
public class BPBasicHttp {

	/**
	 * POSTs the params as a form and returns the body of the answer.
	 */
	public static String sendMsgToServer(String url, Map<String, String> params) throws Exception {
		// Pairs follow the map's iteration order, which a HashMap leaves unspecified; URLEncoder
		// writes a space as '+', so key a with value "x y" becomes a=x+y, and a null value is sent
		// as a=.
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Each stage gives up after 10 seconds with a SocketTimeoutException.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// For a status of 400 or above this throws IOException and the error body is not read.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// Runs even when writing or reading throws.
			connection.disconnect();
		}
	}
}
