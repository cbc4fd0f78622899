/*
 * Tests the disk, font and sensor commands of a Y2Screen against the shared screen stub from
 * StandInTest. Disk checks compare the reported space with the stub's root folder. Font checks
 * upload a real TrueType file found on the machine. Sensor checks load sensors into the stub's
 * storage before scanning them.
 */
package milato.y2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import org.junit.Test;

import milato.y2.message.disk.QueryDiskOutput;
import milato.y2.message.font.QueryFontExistOutput;
import milato.y2.message.sensor.ListSensorOutput;

public class ScreenStorageTest extends StandInTest {

	@Test
	public void storagesAreListedMeasuredAndChanged() throws Exception {
		// Two storages are listed, and sdcard is not the current one at first.
		assertEquals(Arrays.asList("internal", "sdcard"), screen.queryDisks());
		QueryDiskOutput sd = screen.checkDisk("sdcard");
		assertFalse(sd.isCurrent());
		// Total space must equal that of the stub's root folder, and free space must lie between 0
		// and the total.
		assertEquals(stub.root.getTotalSpace(), sd.getTotalSpace());
		assertTrue(sd.getFreeSpace() > 0 && sd.getFreeSpace() <= sd.getTotalSpace());
		assertTrue(screen.changeStorage("sdcard"));
		assertTrue(screen.checkDisk("sdcard").isCurrent());
		assertFalse(screen.checkDisk("internal").isCurrent());
	}

	@Test
	public void unknownStorageIsRefused() throws Exception {
		// An unknown storage gives null when checked and false when chosen.
		assertNull(screen.checkDisk("usb9"));
		assertFalse(screen.changeStorage("usb9"));
	}

	/** A TrueType font shipped with the JDK or the system; the font tests are skipped when there is none. */
	private static File anyTtf() throws IOException {
		// The JDK's fonts are tried before the system's. Sorting makes each run pick the same
		// file.
		for (String dir : new String[] { System.getProperty("java.home") + "/lib/fonts", "/usr/share/fonts" }) {
			if (Files.isDirectory(Paths.get(dir))) {
				try (Stream<Path> s = Files.walk(Paths.get(dir))) {
					Path p = s.filter(f -> f.toString().endsWith(".ttf")).sorted().findFirst().orElse(null);
					if (p != null) {
						return p.toFile();
					}
				}
			}
		}
		return null;
	}

	@Test
	public void fontIsInstalledCheckedAndDeleted() throws Exception {
		File ttf = anyTtf();
		assumeTrue("no .ttf font on this machine", ttf != null);
		String family = Font.createFont(Font.TRUETYPE_FONT, ttf).getFamily(Locale.ENGLISH);
		// installFont is expected to return one more than the file length in whole mebibytes: a
		// 300 KB file gives 1, and a 2.5 MiB file gives 3.
		assertEquals(1 + (int) (ttf.length() >> 20), screen.installFont(ttf.getPath()));
		assertEquals(Collections.singletonList(family), screen.queryFontNames(null));
		// Both a null and the "en" language give the English family name, while zh_CN gives none.
		assertEquals(Collections.singletonList(family), screen.queryFontNames("en"));
		assertTrue(screen.queryFontNames("zh_CN").isEmpty());
		List<QueryFontExistOutput.FontType> items = screen.checkFonts(family, "No Such Font");
		assertTrue(items.get(0).exists());
		assertFalse(items.get(1).exists());
		// A delete that names a missing font fails, and the installed font can still be deleted
		// after it.
		assertFalse(screen.deleteFonts(family, "No Such Font"));
		assertTrue(screen.deleteFonts(family));
		assertTrue(screen.queryFontNames(null).isEmpty());
		assertFalse(screen.checkFonts(family).get(0).exists());
	}

	@Test
	public void uploadedFileThatIsNoFontIsRefused() throws Exception {
		File txt = File.createTempFile("notafont", ".ttf");
		txt.deleteOnExit();
		Files.writeString(txt.toPath(), "not a font");
		// A file that does not load as a font gives -1.
		assertEquals(-1, screen.installFont(txt.getPath()));
	}

	@Test
	public void sensorsAreScannedListedAndRead() throws Exception {
		// Each entry gives bus, address and function=value pairs: two sensors on rs485 and one on
		// can.
		stub.storage.addSensors(new String[] { "rs485:0x0100:2=23.5,4=61", "rs485:0x0200:1=800", "can:0x0001:6=0" });
		assertEquals(Arrays.asList("rs485", "can"), screen.querySensorBuses());
		// Sensors are listed only after a scan, and a scan covers only the bus it names.
		assertTrue(screen.querySensors().isEmpty());
		assertEquals(2, screen.scanSensors("rs485"));
		List<ListSensorOutput.SensorType> found = screen.querySensors();
		assertEquals(2, found.size());
		assertEquals("0x0100", found.get(0).getAddress());
		// The 0x0100 sensor reports its functions 2 and 4 in the order given.
		assertEquals(Arrays.asList(2, 4), found.get(0).getFunctions());
		assertEquals("0x0200", found.get(1).getAddress());
		assertEquals("23.5", screen.getSensorValue(2, "0x0100").getValue());
		assertEquals(-1, screen.scanSensors("i2c"));
		// An unknown bus scans as -1, and a function the sensor lacks reads as null.
		assertNull(screen.getSensorValue(3, "0x0100"));
	}
}
