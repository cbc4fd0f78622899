package milato.y2;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import y2stub.ScreenStub;

/**
 * Starts the screen stand-in on a free loopback port for the test class, with a screen logged in to it.
 */
public abstract class StandInTest {

	protected static ScreenStub stub;

	protected static Y2Screen screen;

	@BeforeClass
	public static void startStandIn() throws Exception {
		stub = ScreenStub.start(0, "admin", "pw");
		screen = new Y2Screen(stub.getUrl());
		assertTrue(screen.login("admin", "pw"));
	}

	@AfterClass
	public static void stopStandIn() {
		stub.stop();
	}
}
