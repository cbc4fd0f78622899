/*
 * Tests, with no screen involved, how areas draw previews, how Y2TextIO turns text into fixed-size
 * page images, how a border shrinks an area's inner box, where alignment puts content in encoded
 * program XML, how DateTimePattern formats dates, and how the play mode is chosen. Each test
 * builds areas or a text helper directly. Expected sizes, page counts and offsets are worked out
 * from the same FontMetrics the text helper gives, so the tests hold whatever font the machine
 * supplies. The class-wide temporary folder only holds the file read by the paging test.
 */
package milato.y2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import milato.y2.common.AlignmentType;
import milato.y2.common.Y2Font;
import milato.y2.common.Y2TextIO;
import milato.y2.message.xml.Codec;
import milato.y2.play.Area;
import milato.y2.play.ChiCalendarArea;
import milato.y2.play.ClockArea;
import milato.y2.play.CounterArea;
import milato.y2.play.DateTimeArea;
import milato.y2.play.DateTimePattern;
import milato.y2.play.MarqueeArea;
import milato.y2.play.ProgramFile;
import milato.y2.play.ProgramPlayFile;
import milato.y2.play.SensorArea;
import milato.y2.play.VideoArea;

/**
 * Previews, text pages and the area rules that programs rest on.
 */
public class AreaTest {

	/**
	 * Made once before the first test and deleted after the last.
	 */
	@ClassRule
	public static final TemporaryFolder DIR = new TemporaryFolder();

	@Test
	public void previewHasTheOuterSizeWithTheBorderInside() {
		DateTimeArea time = new DateTimeArea(0, 0);
		time.addUnits(DateTimePattern.HH_MM_SS);
		ChiCalendarArea calendar = new ChiCalendarArea(0, 0, 120, 40);
		calendar.showLunarCalendar(true);
		MarqueeArea marquee = new MarqueeArea(0, 0, 120, 40);
		marquee.addContent("Hi");
		Area[] areas = { new ClockArea(0, 0, 60, 40, true), new CounterArea(0, 0, 120, 40, false), time, calendar,
				marquee, new SensorArea(0, 0, 120, 40), new VideoArea(0, 0, 120, 40) };
		// With border 1 on, columns 1, 2 and width-2 of the middle row must be light gray. With it
		// off, column 0 must not be.
		int gray = Color.lightGray.getRGB();
		for (Area area : areas) {
			area.enableBorder(1);
			BufferedImage image = area.preview();
			// The area's toString names the failing area. The preview is checked against the outer
			// (original) size, not the inner box.
			assertEquals(area.toString(), area.getOrigWidth(), image.getWidth());
			assertEquals(area.getOrigHeight(), image.getHeight());
			int midY = image.getHeight() / 2;
			assertEquals(gray, image.getRGB(1, midY));
			assertEquals(gray, image.getRGB(2, midY));
			assertEquals(gray, image.getRGB(image.getWidth() - 2, midY));
			area.disableBorder();
			assertNotEquals(gray, area.preview().getRGB(0, midY));
		}
		// The auto-sized area grows round its text and then by the border on each side.
		time.enableBorder(1);
		// The auto-sized area gets its size only once its text is laid out, so the preview must
		// run before the widths are compared. Eight is two sides of 4 pixels each.
		time.preview();
		assertEquals(time.getWidth() + 8, time.getOrigWidth());
	}

