package milato.y2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import milato.y2.Y2Controller.MaterialVerifyType;
import milato.y2.cmd.cert.ContentSecure;
import milato.y2.cmd.cert.PfxKeyEntry;
import milato.y2.common.SecureHash;
import milato.y2.http.Y2HttpClient.FileType;
import milato.y2.play.DynamicPlayFile;
import milato.y2.play.ProgramPlayFile;
import y2stub.ScreenStub;

public class UploadTest {

	/**
	 * As a class rule the folder exists before setUp runs, so the key stores can be created in it,
	 * and it is removed after tearDown.
	 */
	@ClassRule
	public static final TemporaryFolder DIR = new TemporaryFolder();

	private static ScreenStub stub;

	/**
	 * Paths of the PKCS12 stores for aliases a and b, both with store password "secret"; only the
	 * certificate of a is exported.
	 */
	private static String keyA, keyB;

	private static final Random RANDOM = new Random();

	@BeforeClass
	public static void setUp() throws Exception {
		stub = ScreenStub.start(0, "admin", "pw");
		// The store file is created by this call, under the alias it is named after.
		keyA = keytool("a", "-genkeypair", "-keyalg", "RSA", "-dname", "CN=a");
		keyB = keytool("b", "-genkeypair", "-keyalg", "RSA", "-dname", "CN=b");
		// With no -rfc option keytool writes the certificate in binary DER form; tests hash it for
		// the fingerprint and read it back for the public key.
		keytool("a", "-exportcert", "-file", DIR.getRoot() + "/a.cer");
	}

	@AfterClass
	public static void tearDown() {
		stub.stop();
	}

	@After
	public void verifyOff() {
		stub.files.verify = false;
		stub.files.certificate = null;
	}

