/*
 * Exercises the control commands of a Y2Screen against the screen shared through StandInTest,
 * logging in before each test. Most tests send a command, expect true, and then read the effect
 * back through a check call or through the map that checkState returns, using the state helper.
 * Reboot and restart are checked with a second Y2Screen, to show that other sessions end. Factory
 * reset is compared against the stub's default values.
 */
package milato.y2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import milato.y2.cmd.controller.ChangeOutputTypeCmd.OutputType;
import milato.y2.cmd.controller.ChangeScreenLanguageCmd.LanguageType;
import milato.y2.common.BrightnessHalfHourPlan;
import milato.y2.common.BrightnessSensorPlan;
import milato.y2.common.ScreenOnOffPlan;
import y2stub.ScreenStub;

public class ScreenControlTest extends StandInTest {

	/**
	 * Runs before every test, since reboot, restart and reset in one test end the session the next
	 * test needs.
	 */
	@Before
	public void login() throws Exception {
		assertTrue(screen.login("admin", "pw"));
	}

	/**
	 * The value under key in the state map, typed as the map holds it: lists for schedules,
	 * strings for volume and rotation, booleans for ntp and test mode.
	 */
	private static Object state(String key) throws Exception {
		return screen.checkState().get(key);
	}

	@Test
	public void powerAndSchedule() throws Exception {
		assertTrue(screen.turnOff());
		assertFalse(screen.isScreenOn());
		assertTrue(screen.turnOn());
		assertTrue(screen.isScreenOn());

		assertTrue(screen.scheduleUp(new ScreenOnOffPlan(true, 7, 30, 0), new ScreenOnOffPlan(false, 22, 0, 5)));
		// An on-plan fills turnon and an off-plan fills turnoff, each as HH:mm:ss. scheduleDown
		// empties both lists.
		assertEquals(Arrays.asList("07:30:00"), state("turnon"));
		assertEquals(Arrays.asList("22:00:05"), state("turnoff"));
		assertTrue(screen.scheduleDown());
		assertEquals(Arrays.asList(), state("turnon"));
		assertEquals(Arrays.asList(), state("turnoff"));
	}

	@Test
	public void brightnessThreeWays() throws Exception {
		assertTrue(screen.changeBrightness(20));
		// checkBrightness reports the value and the mode, joined by a comma.
		assertEquals("20,manual", screen.checkBrightness());

		ZoneId zone = ZoneId.of(stub.controller.zone);
		// The clock is set to 10:05 in the stub's own zone. That falls in half-hour slot 20 (10:00
		// to 10:30), and plan[20] = 20 * 2 = 40.
		assertTrue(screen.syncTime(Date.from(ZonedDateTime.of(2030, 1, 2, 10, 5, 0, 0, zone).toInstant())));
		int[] plan = new int[48];
		for (int i = 0; i < plan.length; i++) {
			plan[i] = i * 2;
		}
		assertTrue(screen.changeBrightness(new BrightnessHalfHourPlan(plan)));
		assertEquals("40,halfhour", screen.checkBrightness());

		assertTrue(screen.changeBrightness(new BrightnessSensorPlan(50, 80)));
		// With the sensor plan, the reported value is the plan's first number, 50.
		assertEquals("50,auto", screen.checkBrightness());
	}

	@Test
	public void volumeLanguageOutputAndSize() throws Exception {
		assertTrue(screen.changeVolume(30));
		assertTrue(screen.changeLanguage(LanguageType.EN));
		assertTrue(screen.changeOutputType(OutputType.DVI));
		assertTrue(screen.changeScreenSize(256, 128, 90));
		assertEquals("30", state("volume"));
		assertEquals("en_US", state("language"));
		assertEquals("DVI", state("outputtype"));
		assertEquals("90", state("screenrotation"));
		// reloadProperties refreshes the cached size, so the new width and height are seen only
		// after it.
		assertEquals(256, screen.reloadProperties().getWidth());
		assertEquals(128, screen.getHeight());

		assertTrue(screen.resize(64, 32));
		assertEquals(64, screen.reloadProperties().getWidth());
		assertEquals(32, screen.getHeight());
		// resize sets the size and resets the rotation that changeScreenSize had set to 90.
		assertEquals("0", state("screenrotation"));
	}

