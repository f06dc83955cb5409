// Stand-in for the portal's sign-in and P2P token web services (see the class comment below).
package com.zennolor.pavc.viera.mhcc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Stand-in for the portal's sign-in and P2P token web services (not rebuilt): a plain HTTP server on
 * 127.0.0.1 that answers POST /tvrapi/login and POST /rrsapi/login in the JSON the app reads, for the
 * accounts of stubs/mhcc/accounts.txt, and refuses others. A test starts it and points the app at it
 * with the system property mhcc.baseUrl (MhccUtils.getBaseUrl).
 */
final class SignInStandIn {
	/** One request as received: path, form fields and user agent. */
	static final class Request {
		final String path;
		final Map<String, String> form;
		final String userAgent;

		Request(String path, Map<String, String> form, String userAgent) {
			this.path = path;
			this.form = form;
			this.userAgent = userAgent;
		}
	}

	private final HttpServer server;
	private final Map<String, String[]> accounts = new HashMap<>();
	final List<Request> requests = new CopyOnWriteArrayList<>();

	SignInStandIn() throws IOException {
		String file = System.getenv().getOrDefault("TVREMOTE_MHCC_ACCOUNTS", "stubs/mhcc/accounts.txt");
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			if (!line.startsWith("account ")) continue;
			String[] f = line.substring("account ".length()).split("\\|", -1);
			accounts.put(f[0], f);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/tvrapi/login", ex -> answer(ex, false));
		server.createContext("/rrsapi/login", ex -> answer(ex, true));
		server.start();
	}

	String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange ex, boolean p2p) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		requests.add(new Request(ex.getRequestURI().getPath(), form, ex.getRequestHeaders().getFirst("User-Agent")));
		JSONObject reply = new JSONObject();
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				send(ex, 405, "");
				return;
			}
			String[] account = accounts.get(form.get("user"));
			if (account == null || !account[1].equals(form.get("password"))) {
				reply.put("error", "1").put("errorMessage", "The ID or password is incorrect.");
			} else if (p2p && !Arrays.asList(account[2].split(",")).contains(form.get("id"))) {
				reply.put("error", "2").put("errorMessage", "This TV is not registered to the account.");
			} else {
				reply.put("error", "0").put("token", digest((p2p ? "rrs:" : "tvr:") + account[0] + "|" + form.get(p2p ? "id" : "device_id")));
				if (p2p) reply.put("pass", digest("pass:" + account[0] + "|" + form.get("id")).substring(0, 12));
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		send(ex, 200, reply.toString());
	}

	private static void send(HttpExchange ex, int status, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	/** A token as the service would issue it: base64, so it carries characters a URL must encode. */
	static String digest(String s) throws Exception {
		return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)));
	}

	/** The requests received on one path. */
	List<Request> on(String path) {
		List<Request> out = new ArrayList<>();
		for (Request r : requests) if (r.path.equals(path)) out.add(r);
		return out;
	}
}