	@Test
	public void textIoGivesPagesOfTheSetSize() throws Exception {
		File file = DIR.newFile("text.txt");
		// read must keep the empty line between the words and drop the trailing blank and empty
		// lines.
		Files.write(file.toPath(), "one\n\ntwo\n \n\n".getBytes(StandardCharsets.UTF_8));
		Y2TextIO tio = new Y2TextIO(64, 40);
		assertEquals(Arrays.asList("one", "", "two"), tio.read(file.getPath(), "UTF-8"));

		String text = "a sentence far too long for one line";
		FontMetrics fm = tio.getFontMetrics();
		List<String> lines = tio.split(text);
		// Joining the wrapped lines gives back the exact text, so split neither drops nor adds
		// characters, spaces included.
		assertEquals(text, String.join("", lines));
		for (String line : lines) {
			assertTrue(line, fm.stringWidth(line) <= 64);
		}
		// Each line takes at least the 16 pixels passed to paging. With a font 15 high, 40/16 = 2
		// lines fit a page, and 5 wrapped lines give (5+1)/2 = 3 pages.
		int perPage = 40 / Math.max(fm.getHeight(), 16);
		int lineHeight = Math.max(fm.getHeight(), 16);
		check(tio.paging(text, AlignmentType.CENTER, AlignmentType.FAR, 16), (lines.size() + perPage - 1) / perPage);
		check(tio.linePaging(text, AlignmentType.CENTER), lines.size());
		// horizontalMoving needs one page per 64 pixels of text, rounded up: text 150 wide gives
		// (150+63)/64 = 3 pages.
		check(tio.horizontalMoving(text, AlignmentType.FAR), (fm.stringWidth(text) + 63) / 64);
		// verticalMoving needs the total line height over the 40-pixel page, rounded up.
		check(tio.verticalMoving(text, AlignmentType.CENTER, 16), (lineHeight * lines.size() + 39) / 40);
	}

	@Test
	public void textIoTakesBlankLinesEmptyTextAndTallLines() {
		Y2TextIO tio = new Y2TextIO(64, 40);
		// Three lines of 20 pixels make 60, which rounds up to 2 pages of 40, so the empty middle
		// line still takes its height.
		check(tio.verticalMoving(Arrays.asList("one", "", "two"), AlignmentType.NEAR, 20), 2);
		// Empty text gives no pages at all rather than one blank page.
		check(tio.horizontalMoving("", AlignmentType.NEAR), 0);
		check(tio.verticalMoving("", AlignmentType.NEAR, 16), 0);
		// Lines taller than the font, two to a page, stay two to a page when top-aligned.
		int lineHeight = tio.getFontMetrics().getHeight() + 4;
		// The page is exactly two of these taller lines high, so four lines must make two pages.
		tio = new Y2TextIO(64, 2 * lineHeight);
		assertEquals(2, tio.paging(Arrays.asList("a", "b", "c", "d"), AlignmentType.NEAR, AlignmentType.NEAR,
				lineHeight).size());
	}

	/**
	 * The 64x40 size is fixed here, so this only suits helpers made at that size. The tall-line
	 * case counts its pages directly instead.
	 */
	private static void check(List<BufferedImage> pages, int count) {
		assertEquals(count, pages.size());
		for (BufferedImage page : pages) {
			assertEquals(64, page.getWidth());
			assertEquals(40, page.getHeight());
		}
	}

	@Test
	public void borderResizesTheInnerBox() {
		ClockArea area = new ClockArea(10, 10, 100, 50, false);
		// Border width 6 moves the inner box from (10,10) to (16,16) and shrinks it by 12 each
		// way, to 88x38, while the outer size stays 100x50.
		area.enableBorder(1).setBorderWidth(6);
		assertEquals(Arrays.asList(16, 16, 88, 38, 100, 50),
				Arrays.asList(area.getX(), area.getY(), area.getWidth(), area.getHeight(), area.getOrigWidth(),
						area.getOrigHeight()));
		area.disableBorder();
		assertEquals(100, area.getWidth());
		// Asking for border 2 gives null and leaves the area without a border, with x back at the
		// original 10.
		assertNull(area.enableBorder(2));
		assertFalse(area.hasBorder());
		assertEquals(10, area.getX());
	}

	@Test
	public void alignmentPlacesTheContent() throws Exception {
		ProgramFile program = new ProgramFile(1);
		// Both counters are 200x60. FAR puts the text at 200 - w, and CENTER at (200 - w) / 2. For
		// text 50 wide that is 150 and 75.
		program.addArea(new CounterArea(0, 0, 200, 60, true)).displayPattern("12:34")
				.horizontalAlignment(AlignmentType.FAR).verticalAlignment(AlignmentType.CENTER);
		program.addArea(new CounterArea(0, 0, 200, 60, true)).displayPattern("12:34")
				.horizontalAlignment(AlignmentType.CENTER);
		String xml = new String(Codec.encode(program.generate(null)), StandardCharsets.UTF_8);
		// The helper's default font metrics are used. The expected offsets hold only if they match
		// the font the areas encode with.
		FontMetrics fm = new Y2TextIO(1, 1).getFontMetrics();
		int w = fm.stringWidth("12:34");
		// contentY is a baseline. Unaligned vertically, it is height minus descent. Centred, it
		// adds half the spare height: with height 15 and descent 3, 12 becomes 12 + (60-15)/2 =
		// 34.
		int top = fm.getHeight() - fm.getDescent();
		assertEquals(Arrays.asList("" + (200 - w), "" + (200 - w) / 2), ProgramTest.all(xml, "contentX"));
		assertEquals(Arrays.asList("" + (top + (60 - fm.getHeight()) / 2), "" + top), ProgramTest.all(xml, "contentY"));
	}

