/*
 * Tests the UDP discovery and network setup commands of Y2ScreenFactory against one screen stub
 * started for the whole class. Each test registers its listeners first, then starts the factory on
 * a free loopback port and sends a command. Answers come on another thread, so the Answers helper
 * queues them and waits up to three seconds for each one. The After hook stops the factory only
 * when the test started it and did not stop it itself.
 */
package milato.y2;

import static org.junit.Assert.*;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import milato.y2.message.net.QueryWifiStatusOutput;
import milato.y2.message.net.RestartNetworkOutput;
import milato.y2.message.net.SearchControllerOutput;
import milato.y2.message.net.SetNetworkOptionInput;
import milato.y2.message.net.WifiConnectOutput;
import y2stub.ScreenStub;

public class ScreenFactoryTest {

	static ScreenStub stub;

	/**
	 * JUnit makes a new instance for each test, so each test gets its own factory on 127.0.0.1.
	 */
	Y2ScreenFactory f = new Y2ScreenFactory("127.0.0.1");

	/**
	 * Set by start. A test that stops the factory itself clears it, so the After hook does not
	 * stop it twice.
	 */
	boolean started;

	/** Collects what a listener is called with: [pid, barcode, output]. */
	static class Answers<T> implements Y2ScreenFactory.ResponseHandler<T> {
		/**
		 * A thread-safe queue, since the factory calls run from its own thread.
		 */
		final BlockingQueue<Object[]> q = new LinkedBlockingQueue<>();

		public void run(String pid, String barcode, T out) {
			q.add(new Object[] { pid, barcode, out });
		}

		@SuppressWarnings("unchecked")
		T next() throws InterruptedException {
			// poll returns null after three seconds with no answer, which fails with "no answer".
			// Each answer must carry the stub's pid and barcode.
			Object[] a = q.poll(3, TimeUnit.SECONDS);
			assertNotNull("no answer", a);
			assertEquals(stub.pid, a[0]);
			assertEquals(stub.barcode, a[1]);
			return (T) a[2];
		}
	}

	@BeforeClass
	public static void up() throws Exception {
		stub = ScreenStub.start(0, "admin", "pw");
	}

	@AfterClass
	public static void down() {
		stub.stop();
	}

	@After
	public void stop() {
		if (started) {
			f.stop();
		}
	}

	void start(boolean ex) throws Exception {
		int port;
		// Binding to port 0 picks a free port. The socket is closed so the factory can bind that
		// port.
		try (DatagramSocket d = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			port = d.getLocalPort();
		}
		if (ex) {
			f.startEx(port);
		} else {
			f.start(port);
		}
		started = true;
	}

	@Test
	public void searchFindsTheScreenThatThenLogsIn() throws Exception {
		Answers<SearchControllerOutput> found = new Answers<>();
		f.listenSearchControllers(found);
		start(false);
		f.searchControllers();
		SearchControllerOutput out = found.next();
		assertEquals(stub.props.get("controllername"), out.getName());
		// The URL that discovery reports is enough to log in.
		assertTrue(new Y2Screen(out.getUrl()).login("admin", "pw"));
	}

	@Test
	public void periodicSearchRepeatsUntilStop() throws Exception {
		Answers<SearchControllerOutput> found = new Answers<>();
		f.listenSearchControllers(found);
		start(true);
		// The search repeats at the given period until stop, so three answers arrive without
		// further calls.
		f.searchControllers(100);
		for (int i = 0; i < 3; i++) {
			assertEquals(stub.getUrl(), found.next().getUrl());
		}
		f.stop();
		started = false;
		// The pause lets any answer already sent arrive before the queue is cleared. No answer in
		// the next 400 ms then shows the repeating has ended.
		Thread.sleep(100);
		found.q.clear();
		assertNull(found.q.poll(400, TimeUnit.MILLISECONDS));
	}

	@Test
	public void fixedAddressTakesEffectOnRestart() throws Exception {
		Answers<Object> set = new Answers<>();
		Answers<RestartNetworkOutput> restarted = new Answers<>();
		f.listenNetworkOption(set);
		f.listenRestartNetwork(restarted);
		start(false);
		SetNetworkOptionInput opt = new SetNetworkOptionInput();
		opt.setIpAddress("192.168.1.50");
		opt.setMask("255.255.255.0");
		opt.setGateway("192.168.1.1");
		f.updateNetworkOption(opt);
		// Setting the network option is answered with a null output.
		assertNull(set.next());
		f.restartNetwork();
		// The new fixed address shows only in the answer to the network restart.
		assertEquals("192.168.1.50", restarted.next().getIpAddress());
	}

	@Test
	public void wifiConnectStatusDisconnect() throws Exception {
		Answers<WifiConnectOutput> connected = new Answers<>();
		Answers<QueryWifiStatusOutput> status = new Answers<>();
		Answers<Object> gone = new Answers<>();
		f.listenConnectWifi(connected);
		f.listenWifiStatus(status);
		f.listenDisconnectWifi(gone);
		start(true);
		f.conectWifi("Lab", "secret123");
		assertEquals("Lab", connected.next().getSsid());
		f.queryWifiStatus();
		assertEquals("Lab", status.next().getSsid());
		f.disconectWifi();
		gone.next();
		f.queryWifiStatus();
		// After disconnecting, the status answer has no SSID.
		assertNull(status.next().getSsid());
	}

	@Test
	public void apPropertiesAreAnswered() throws Exception {
		Answers<Object> ap = new Answers<>();
		f.listenApProperties(ap);
		start(false);
		f.updateApProperties("Y2-AP", "appass99", "192.168.43.1");
		// The access-point answer comes as a plain Map keyed by ssid and apIpAddress.
		Map<?, ?> out = (Map<?, ?>) ap.next();
		assertEquals("Y2-AP", out.get("ssid"));
		assertEquals("192.168.43.1", out.get("apIpAddress"));
	}

	@Test
	public void discoveryPortsAreRefusedAsLocalPort() {
		// These ports are refused as the local port for start, startEx and the two-port start.
		assertThrows(IllegalArgumentException.class, () -> f.start(10001));
		assertThrows(IllegalArgumentException.class, () -> f.startEx(10002));
		assertThrows(IllegalArgumentException.class, () -> f.start(10005, 10005));
	}
}
