/*
 * Drives the playback commands of a Y2Screen against the shared screen from StandInTest, then
 * reads the result back through checkPlayer. Most tests first write a playlist made from a
 * one-marquee program built by the helper. They then play it, break in with it, or clear it, and
 * check the list, program, break list or unit values reported. The dynamic tests write through the
 * Y2ResourceManager bound to the same screen.
 */
package milato.y2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import milato.y2.cmd.prog.SwitchPlayModeCmd.PlayType;
import milato.y2.message.prog.CheckPlayerOutput;
import milato.y2.play.DynamicPlayFile;
import milato.y2.play.DynamicUnitFile;
import milato.y2.play.MarqueeArea;
import milato.y2.play.ProgramPlayFile;

/**
 * Playback through Y2Screen against the stand-in's player.
 */
public class PlayerTest extends StandInTest {

	/**
	 * Program 1 with one 64x32 marquee. Each test passes different text, so each writes different
	 * content.
	 */
	private static ProgramPlayFile program(String text) {
		ProgramPlayFile pf = new ProgramPlayFile(1);
		pf.addArea(new MarqueeArea(0, 0, 64, 32)).addContent(text);
		return pf;
	}

	@Test
	public void switchPlayMode() throws Exception {
		assertTrue(screen.switchPlayMode(PlayType.SYNC));
		assertEquals("sync", screen.checkPlayer().getPlayMode());
		assertTrue(screen.switchPlayMode(PlayType.NORMAL));
		assertEquals("normal", screen.checkPlayer().getPlayMode());
	}

	@Test
	public void playAndStop() throws Exception {
		// writePlaylist stores the program and list and returns the list's path, which is the
		// handle that play takes.
		String list = screen.writePlaylist(program("hello"));
		assertTrue(screen.play(list));
		CheckPlayerOutput out = screen.checkPlayer();
		assertEquals(list, out.getList());
		// The playing program is reported as a path under programs/.
		assertTrue(out.getProgram().startsWith("programs/"));
		assertTrue(screen.stopPlaying());
		assertNull(screen.checkPlayer().getList());
		// After a stop, the same list can be played again through the two-argument form.
		assertTrue(screen.play(list, true));
		assertEquals(list, screen.checkPlayer().getList());
	}

	@Test
	public void breakList() throws Exception {
		String list = screen.writePlaylist(program("break"));
		assertTrue(screen.playInstContent(list, 2, 30));
		// Interrupting content is reported as the break list, apart from the normal list, and
		// stopping it clears only that.
		assertEquals(list, screen.checkPlayer().getBreakList());
		assertTrue(screen.stopPlayingInstContent());
		assertNull(screen.checkPlayer().getBreakList());
	}

	@Test
	public void lockProgram() throws Exception {
		assertTrue(screen.lockProgram(1));
		assertTrue(screen.isLockProgram());
		assertTrue(screen.unlockProgram(1));
		assertFalse(screen.isLockProgram());
	}

	@Test
	public void clearPlayResources() throws Exception {
		String list = screen.writePlaylist(program("clear"));
		assertTrue(screen.play(list));
		assertTrue(screen.playInstContent(list, 1, 10));
		String played = screen.checkPlayer().getProgram();
		// Clearing empties the list, program and break list and removes the stored files. After
		// it, play refuses the list and reading the played program throws.
		screen.clearPlayResources();
		CheckPlayerOutput out = screen.checkPlayer();
		assertNull(out.getList());
		assertNull(out.getProgram());
		assertNull(out.getBreakList());
		assertFalse(screen.play(list));
		assertThrows(Y2Exception.class, () -> screen.readFile(played));
	}

	@Test
	public void playRefusesWhatIsNotStored() throws Exception {
		// A list that was never written is refused with false, not an exception.
		assertFalse(screen.play("lists/none.xml"));
	}

	@Test
	public void writeDynamic() throws Exception {
		// The program is stored without a list. writeDynamic with it makes it the playing program,
		// and a unit file sets unit 1's value.
		String program = screen.writeProgramOnly(program("old"));
		Y2ResourceManager mgr = Y2ResourceManager.instance(screen);
		assertTrue(mgr.writeDynamic(new DynamicPlayFile(program)));
		assertEquals(program, screen.checkPlayer().getProgram());
		assertTrue(mgr.writeDynamic(new DynamicUnitFile(1, "new")));
		assertEquals("new", screen.checkPlayer().getUnits().get(1));
	}

	@Test
	public void dynamicRefusals() throws Exception {
		Y2ResourceManager mgr = Y2ResourceManager.instance(screen);
		// Unlike play, a dynamic write naming a program that is not stored throws.
		assertThrows(Y2Exception.class, () -> mgr.writeDynamic(new DynamicPlayFile("programs/none.xml")));
	}
}
