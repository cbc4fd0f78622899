// Stand-in for the LED screen controller (a device): an HTTP server on a loopback port with its sessions, its property map, its file store and one handler per function.
package y2stub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScreenStub {

	public interface Handler {
		Object run(JsonObject input) throws Exception;
	}

	/**
	 * A refusal: answered with a non-zero errorCode and its message.
	 */
	public static class Refused extends Exception {

		private static final long serialVersionUID = 1L;

		final int code;

		public Refused(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	public static final Map<String, String> DEFAULTS = new LinkedHashMap<>();

	static {
		DEFAULTS.put("controllername", "Y2 stand-in");
		DEFAULTS.put("screenwidth", "128");
		DEFAULTS.put("screenheight", "64");
		DEFAULTS.put("controllertype", "1");
		DEFAULTS.put("screenonoffstatus", "on");
		DEFAULTS.put("screenlockedstatus", "off");
		DEFAULTS.put("programlockedstatus", "off");
		DEFAULTS.put("brightness", "100");
		DEFAULTS.put("brightnessmode", "manual");
		DEFAULTS.put("volume", "50");
		DEFAULTS.put("language", "zh_CN");
		DEFAULTS.put("outputtype", "LCD");
		DEFAULTS.put("screenrotation", "0");
	}

	public final Map<String, String> props = new ConcurrentHashMap<>();

	public final File root;

	public final String pid = Long.toHexString(System.nanoTime());

	public final String barcode = "BC" + pid;

	public volatile boolean uploadEnabled;

	private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

	private final Set<String> sessions = Collections.synchronizedSet(new HashSet<>());

	private final Gson gson = new Gson();

	private final String user;

	private final String password;

	private HttpServer server;

	public final ControllerHandlers controller;

	public final StorageHandlers storage;

	public final FileHandlers files;

	public final PlayerHandlers player;

	public final NetResponder net;

	public ScreenStub(String user, String password) throws IOException {
		this.user = user;
		this.password = password;
		this.root = Files.createTempDirectory("y2stub").toFile();
		resetProps();
		this.controller = new ControllerHandlers(this);
		this.storage = new StorageHandlers(this);
		this.files = new FileHandlers(this);
		this.player = new PlayerHandlers(this);
		this.net = new NetResponder(this);
	}

	/**
	 * Starts a stand-in on 127.0.0.1; port 0 takes a free port.
	 */
	public static ScreenStub start(int port, String user, String password) throws IOException {
		ScreenStub stub = new ScreenStub(user, password);
		stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		stub.server.createContext("/api", stub::api);
		stub.server.createContext("/upload", stub::upload);
		stub.server.createContext("/download", stub::download);
		stub.server.start();
		stub.net.start();
		return stub;
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 3) {
			System.err.println("usage: ScreenStub <port> <user> <password> [sensor ...]");
			System.exit(2);
		}
		ScreenStub stub = start(Integer.parseInt(args[0]), args[1], args[2]);
		stub.storage.addSensors(Arrays.copyOfRange(args, 3, args.length));
		System.out.println("Y2 screen stand-in at " + stub.getUrl());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		net.close();
		server.stop(0);
	}

	public void resetProps() {
		props.clear();
		props.putAll(DEFAULTS);
	}

	public void handle(String function, Handler h) {
		handlers.put(function, h);
	}

	public void endSessions() {
		sessions.clear();
	}

	public File file(String screenPath) {
		return new File(root, screenPath);
	}

	public File temp(String tx) {
		return new File(new File(root, ".tmp"), tx);
	}

	private boolean inSession(HttpExchange ex) {
		String id = ex.getRequestHeaders().getFirst("Y2-Session");
		return id != null && sessions.contains(id);
	}

	private void api(HttpExchange ex) throws IOException {
		String name = null;
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("targetPid", pid);
		answer.put("targetBarcode", barcode);
		try {
			JsonObject function = JsonParser.parseString(new String(body(ex), StandardCharsets.UTF_8)).getAsJsonObject()
					.getAsJsonObject("function");
			name = function.get("name").getAsString();
			JsonObject input = function.has("input") ? function.getAsJsonObject("input") : new JsonObject();
			Object output = run(name, input, ex);
			Map<String, Object> fn = new LinkedHashMap<>();
			fn.put("name", name);
			fn.put("output", output);
			answer.put("function", fn);
			answer.put("errorCode", 0);
		} catch (Refused r) {
			answer.put("errorCode", r.code);
			answer.put("errorMessage", r.getMessage());
		} catch (Exception e) {
			answer.put("errorCode", 1);
			answer.put("errorMessage", String.valueOf(e));
		}
		send(ex, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
	}

	private Object run(String name, JsonObject input, HttpExchange ex) throws Exception {
		if ("login".equals(name)) {
			if (!user.equals(input.get("userName").getAsString()) || !password.equals(input.get("password").getAsString())) {
				throw new Refused(2, "wrong user name or password");
			}
			String id = UUID.randomUUID().toString();
			sessions.add(id);
			return Collections.singletonMap("session", id);
		}
		if (!inSession(ex)) {
			throw new Refused(3, "no session");
		}
		if ("logout".equals(name)) {
			sessions.remove(ex.getRequestHeaders().getFirst("Y2-Session"));
			return null;
		}
		if ("readproperties".equals(name)) {
			Map<String, String> values = new LinkedHashMap<>();
			for (String key : input.getAsJsonObject("properties").keySet()) {
				values.put(key, props.get(key));
			}
			return values;
		}
		if ("setproperty".equals(name)) {
			JsonObject set = input.getAsJsonObject("properties");
			for (String key : set.keySet()) {
				props.put(key, set.get(key).getAsString());
			}
			return null;
		}
		Handler h = handlers.get(name);
		if (h == null) {
			throw new Refused(4, "unknown function " + name);
		}
		return h.run(input);
	}

	private void upload(HttpExchange ex) throws IOException {
		if (!inSession(ex)) {
			send(ex, 401, new byte[0]);
			return;
		}
		if (!uploadEnabled) {
			send(ex, 403, new byte[0]);
			return;
		}
		File tmp = temp(query(ex, "tx"));
		tmp.getParentFile().mkdirs();
		Files.write(tmp.toPath(), body(ex));
		send(ex, 200, new byte[0]);
	}

	private void download(HttpExchange ex) throws IOException {
		if (!inSession(ex)) {
			send(ex, 401, new byte[0]);
			return;
		}
		File f = file(query(ex, "path"));
		if (!f.isFile()) {
			send(ex, 404, new byte[0]);
			return;
		}
		send(ex, 200, Files.readAllBytes(f.toPath()));
	}

	private static String query(HttpExchange ex, String key) {
		for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
			if (pair.startsWith(key + "=")) {
				return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	private static byte[] body(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			return in.readAllBytes();
		}
	}

	private static void send(HttpExchange ex, int status, byte[] data) throws IOException {
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		if (data.length > 0) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(data);
			}
		}
		ex.close();
	}
}