	/**
	 * Runs keytool on the store <alias>.p12 with store password "secret", adding the given
	 * arguments, and returns that store's path. A nonzero exit fails the test; the output is
	 * merged but never read.
	 */
	private static String keytool(String alias, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool", "-alias", alias,
				"-keystore", DIR.getRoot() + "/" + alias + ".p12", "-storetype", "PKCS12", "-storepass", "secret"));
		cmd.addAll(List.of(args));
		assertEquals(0, new ProcessBuilder(cmd).redirectErrorStream(true).start().waitFor());
		return DIR.getRoot() + "/" + alias + ".p12";
	}

	/**
	 * A null store gives a logged-in screen with no key entry, which certificateCallsNeedAKeyEntry
	 * relies on.
	 */
	private static Y2Screen screen(String pfx) throws Exception {
		Y2Screen screen = new Y2Screen(stub.getUrl());
		assertTrue(screen.login("admin", "pw"));
		if (pfx != null) {
			screen.loadPfx(pfx, "secret");
		}
		return screen;
	}

	private static byte[] random(int size) {
		byte[] data = new byte[size];
		RANDOM.nextBytes(data);
		return data;
	}

	@Test
	public void loadPfxTakesTheKeyEntryAndRefusesAStoreWithoutOne() throws Exception {
		Y2Screen screen = screen(keyA);
		byte[] cert = Files.readAllBytes(new File(DIR.getRoot(), "a.cer").toPath());
		// The hex SHA-1 of a's DER certificate must equal the loaded entry's fingerprint, which
		// shows that loadPfx picked the entry of a.
		assertEquals(SecureHash.hex(MessageDigest.getInstance("SHA-1").digest(cert)),
				screen.getController().getKeyEntry().getFingerprintSHA1());
		// The store for c holds only a trusted certificate and no private key, so loading it must
		// throw Y2Exception.
		keytool("c", "-importcert", "-noprompt", "-file", DIR.getRoot() + "/a.cer");
		try {
			screen.loadPfx(DIR.getRoot() + "/c.p12", "secret");
			fail();
		} catch (Y2Exception expected) {
		}
	}

	@Test
	public void signedUploadsAreAcceptedWithSha1AndMd5() throws Exception {
		Y2Screen screen = screen(keyA);
		assertTrue(screen.addCertifcate());
		for (MaterialVerifyType type : MaterialVerifyType.values()) {
			assertTrue(screen.switchMaterialVerify(type));
			assertTrue(stub.files.verify);
			byte[] data = random(3000);
			assertArrayEquals(data, screen.readFile(share(screen, data)));
		}
	}

	/**
	 * initial must succeed before writeShare, and finish runs in finally so the manager is
	 * released even when the upload is refused.
	 */
	private static String share(Y2Screen screen, byte[] data) throws Y2Exception {
		Y2ResourceManager mgr = Y2ResourceManager.instance(screen);
		assertTrue(mgr.initial());
		try {
			return mgr.writeShare(data, "bin", FileType.BINARY);
		} finally {
			mgr.finish();
		}
	}

	@Test
	public void contentSignedWithAnotherKeyIsRefused() throws Exception {
		assertTrue(screen(keyA).addCertifcate());
		Y2Screen other = screen(keyB);
		assertTrue(other.switchMaterialVerify(MaterialVerifyType.SHA1));
		byte[] data = random(2000);
		try {
			share(other, data);
			fail();
		} catch (Y2Exception expected) {
		}
		// Passing null turns the check off, after which the same bytes are accepted and read back.
		assertTrue(other.switchMaterialVerify(null));
		assertArrayEquals(data, other.readFile(share(other, data)));
	}

	@Test
	public void deletedCertificateLeavesNothingToVerifyWith() throws Exception {
		Y2Screen screen = screen(keyA);
		assertTrue(screen.addCertifcate());
		assertTrue(screen.deleteCertifcate());
		assertTrue(screen.switchMaterialVerify(MaterialVerifyType.MD5));
		try {
			share(screen, random(100));
			fail();
		} catch (Y2Exception expected) {
		}
	}

	@Test
	public void certificateCallsNeedAKeyEntry() throws Exception {
		Y2Screen screen = screen(null);
		try {
			screen.addCertifcate();
			fail();
		} catch (Y2Exception expected) {
		}
		try {
			screen.switchMaterialVerify(MaterialVerifyType.SHA1);
			fail();
		} catch (Y2Exception expected) {
		}
		try {
			screen.deleteCertifcate();
			fail();
		} catch (Y2Exception expected) {
		}
	}

	@Test
	public void everyRunFormSignsItsRange() throws Exception {
		PfxKeyEntry entry = PfxKeyEntry.read(keyA, "secret").get(0);
		PublicKey key = CertificateFactory.getInstance("X.509")
				.generateCertificate(new FileInputStream(new File(DIR.getRoot(), "a.cer"))).getPublicKey();
		// Only lowercase ASCII letters are used, so the String form encodes back to exactly these
		// bytes in UTF-8 and all four forms sign the same content.
		byte[] data = new byte[5000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) ('a' + RANDOM.nextInt(26));
		}
		File file = DIR.newFile();
		Files.write(file.toPath(), data);
		for (ContentSecure cs : new ContentSecure[] { ContentSecure.SHA1, ContentSecure.MD5 }) {
			verify(key, data, cs.run(entry, file));
			verify(key, data, cs.run(entry, new String(data, StandardCharsets.UTF_8)));
			verify(key, data, cs.run(entry, data));
			// a stream that hands its bytes over in small pieces, as a socket does
			InputStream is = new FilterInputStream(new ByteArrayInputStream(data)) {
				@Override
				public int read(byte[] b, int off, int len) throws IOException {
					// Capping each read at 100 bytes makes the 5000 bytes arrive over at least 50
					// reads, so the signer must keep reading until it has the full length.
					return super.read(b, off, Math.min(len, 100));
				}
			};
			verify(key, data, cs.run(entry, is, data.length));
		}
	}

	/**
	 * The algorithm name is built from the result's digest, so "sha1" gives SHA1withRSA and "md5"
	 * gives MD5withRSA. Only the range from offset for length bytes is checked.
	 */
	private static void verify(PublicKey key, byte[] data, ContentSecure.Result r) throws Exception {
		Signature s = Signature.getInstance(r.digest.toUpperCase() + "withRSA");
		s.initVerify(key);
		s.update(data, (int) r.offset, (int) r.length);
		assertTrue(r.digest + " " + r.offset, s.verify(Base64.getDecoder().decode(r.signature)));
	}

	@Test
	public void writeKeepsTheNameAndReplaces() throws Exception {
		Y2ResourceManager mgr = Y2ResourceManager.instance(screen(null));
		assertTrue(mgr.initial());
		File f = new File(DIR.getRoot(), "note.txt");
		Files.writeString(f.toPath(), "one");
		// The folder is given without a trailing slash and the name is kept, giving docs/note.txt.
		assertEquals("docs/note.txt", mgr.write(f, "docs", false));
		Files.writeString(f.toPath(), "two");
		mgr.write(f, "docs", false);
		assertEquals("two", Files.readString(stub.file("docs/note.txt").toPath()));
	}

	@Test
	public void writeByMd5SendsTheSameContentOnce() throws Exception {
		Y2ResourceManager mgr = Y2ResourceManager.instance(screen(null));
		assertTrue(mgr.initial());
		File f = DIR.newFile("x.dat");
		Files.write(f.toPath(), random(500));
		String path = mgr.write(f, "docs/", true);
		// With byMd5 the stored name is the content's MD5 plus the original extension, so x.dat
		// becomes docs/<md5>.dat.
		assertEquals("docs/" + SecureHash.md5(f) + ".dat", path);
		// The file time is set to a known value so the next assertion can show that the second
		// write left this file untouched.
		assertTrue(stub.file(path).setLastModified(1000000L));
		assertEquals(path, mgr.write(f, "docs/", true));
		assertEquals(1000000L, stub.file(path).lastModified());
	}

	@Test
	public void writeShareGivesPathsThatReadBack() throws Exception {
		Y2Screen screen = screen(null);
		Y2ResourceManager mgr = Y2ResourceManager.instance(screen);
		assertTrue(mgr.initial());
		byte[] png = random(800);
		String path = mgr.writeShare(png, "png", FileType.BINARY);
		// Bytes are named share/<md5>.<extension>; in the file form below the extension comes from
		// the file's name, y.txt.
		assertEquals("share/" + SecureHash.md5(png) + ".png", path);
		assertArrayEquals(png, screen.readFile(path));
		File f = DIR.newFile("y.txt");
		Files.write(f.toPath(), random(300));
		path = mgr.writeShare(f.getPath(), null);
		assertEquals("share/" + SecureHash.md5(f) + ".txt", path);
		assertArrayEquals(Files.readAllBytes(f.toPath()), screen.readFile(path));
		try {
			screen.readFile("share/none.png");
			fail();
		} catch (Y2Exception expected) {
		}
	}

	/**
	 * The simulator writes paths relative to the process's working folder, so it runs in a JVM started in a folder
	 * that holds share/, fonts/, programs/ and lists/.
	 */
	@Test
	public void simulatorWritesUnderTheWorkingFolder() throws Exception {
		// The child JVM's working folder gets the four folders that the simulator writes into.
		File work = DIR.newFolder();
		for (String d : new String[] { "share", "fonts", "programs", "lists" }) {
			new File(work, d).mkdir();
		}
		// Under Surefire the class path of the test run is read from its own property; otherwise
		// the JVM's class path is used.
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp, getClass().getName())
				.directory(work).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The child's output is the failure message, so a crash in main shows up in the report.
		assertEquals(out, 0, p.waitFor());
		// Skips the six characters of "PATHS " and splits the four space-separated paths that main
		// prints.
		String[] paths = out.substring(out.indexOf("PATHS ") + 6).trim().split(" ");
		assertEquals(out, 4, paths.length);
		for (String path : paths) {
			File f = new File(work, path);
			// Each path is resolved under the working folder, and its file name must begin with
			// the MD5 of its own content.
			assertTrue(path, f.getName().startsWith(SecureHash.md5(f) + "."));
		}
		// The order share, fonts, programs, lists is the order in which main prints the paths.
		assertTrue(paths[0].startsWith("share/") && paths[1].startsWith("fonts/"));
		assertTrue(paths[2].startsWith("programs/") && paths[3].startsWith("lists/"));
		assertTrue(out, out.contains("dynamic> command"));
	}

	/** Run by simulatorWritesUnderTheWorkingFolder in its working folder. */
	public static void main(String[] args) throws Exception {
		// Sets the simulator's log level to INFO so its lines are logged; the parent test looks
		// for "dynamic> command" in this process's output.
		Logger.getLogger(Y2UploadSimulator.class).setLevel(Level.INFO);
		// A screen built without a URL is the simulator, which writes relative to the working
		// folder.
		Y2Screen screen = new Y2Screen();
		Y2ResourceManager mgr = Y2ResourceManager.instance(screen);
		File font = new File("font.ttf");
		Files.write(font.toPath(), random(200));
		// The program is written first because the dynamic play file is built from its path.
		String program = screen.writeProgramOnly(new ProgramPlayFile(1));
		mgr.writeDynamic(new DynamicPlayFile(program));
		System.out.println("PATHS " + mgr.writeShare(random(100), "png", FileType.BINARY) + " "
				+ mgr.writeFont(font.getPath()) + " " + program + " " + screen.writePlaylist(new ProgramPlayFile(2)));
	}
}
