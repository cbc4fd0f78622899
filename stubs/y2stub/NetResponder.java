// Stand-in for the screen controller's UDP side: discovery and network set-up on 127.0.0.1 ports 10001 and 10002.
package y2stub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import milato.y2.common.Y2UdpCodec;

public class NetResponder {

	private static final String LOOPBACK = "127.0.0.1";

	private final ScreenStub s;

	private final Gson gson = new Gson();

	private final List<DatagramSocket> sockets = new ArrayList<>();

	/** The wired setting that the next restartnetwork applies. */
	private JsonObject option;

	private String ipAddress = LOOPBACK;

	private String ssid;

	private final Map<String, String> ap = new LinkedHashMap<>();

	public NetResponder(ScreenStub s) {
		this.s = s;
	}

	public void start() {
		for (int port : new int[] { 10001, 10002 }) {
			try {
				DatagramSocket d = new DatagramSocket(new InetSocketAddress(LOOPBACK, port));
				sockets.add(d);
				Thread t = new Thread(() -> serve(d), "y2stub-udp-" + port);
				t.setDaemon(true);
				t.start();
			} catch (SocketException e) {
				System.err.println("y2stub: UDP port " + port + " not bound, no discovery there: " + e.getMessage());
			}
		}
	}

	public void close() {
		for (DatagramSocket d : sockets) {
			d.close();
		}
		sockets.clear();
	}

	private void serve(DatagramSocket d) {
		DatagramPacket p = new DatagramPacket(new byte[65535], 65535);
		while (!d.isClosed()) {
			try {
				d.receive(p);
				byte[] in = Arrays.copyOf(p.getData(), p.getLength());
				byte[] out = Y2UdpCodec.encode(answer(Y2UdpCodec.decode(in)), in.length > 0 && in[0] != '{');
				d.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
			} catch (IOException e) {
			}
		}
	}

	private synchronized byte[] answer(byte[] request) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("targetPid", s.pid);
		answer.put("targetBarcode", s.barcode);
		try {
			JsonObject fn = JsonParser.parseString(new String(request, StandardCharsets.UTF_8)).getAsJsonObject()
					.getAsJsonObject("function");
			String name = fn.get("name").getAsString();
			Map<String, Object> function = new LinkedHashMap<>();
			function.put("name", name);
			function.put("output", run(name, fn.has("input") ? fn.getAsJsonObject("input") : new JsonObject()));
			answer.put("function", function);
			answer.put("errorCode", 0);
		} catch (Exception e) {
			answer.put("errorCode", 1);
			answer.put("errorMessage", String.valueOf(e));
		}
		return gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
	}

	private Object run(String name, JsonObject input) {
		switch (name) {
		case "searchcontroller":
			Map<String, String> found = new LinkedHashMap<>();
			found.put("name", s.props.get("controllername"));
			found.put("url", s.getUrl());
			return found;
		case "setnetworkoption":
			option = input;
			return null;
		case "restartnetwork":
			if (option != null) {
				ipAddress = option.get("dhcp").getAsBoolean() ? LOOPBACK : option.get("ipAddress").getAsString();
			}
			return Collections.singletonMap("ipAddress", ipAddress);
		case "wificonnect":
			ssid = input.get("ssid").getAsString();
			return Collections.singletonMap("ssid", ssid);
		case "querywifistatus":
			return Collections.singletonMap("ssid", ssid);
		case "wifidisconnect":
			ssid = null;
			return null;
		case "setapproperty":
			ap.put("ssid", input.get("ssid").getAsString());
			ap.put("apIpAddress", input.get("apIpAddress").getAsString());
			return new LinkedHashMap<>(ap);
		default:
			throw new IllegalArgumentException("unknown function " + name);
		}
	}
}
