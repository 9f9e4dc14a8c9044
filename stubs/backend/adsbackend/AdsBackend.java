/*
 * Stand-in for the ad service's web-service backend at WebService.URL (a server that cannot be
 * had here). A JDK HttpServer on this machine's loopback address and a free port answers what the
 * plug-in asks under /adsmanagerkg/, from the files of a data folder:
 *   inus.aspx?aid=..&uid=NAME   registers NAME: {"result":[{"USUARIO_ID":N}]}, N one after another
 *                               to new names and the same again for a known one
 *   P.aspx?aid=..&ct=..         the priority configuration, priority.json
 *   OW.aspx?aid=..              the offerwall list, offerwall.json
 *   icons/NAME                  the offerwall's icons, icons/NAME
 *   cb.aspx?aid=..&uid=..&sdk=.. writes the report to the log and answers it back
 * A missing file or any other path answers 404. start() points the JVM's HTTP proxy at the
 * server, so the plug-in reaches it with WebService.URL unchanged.
 */
package adsbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsBackend {
	/** The data folder a run uses unless the system property adsbackend.data names another. */
	public static final String DATA = "stubs/backend/data";
	private static final String ROOT = "/adsmanagerkg/";

	private final HttpServer m_server;
	private final Path m_data;
	private final Map<String, Integer> m_users = new HashMap<String, Integer>();
	private final List<String> m_requests = new CopyOnWriteArrayList<String>();

	public AdsBackend(Path data) throws IOException {
		m_data = data;
		m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		m_server.createContext("/", this::handle);
	}

	/** A backend over the data folder that the system property adsbackend.data names, or DATA. */
	public static AdsBackend fromSystemProperty() throws IOException {
		return new AdsBackend(Paths.get(System.getProperty("adsbackend.data", DATA)));
	}

	public AdsBackend start() {
		m_server.start();
		System.setProperty("http.proxyHost", m_server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(m_server.getAddress().getPort()));
		return this;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		m_server.stop(0);
	}

	/** Each request served so far, as its path and query. */
	public List<String> requests() {
		return m_requests;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		m_requests.add(query == null ? path : path + "?" + query);
		Map<String, String> params = parameters(query);

		byte[] body = null;
		if (path.equals(ROOT + "inus.aspx")) {
			body = ("{\"result\":[{\"USUARIO_ID\":" + register(params.get("uid")) + "}]}").getBytes(StandardCharsets.UTF_8);
		}
		else if (path.equals(ROOT + "P.aspx")) {
			body = read("priority.json");
		}
		else if (path.equals(ROOT + "OW.aspx")) {
			body = read("offerwall.json");
		}
		else if (path.startsWith(ROOT + "icons/")) {
			body = read(path.substring(ROOT.length()));
		}
		else if (path.equals(ROOT + "cb.aspx")) {
			System.out.println("AdsBackend: SDK started, aid=" + params.get("aid") + " uid=" + params.get("uid") + " sdk=" + params.get("sdk"));
			body = ("{\"result\":[{\"USUARIO_ID\":" + params.get("uid") + ",\"SDK\":" + params.get("sdk") + "}]}").getBytes(StandardCharsets.UTF_8);
		}

		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		}
		else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private synchronized int register(String name) {
		Integer id = m_users.get(name);
		if (id == null) {
			id = m_users.size() + 1;
			m_users.put(name, id);
		}
		return id;
	}

	private byte[] read(String file) throws IOException {
		Path path = m_data.resolve(file);
		return Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
	}

	private static Map<String, String> parameters(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0)
					params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