	@Test
	public void dateTimePatternFormatsAndTests() {
		// The calendar uses the local zone. Only fields down to seconds are set and formatted.
		Calendar cal = Calendar.getInstance();
		cal.set(2024, Calendar.MARCH, 5, 13, 4, 5);
		Date date = cal.getTime();
		DateTimePattern both = DateTimePattern.YYYY_MM_DD1.append(" ").append(DateTimePattern.HH_MM_SS);
		// rfc2822 holds the strftime-style pattern that append builds up, joined in order.
		assertEquals("%Y-%m-%d %H:%M:%S", both.rfc2822);
		assertEquals("2024-03-05 13:04:05", both.format(date));
		// With true, test gives the name of the day after the date. With false, and in format, it
		// gives the date's own day.
		assertEquals("Wednesday", DateTimePattern.WEEK.test(date, true));
		assertEquals("Tuesday", DateTimePattern.WEEK.test(date, false));
		assertEquals("Tuesday", DateTimePattern.WEEK.format(date));
		cal.set(Calendar.HOUR_OF_DAY, 12);
		// Hour 12 formats as PM 12, not as 00.
		assertEquals("PM 12:04", DateTimePattern.AMPM_HH_MM.format(cal.getTime()));
	}

	@Test
	public void autoSizedAreasFitTheirTallestPage() throws Exception {
		Y2Font big = new Y2Font("Arial", 40);
		Y2TextIO tio = new Y2TextIO(1, 1);
		tio.setFont(big);
		int height = tio.getFontMetrics().getHeight();
		DateTimeArea time = new DateTimeArea(0, 0);
		// Only the first unit gets the 40-point font. The preview is still that font's height, so
		// the area is as tall as its tallest page.
		time.addUnits(DateTimePattern.HH_MM).setFont(big);
		time.addUnits(DateTimePattern.HH_MM);
		assertEquals(height, time.preview().getHeight());
		ChiCalendarArea calendar = new ChiCalendarArea(0, 0);
		calendar.showLunarCalendar(true).setFont(big);
		calendar.showSolarTerm(true);
		assertEquals(height, calendar.preview().getHeight());
		// After clear, a page shown again is laid out and sent again.
		calendar.clear();
		calendar.showSolarTerm(true);
		ProgramFile program = new ProgramFile(1);
		program.addArea(calendar);
		String xml = new String(Codec.encode(program.generate(null)), StandardCharsets.UTF_8);
		// The lunar page set before clear is gone, so exactly one mode element, solarterms, is
		// sent.
		assertEquals(Arrays.asList("solarterms"), ProgramTest.all(xml, "mode"));
	}

	@Test
	public void playModeFollowsTheLastSetting() {
		// The later playTime wins over playCount, and a time of 0 is raised to 1.
		ProgramPlayFile file = new ProgramPlayFile().playCount(3).playTime(0);
		assertEquals(ProgramPlayFile.PlayMode.TIMER, file.getPlayMode());
		assertEquals(1, file.getPlayTime());
		file.setPlayCount(0);
		// Setting a count, even 0, switches to COUNTER, and the count is raised to 1.
		assertEquals(ProgramPlayFile.PlayMode.COUNTER, file.getPlayMode());
		assertEquals(1, file.getPlayCount());
		file.setPlayMode(null);
		// A null mode is ignored and the current mode stays.
		assertEquals(ProgramPlayFile.PlayMode.COUNTER, file.getPlayMode());
	}
}
