package milato.y2.common;

import java.awt.Font;

/**
 * A font as the screen names it: family name, size, the unit of the size, and a style.
 */
public class Y2Font {

	/**
	 * The unit of the size; sizes are given in pixels.
	 */
	public enum SizeType {
		PIXEL("px");

		public final String value;

		SizeType(String value) {
			this.value = value;
		}
	}

	public static class Style {
		private final boolean bold;
		private final boolean italic;
		private final boolean underline;
		private final boolean strikethrough;

		public Style(boolean bold, boolean italic, boolean underline, boolean strikethrough) {
			this.bold = bold;
			this.italic = italic;
			this.underline = underline;
			this.strikethrough = strikethrough;
		}

		public boolean isUnderline() {
			return underline;
		}

		public boolean isStrikethrough() {
			return strikethrough;
		}

		/**
		 * The flags that are on, comma-joined in this order, e.g. "bold,underline"; "" when none is.
		 */
		public String result() {
			StringBuilder sb = new StringBuilder();
			// names and flags must stay in the same order; that order fixes the output, e.g.
			// italic and strikethrough give "italic,strikethrough".
			String[] names = { "bold", "italic", "underline", "strikethrough" };
			boolean[] flags = { bold, italic, underline, strikethrough };
			for (int i = 0; i < names.length; i++) {
				if (flags[i]) {
					sb.append(sb.length() > 0 ? "," : "").append(names[i]);
				}
			}
			return sb.toString();
		}
	}

	private final String name;
	private final int size;
	/**
	 * Every font starts plain; setStyle replaces the whole Style, since its flags are final.
	 */
	private Style style = new Style(false, false, false, false);

	/**
	 * Arial, 16 pixels, plain.
	 */
	public Y2Font() {
		this("Arial", 16);
	}

	public Y2Font(String name, int size) {
		this.name = name;
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return size;
	}

	/**
	 * Always pixels, the only SizeType, so getSize is in px.
	 */
	public SizeType getSizeType() {
		return SizeType.PIXEL;
	}

	public Style getStyle() {
		return style;
	}

	public void setStyle(Style style) {
		this.style = style;
	}

	/**
	 * Bold and italic map to the java.awt style; underline and strikethrough are drawn by Y2TextIO.
	 */
	public Font jdkFont() {
		// Font.BOLD | Font.ITALIC is 3, bold italic; with neither set s is 0, Font.PLAIN.
		int s = (style.bold ? Font.BOLD : 0) | (style.italic ? Font.ITALIC : 0);
		return new Font(name, s, size);
	}
}
