// Replaces uia.comm.DatagramClient from the uia.comm UDP library: broadcasts requests and routes what comes back.
package uia.comm;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import uia.comm.protocol.ng.NGProtocol;

public class DatagramClient {

	private final MessageManager manager;

	private final String name;

	private final DatagramDataController controller = new DatagramDataController();

	private final Map<String, MessageCallIn<DatagramDataController>> callIns = new ConcurrentHashMap<>();

	private volatile DatagramSocket socket;

	private InetAddress target;

	private int port;

	public DatagramClient(NGProtocol protocol, MessageManager manager, String name) {
		this.manager = manager;
		this.name = name;
	}

	/**
	 * Binds localAddress:localPort and starts receiving; requests go to the broadcast address of the interface
	 * that localAddress names (a loopback address sends to itself). Returns false when the socket can't be bound.
	 */
	public boolean connect(String localAddress, int localPort, int broadcastPort) {
		try {
			InetAddress local = InetAddress.getByName(localAddress);
			target = local.isLoopbackAddress() ? local : InetAddress.getByName("255.255.255.255");
			NetworkInterface nif = NetworkInterface.getByInetAddress(local);
			if (nif != null && !local.isLoopbackAddress()) {
				for (InterfaceAddress ia : nif.getInterfaceAddresses()) {
					if (local.equals(ia.getAddress()) && ia.getBroadcast() != null) {
						target = ia.getBroadcast();
					}
				}
			}
			DatagramSocket s = new DatagramSocket(new InetSocketAddress(local, localPort));
			s.setBroadcast(true);
			socket = s;
			port = broadcastPort;
		} catch (IOException e) {
			return false;
		}
		Thread t = new Thread(this::receive, name);
		t.setDaemon(true);
		t.start();
		return true;
	}

	public void registerCallin(MessageCallIn<DatagramDataController> callIn) {
		callIns.put(callIn.getCmdName(), callIn);
	}

	public void send(byte[] data) throws SocketException {
		DatagramSocket s = socket;
		if (s == null) {
			throw new SocketException(name + " is not connected");
		}
		byte[] bytes = manager.encode(data);
		try {
			s.send(new DatagramPacket(bytes, bytes.length, target, port));
		} catch (SocketException e) {
			throw e;
		} catch (IOException e) {
			throw new SocketException(e.getMessage());
		}
	}

	public void disconnect() {
		DatagramSocket s = socket;
		socket = null;
		if (s != null) {
			s.close();
		}
	}

	private void receive() {
		DatagramSocket s = socket;
		DatagramPacket p = new DatagramPacket(new byte[65535], 65535);
		while (!s.isClosed()) {
			try {
				s.receive(p);
			} catch (IOException e) {
				continue;
			}
			byte[] bytes = manager.decode(Arrays.copyOf(p.getData(), p.getLength()));
			if (!manager.validate(bytes)) {
				continue;
			}
			String cmd = manager.findCmd(bytes);
			MessageCallIn<DatagramDataController> callIn = manager.isCallIn(cmd) ? callIns.get(cmd) : null;
			if (callIn != null) {
				callIn.execute(bytes, controller);
			}
		}
	}
}
