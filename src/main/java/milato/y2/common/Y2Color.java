package milato.y2.common;

import java.awt.Color;

/**
 * Colours as the screen's XML writes them.
 */
public final class Y2Color {

	/**
	 * "#RRGGBB" in upper-case hex; the alpha is dropped, so Color.red gives "#FF0000".
	 */
	public static String toString(Color color) {
		// getRGB packs alpha in the top byte, which the mask drops; %06X pads to six digits, so
		// Color.blue gives "#0000FF".
		return String.format("#%06X", color.getRGB() & 0xFFFFFF);
	}
}
