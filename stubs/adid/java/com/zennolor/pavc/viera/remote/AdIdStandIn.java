// Stand-in for the advertising-id web service of common.AdIdReporter (see the class comment below).
package com.zennolor.pavc.viera.remote;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Stand-in for the advertising-id web service (not rebuilt): an HTTPS server on 127.0.0.1 that takes
 * POST /adid with the JSON {device_id, advertising_id, application_id} and an encrypted User-Agent,
 * records it and answers 200 (400 when a field or the User-Agent is missing). The app reaches the
 * service over HTTPS only, so the stand-in has its own certificate for 127.0.0.1, made at start by
 * the JDK's keytool in target/, and this JVM trusts that certificate alone (javax.net.ssl.trustStore,
 * read at the JVM's first TLS use, so start the stand-in before anything in the JVM uses TLS). A test
 * starts it and points the app at it with the system property adid.url.
 */
final class AdIdStandIn {
	/** One report as received: the JSON body and the User-Agent. */
	static final class Report {
		final JSONObject body;
		final String userAgent;

		Report(JSONObject body, String userAgent) {
			this.body = body;
			this.userAgent = userAgent;
		}
	}

	private static final char[] PASS = "stand-in".toCharArray();
	private final HttpsServer server;
	final List<Report> reports = new CopyOnWriteArrayList<>();

	AdIdStandIn() throws Exception {
		File store = new File("target/adid-stand-in.p12");
		store.delete();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "adid",
				"-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
				"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(PASS)).inheritIO().start();
		if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			ks.load(in, PASS);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/adid", ex -> {
			String agent = ex.getRequestHeaders().getFirst("User-Agent");
			int status = 400;
			try {
				JSONObject body = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				if ("POST".equals(ex.getRequestMethod()) && agent != null && !body.optString("device_id").isEmpty()
						&& body.has("advertising_id") && body.has("application_id")) {
					reports.add(new Report(body, agent));
					status = 200;
				}
			} catch (org.json.JSONException e) {
				// not JSON: 400
			}
			ex.sendResponseHeaders(status, -1);
			ex.close();
		});
		server.start();
	}

	String url() {
		return "https://127.0.0.1:" + server.getAddress().getPort() + "/adid";
	}

	void stop() {
		server.stop(0);
	}
}
