/*
 * Turns bytes, streams or files into an MD5 digest written as lower-case hex, and bytes into
 * Base64; every md5 overload ends in hex.
 */
package milato.y2.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * MD5 as lower-case hex, which names files on the screen, and Base64.
 */
public final class SecureHash {

	private SecureHash() {
	}

	public static String md5(byte[] data) throws NoSuchAlgorithmException {
		return hex(MessageDigest.getInstance("MD5").digest(data));
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static String md5(InputStream is) throws IOException, NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		try (InputStream in = is) {
			byte[] buffer = new byte[8192];
			int n;
			// The loop stops at -1, the end of the stream; with an 8192-byte buffer, read never
			// returns 0.
			while ((n = in.read(buffer)) > 0) {
				md.update(buffer, 0, n);
			}
		}
		return hex(md.digest());
	}

	public static String md5(File file) throws IOException, NoSuchAlgorithmException {
		// The stream opened here is closed by the try-with-resources in the stream overload.
		return md5(new FileInputStream(file));
	}

	public static String toBase64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static String hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// Masking with 0xff stops negative bytes from sign-extending, so byte -1 gives "ff"
			// and not "ffffffff"; %02x pads 10 to "0a".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