	@Test
	public void timeAndNtp() throws Exception {
		assertTrue(screen.enableNTP("Asia/Shanghai", "ntp1.example", "ntp2.example"));
		assertEquals(true, state("ntp"));
		assertEquals("Asia/Shanghai", state("timezone"));
		assertEquals(Arrays.asList("ntp1.example", "ntp2.example"), state("ntpservers"));
		assertTrue(screen.disableNTP());
		assertEquals(false, state("ntp"));

		ZoneId zone = ZoneId.of("Asia/Shanghai");
		assertTrue(screen.syncTime(Date.from(ZonedDateTime.of(2031, 5, 6, 7, 8, 0, 0, zone).toInstant())));
		// The state time is local to the zone and compared only to the minute, since the seconds
		// keep running.
		assertTrue(((String) state("time")).startsWith("2031-05-06 07:08"));

		assertTrue(screen.syncTime());
		// syncTime with no argument uses this machine's clock. The reported time is read in the
		// zone set above and must be within 5 seconds of now.
		Instant time = LocalDateTime.parse((String) state("time"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
				.atZone(zone).toInstant();
		assertTrue(Duration.between(time, Instant.now()).abs().getSeconds() < 5);
	}

	@Test
	public void lockAndTestMode() throws Exception {
		assertTrue(screen.lock());
		assertEquals("on", screen.checkLocked());
		assertTrue(screen.unlock());
		assertEquals("off", screen.checkLocked());

		assertTrue(screen.test(true));
		assertEquals(true, state("testmode"));
		assertTrue(screen.test(false));
		assertEquals(false, state("testmode"));
	}

	@Test
	public void rebootRestartAndReset() throws Exception {
		Y2Screen other = new Y2Screen(stub.getUrl());
		assertTrue(other.login("admin", "pw"));
		// reboot returns the wait the stub was given. Afterwards the other session is refused
		// until it logs in again.
		stub.controller.rebootWait = 12;
		assertEquals(12, screen.reboot());
		assertFalse(other.turnOn());
		assertTrue(other.login("admin", "pw"));
		assertTrue(other.turnOn());

		assertTrue(screen.login("admin", "pw"));
		screen.restart();
		// restart also ends the other session.
		assertFalse(other.turnOn());

		assertTrue(screen.login("admin", "pw"));
		assertTrue(screen.rename("renamed"));
		assertTrue(screen.changeVolume(7));
		assertTrue(screen.scheduleUp(new ScreenOnOffPlan(true, 6, 0, 0)));
		// Factory reset restores the default name and volume and clears the schedules set just
		// before it.
		assertTrue(screen.reset2Factory());
		assertEquals(ScreenStub.DEFAULTS.get("controllername"), screen.reloadProperties().getName());
		assertEquals(ScreenStub.DEFAULTS.get("volume"), state("volume"));
		assertEquals(Arrays.asList(), state("turnon"));
	}

	@Test
	public void rotationIsClampedTo0To360() throws Exception {
		// Rotation is clamped: 450 becomes 360 and -90 becomes 0.
		assertTrue(screen.changeScreenSize(128, 64, 450));
		assertEquals("360", state("screenrotation"));
		assertTrue(screen.changeScreenSize(128, 64, -90));
		assertEquals("0", state("screenrotation"));
	}

	@Test
	public void captureHasTheScreenSize() throws Exception {
		// Loads the screen size first, so the capture can be compared with it.
		screen.reloadProperties();
		BufferedImage img = screen.capture();
		assertEquals(screen.getWidth(), img.getWidth());
		assertEquals(screen.getHeight(), img.getHeight());
	}
}
