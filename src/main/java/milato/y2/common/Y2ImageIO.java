/*
 * Decodes bytes into a BufferedImage, encodes an image back into bytes in a named format, and
 * scales by redrawing into a new ARGB image with bilinear interpolation; read and write turn
 * ImageIO's null and false results into IOExceptions.
 */
package milato.y2.common;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Image encoding, decoding and scaling.
 */
public final class Y2ImageIO {

	public static BufferedImage read(byte[] data) throws IOException {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
		// ImageIO.read returns null, and does not throw, when no reader recognises the data.
		if (image == null) {
			throw new IOException("not an image");
		}
		return image;
	}

	/**
	 * Throws when no writer takes the format, or this image in it (JPEG refuses an alpha channel).
	 */
	public static byte[] write(BufferedImage image, String format) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!ImageIO.write(image, format, out)) {
			throw new IOException("no " + format + " writer for this image");
		}
		return out.toByteArray();
	}

	public static BufferedImage scale(BufferedImage image, int width, int height) {
		// The result is always ARGB, so a scaled image can be refused when written as JPEG, as
		// write's comment notes.
		BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, width, height, null);
		g.dispose();
		return result;
	}
}
