/*
 * Tests the login, logout and property loading of Y2Screen, using a new screen stub for each test
 * with the account admin/pw. The last test checks that accept with a try count resends a request
 * only while the replies are not ok.
 */
package milato.y2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import milato.y2.cmd.Y2ReplyCmd;
import milato.y2.cmd.Y2ReqCmd;
import milato.y2.cmd.controller.SetPropertyCmd;
import milato.y2.message.common.PropertyType;
import y2stub.ScreenStub;

public class SessionTest {

	private ScreenStub stub;

	private Y2Screen screen;

	@Before
	public void setUp() throws Exception {
		// A new stub each test keeps renames and property changes from carrying over.
		stub = ScreenStub.start(0, "admin", "pw");
		screen = new Y2Screen(stub.getUrl());
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	@Test
	public void loginLoadsPropertiesAndLogoutEndsTheSession() throws Exception {
		// Before login, the screen is not reported as on.
		assertFalse(screen.isScreenOn());
		assertTrue(screen.login("admin", "pw"));
		assertEquals("Y2 stand-in", screen.getName());
		assertEquals(128, screen.getWidth());
		assertTrue(screen.checkOnline());
		screen.logout();
		assertFalse(screen.checkOnline());
	}

	@Test
	public void wrongPasswordGivesNoSession() throws Exception {
		assertFalse(screen.login("admin", "nope"));
		// Without a session the rename is refused, and the stub's name is left as it was.
		assertFalse(screen.rename("x"));
		assertEquals("Y2 stand-in", stub.props.get("controllername"));
	}

	@Test
	public void renameIsSeenByReload() throws Exception {
		screen.login("admin", "pw");
		assertTrue(screen.rename("Hall"));
		// Changing the stub's properties directly shows that reloadProperties fetches fresh
		// values.
		stub.props.put("screenwidth", "256");
		assertEquals("Hall", screen.reloadProperties().getName());
		assertEquals(256, screen.getWidth());
	}

	@Test
	public void acceptWithTriesResendsOnlyUntilAccepted() throws Exception {
		// Held in an array so the anonymous request can count each send.
		final int[] sent = { 0 };
		final PropertyType p = new PropertyType();
		p.setControllerName("Hall");
		Y2ReqCmd<Object> cmd = new Y2ReqCmd<Object>() {
			@Override
			public Y2ReplyCmd<Object> accept(Y2Controller y2c) throws Y2Exception {
				sent[0]++;
				return new SetPropertyCmd(p).accept(y2c);
			}
		};
		// Without a login, all three tries are refused and sent three times. After login, the
		// first reply is ok and no more are sent.
		assertFalse(cmd.accept(screen.getController(), 3).isOk());
		assertEquals(3, sent[0]);
		screen.login("admin", "pw");
		sent[0] = 0;
		assertTrue(cmd.accept(screen.getController(), 3).isOk());
		assertEquals(1, sent[0]);
	}
}
