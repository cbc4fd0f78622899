/*
 * Builds programs that use every kind of area, writes them to the shared screen from StandInTest,
 * and reads the stored XML back to check it with regular-expression helpers. Stored files are
 * expected under names made from the MD5 of their bytes, which read checks. Uploads such as the
 * border image, clock face and video must be stored and referenced from the program. The static
 * all and one helpers are also used by AreaTest on encoded XML.
 */
package milato.y2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import milato.y2.common.SecureHash;
import milato.y2.common.Y2Font;
import milato.y2.common.Y2ImageIO;
import milato.y2.play.ChiCalendarArea;
import milato.y2.play.ClockArea;
import milato.y2.play.CounterArea;
import milato.y2.play.DateTimeArea;
import milato.y2.play.DateTimePattern;
import milato.y2.play.MarqueeArea;
import milato.y2.play.ProgramFile;
import milato.y2.play.ProgramPlayFile;
import milato.y2.play.ProgramPlayFile.DateType;
import milato.y2.play.ProgramPlayFile.TimeType;
import milato.y2.play.SensorArea;
import milato.y2.play.VideoArea;

/**
 * Programs and playlists written to the stand-in and read back.
 */
public class ProgramTest extends StandInTest {

	@ClassRule
	public static final TemporaryFolder DIR = new TemporaryFolder();

	@Test
	public void writePlaylistStoresUploadsProgramsAndList() throws Exception {
		File video = DIR.newFile("clip.mp4");
		// These bytes are only checked to come back unchanged from the screen.
		Files.write(video.toPath(), "not really a video".getBytes());

		ProgramPlayFile first = new ProgramPlayFile(1);
		ClockArea clock = first.addArea(new ClockArea(0, 0, 64, 64, false));
		clock.enableBorder(1);
		clock.setHourColor(Color.blue);
		first.addArea(new CounterArea(64, 0, 128, 32, true)).displayPattern("hh:mm");
		first.addArea(new DateTimeArea(0, 64)).addUnits(DateTimePattern.YYYY_MM_DD1);
		first.addArea(new ChiCalendarArea(0, 96, 128, 32)).showSolarTerm(true).fgColor(Color.green);
		first.addArea(new SensorArea(128, 0, 64, 32)).setSensorAddress("0x0200");
		first.addArea(new VideoArea(128, 64, 64, 64)).addVideo(video.getPath(), 70);
		ProgramPlayFile second = new ProgramPlayFile(2);
		Y2Font font = new Y2Font("Arial", 20);
		font.setStyle(new Y2Font.Style(true, false, true, false));
		second.addArea(new MarqueeArea(0, 0, 192, 32)).addContent("Hello").font(font);
		// Out-of-range parts are expected to clamp: month 13 becomes 12, day 0 becomes 1, hour 25
		// becomes 23, minute -1 becomes 0 and second 70 becomes 59. Day 31 of February is kept as
		// given.
		second.addDatePeriod(new DateType(2024, 13, 0), new DateType(2024, 2, 31));
		second.addTimePeriod(new TimeType(25, -1, 70), new TimeType(8));
		// Sunday's flag is the last of the seven, giving 1111110.
		second.getPlayWeek().setDay(DayOfWeek.SUNDAY, false);

		String id = screen.writePlaylist(first, second);
		String list = read("lists/", id);
		List<String> programs = all(list, "programFile");
		assertEquals(2, programs.size());
		// Orders follow the argument order. The first program, with no periods, writes empty dates
		// and times.
		assertEquals(Arrays.asList("0", "1"), all(list, "order"));
		assertEquals(Arrays.asList("", "2024-12-01 2024-02-31"), all(list, "dates"));
		assertEquals(Arrays.asList("", "23:00:59 08:00:00"), all(list, "times"));
		assertEquals(Arrays.asList("1111111", "1111110"), all(list, "weekFlag"));

		String p1 = read("programs/", programs.get(0));
		// A pattern with a group is used as given. This one picks the element names indented by
		// exactly four spaces, that is the top-level areas in order, with the border as its own
		// element before the clock.
		assertEquals(Arrays.asList("border", "clock", "count", "time", "calendar", "sensor", "video"),
				all(p1, "(?m)^ {4}<(\\w+)>"));
		// The border image (16x4) and the clock face were uploaded first, and the content sits inside the border.
		assertEquals(4, Y2ImageIO.read(screen.readFile(one(p1, "file1"))).getHeight());
		assertEquals(64, Y2ImageIO.read(screen.readFile(one(p1, "bgImage"))).getWidth());
		// The clock sits at 4, inside the 4-pixel border at 0. The other areas keep the x they
		// were built with.
		assertEquals(Arrays.asList("0", "4", "64", "0", "0", "128", "128"), all(p1, "x"));
		assertEquals("#0000FF", one(p1, "hourColor"));
		assertFalse(p1.contains("<second>"));
		assertEquals(Arrays.asList("hh:mm", "%Y-%m-%d", "%%d C"), all(p1, "content"));
		assertEquals("solarterms", one(p1, "mode"));
		assertEquals("0x0200", one(p1, "sensorAddress"));
		assertEquals("70", one(p1, "volume"));
		assertArrayEquals(Files.readAllBytes(video.toPath()), screen.readFile(one(p1, "file")));

		String p2 = read("programs/", programs.get(1));
		assertEquals("Hello", one(p2, "content"));
		// The style flags true, false, true, false are written as bold,underline. Left is what is
		// written when no alignment was set.
		assertEquals("Left", one(p2, "fontAlignment"));
		assertEquals("bold,underline", one(p2, "fontAttributes"));
		assertEquals("20", one(p2, "fontSize"));
	}

	@Test
	public void writeProgramOnlyStoresOneProgram() throws Exception {
		ProgramFile program = new ProgramFile(3);
		MarqueeArea marquee = program.addArea(new MarqueeArea(0, 0, 64, 16));
		// The stay time set on the marquee appears as stayTime in the stored program.
		marquee.setStayTime(5);
		marquee.addContent("Only");
		String xml = read("programs/", screen.writeProgramOnly(program));
		assertEquals("Only", one(xml, "content"));
		assertEquals("5", one(xml, "stayTime"));
	}

	/** The file's bytes, checked to be stored under dir by their MD5. */
	private static String read(String dir, String path) throws Exception {
		byte[] bytes = screen.readFile(path);
		// The path must equal dir plus the MD5 of the stored bytes plus .xml, so the name follows
		// from the content.
		assertEquals(dir + SecureHash.md5(bytes) + ".xml", path);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/** The text of each element named tag, or each first group when tag is a pattern with one. */
	static List<String> all(String xml, String tag) {
		// A tag with a parenthesis is taken as the whole pattern. Otherwise it matches only
		// elements with no attributes and no children, so "x" finds 4 in <x>4</x>.
		Pattern p = Pattern.compile(tag.contains("(") ? tag : "<" + tag + ">([^<]*)</" + tag + ">");
		List<String> found = new ArrayList<>();
		for (Matcher m = p.matcher(xml); m.find();) {
			found.add(m.group(1));
		}
		return found;
	}

	static String one(String xml, String tag) {
		List<String> found = all(xml, tag);
		// The tag is the failure message, and exactly one match is required.
		assertEquals(tag, 1, found.size());
		return found.get(0);
	}
}
