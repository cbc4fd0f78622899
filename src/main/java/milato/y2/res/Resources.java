/*
 * Loads the built-in PNG images from the classpath beside this class. border and clock each build
 * a file name from their number and hand it to load.
 */
package milato.y2.res;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * The built-in images: only blank placeholders ship, border 1 (16x4) and clock face 1 (64x64).
 */
public final class Resources {

	public static BufferedImage border(int no) throws IOException {
		return load("border" + no + ".png");
	}

	public static BufferedImage clock(int index) throws IOException {
		return load("clock" + index + ".png");
	}

	private static BufferedImage load(String name) throws IOException {
		InputStream in = Resources.class.getResourceAsStream(name);
		// getResourceAsStream gives null for a resource that is absent, so an unknown number fails
		// here with an IOException that names the file, before ImageIO is reached.
		if (in == null) {
			throw new IOException("no built-in image " + name);
		}
		// Java 9 try-with-resources on the existing variable closes the stream once the image has
		// been read.
		try (in) {
			return ImageIO.read(in);
		}
	}
}
