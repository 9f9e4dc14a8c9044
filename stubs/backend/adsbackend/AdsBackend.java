/*
 * Stand-in for the ad service's web-service backend at WebService.URL (a server that cannot be
 * had here). A JDK HttpsServer on this machine's loopback address and a free port answers what the
 * plug-in asks under /adsmanagerkg/, from the files of a data folder:
 *   inus.aspx?aid=..&uid=NAME   registers NAME: {"result":[{"USUARIO_ID":N}]}, N one after another
 *                               to new names and the same again for a known one
 *   P.aspx?aid=..&ct=..         the priority configuration, priority.json
 *   OW.aspx?aid=..              the offerwall list, offerwall.json
 *   icons/NAME                  the offerwall's icons, icons/NAME
 *   cb.aspx?aid=..&uid=..&sdk=.. writes the report to the log and answers it back
 * A missing file or any other path answers 404. Its certificate names the backend's host and is made
 * once a run with the JDK's keytool. start() makes the JVM trust that certificate and points the
 * JVM's HTTPS proxy at a tunnel to the server, so the plug-in reaches it with WebService.URL
 * unchanged. stop() closes each connection through the tunnel too, so a request under way ends in
 * an error, as against a server that went away.
 */
package adsbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class AdsBackend {
	/** The data folder a run uses unless the system property adsbackend.data names another. */
	public static final String DATA = "stubs/backend/data";
	private static final String ROOT = "/adsmanagerkg/";
	private static final String HOST = "www.adsbackend.example";
	private static final char[] PASSWORD = "adsbackend".toCharArray();
	private static SSLContext s_tls;

	private final HttpsServer m_server;
	private final ServerSocket m_tunnel;
	private final Path m_data;
	private final Map<String, Integer> m_users = new HashMap<String, Integer>();
	private final List<String> m_requests = new CopyOnWriteArrayList<String>();
	private final List<Socket> m_connections = new CopyOnWriteArrayList<Socket>();

	public AdsBackend(Path data) throws IOException {
		m_data = data;
		m_server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		m_server.setHttpsConfigurator(new HttpsConfigurator(tls()));
		m_server.createContext("/", this::handle);
		m_tunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
	}

	/** The TLS context of the server's certificate, made with keytool the first time. */
	private static synchronized SSLContext tls() throws IOException {
		if (s_tls == null) {
			try {
				Path store = Files.createTempDirectory("adsbackend").resolve("backend.p12");
				Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
						"-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
						"-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
						"-keystore", store.toString(), "-storepass", new String(PASSWORD)).redirectErrorStream(true).start();
				keytool.getInputStream().readAllBytes();
				if (keytool.waitFor() != 0)
					throw new IOException("keytool failed");
				KeyStore keys = KeyStore.getInstance("PKCS12");
				try (InputStream in = Files.newInputStream(store)) {
					keys.load(in, PASSWORD);
				}
				KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				keyManagers.init(keys, PASSWORD);
				TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trustManagers.init(keys);
				s_tls = SSLContext.getInstance("TLS");
				s_tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
			}
			catch (GeneralSecurityException | InterruptedException e) {
				throw new IOException(e);
			}
		}
		return s_tls;
	}

	/** A backend over the data folder that the system property adsbackend.data names, or DATA. */
	public static AdsBackend fromSystemProperty() throws IOException {
		return new AdsBackend(Paths.get(System.getProperty("adsbackend.data", DATA)));
	}

	public AdsBackend start() {
		m_server.start();
		daemon(() -> {
			try {
				while (true) {
					Socket client = m_tunnel.accept();
					m_connections.add(client);
					daemon(() -> tunnel(client));
				}
			}
			catch (IOException closed) {
			}
		});
		HttpsURLConnection.setDefaultSSLSocketFactory(s_tls.getSocketFactory());
		System.setProperty("https.proxyHost", m_tunnel.getInetAddress().getHostAddress());
		System.setProperty("https.proxyPort", String.valueOf(m_tunnel.getLocalPort()));
		return this;
	}

	public void stop() throws IOException {
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		m_tunnel.close();
		m_server.stop(0);
		for (Socket connection : m_connections)
			connection.close();
	}

	private static void daemon(Runnable work) {
		Thread thread = new Thread(work);
		thread.setDaemon(true);
		thread.start();
	}

	/** Answers a proxy's CONNECT and then carries the bytes both ways between the client and the server. */
	private void tunnel(Socket client) {
		try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), m_server.getAddress().getPort())) {
			m_connections.add(server);
			InputStream in = client.getInputStream();
			for (int last = 0, b; last != 0x0d0a0d0a && (b = in.read()) >= 0; )
				last = (last << 8) | b;
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			daemon(() -> {
				try {
					in.transferTo(server.getOutputStream());
					server.shutdownOutput();
				}
				catch (IOException closed) {
				}
			});
			server.getInputStream().transferTo(client.getOutputStream());
		}
		catch (IOException closed) {
		}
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
