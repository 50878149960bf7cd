package standin;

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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's servers, which cannot be had here (the call server, the ADID collector,
 * the reverse geocoder, the push server, the map's version server). One small HTTP server on this
 * machine; each area registers its handlers under a path prefix in {@link #installAll()}.
 * The address is the setting {@code passenger.server} (default {@value #DEFAULT_URL}), which the
 * app reads too.
 */
public class StandInServer {
	public static final String SETTING = "passenger.server";
	public static final String DEFAULT_URL = "http://127.0.0.1:18080/";

	public interface Handler {
		Reply handle(Request request) throws Exception;
	}

	public static class Request {
		public String method;
		public String path;
		public final Map<String, String> query = new LinkedHashMap<>();
		public final Map<String, String> form = new LinkedHashMap<>();
		public final Map<String, String> headers = new LinkedHashMap<>();
		public String body = "";
	}

	public static class Reply {
		public final int status;
		public final String contentType;
		public final byte[] body;

		public Reply(int status, String contentType, String body) {
			this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
		}

		public Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		public static Reply json(String body) {
			return new Reply(200, "application/json; charset=utf-8", body);
		}
	}

	private static StandInServer running;
	/** While true, each request's connection is closed unanswered, as when the server is down. */
	public static volatile boolean unreachable;

	private final TreeMap<String, Handler> handlers = new TreeMap<>();
	private HttpServer server;

	/** The server at the setting's address, started once per JVM. */
	public static synchronized StandInServer start() throws IOException {
		if (running == null) {
			StandInServer s = new StandInServer();
			s.installAll();
			URI uri = URI.create(System.getProperty(SETTING, DEFAULT_URL));
			s.listen(uri.getPort());
			running = s;
		}
		return running;
	}

	/** Each area of the stand-in adds its handlers here. */
	void installAll() {
		TaxiServer.install(this);
		GeoServer.install(this);
		PushServer.install(this);
		MapServer.install(this);
	}

	public void register(String pathPrefix, Handler handler) {
		handlers.put(pathPrefix, handler);
	}

	private void listen(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	private void serve(HttpExchange exchange) throws IOException {
		if (unreachable) {
			exchange.close();
			return;
		}
		Reply reply;
		try {
			Request request = read(exchange);
			Handler handler = null;
			for (Map.Entry<String, Handler> e : handlers.descendingMap().entrySet()) {
				if (request.path.startsWith(e.getKey())) {
					handler = e.getValue();
					break;
				}
			}
			reply = handler == null ? new Reply(404, "text/plain", "no stand-in for " + request.path) : handler.handle(request);
		} catch (Exception e) {
			reply = new Reply(500, "text/plain", String.valueOf(e));
		}
		byte[] bytes = reply.body;
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Request read(HttpExchange exchange) throws IOException {
		Request r = new Request();
		r.method = exchange.getRequestMethod();
		r.path = exchange.getRequestURI().getPath();
		parse(exchange.getRequestURI().getRawQuery(), r.query);
		exchange.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			in.transferTo(buf);
		}
		r.body = buf.toString(StandardCharsets.UTF_8);
		String type = r.headers.getOrDefault("content-type", "");
		if (type.startsWith("application/x-www-form-urlencoded")) {
			parse(r.body, r.form);
		}
		return r;
	}

	static void parse(String encoded, Map<String, String> into) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
