/*
 * JAXB model of one calendar line: a mode string, the content's position and the five font fields,
 * each filled by a setter and written under its own name.
 */
package milato.y2.message.xml.unit;

/**
 * One line of a calendar panel; mode names what it shows.
 */
public class CalendarUnitType {
	private String mode;
	/**
	 * Coordinates left unset are written as 0 rather than being left out, as are fontSize and the
	 * other ints.
	 */
	private int contentX;
	private int contentY;
	private String fontName;
	private int fontSize;
	private String fontSizeType;
	private String fontAttributes;
	private String fontColor;

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setContentX(int contentX) {
		this.contentX = contentX;
	}

	public void setContentY(int contentY) {
		this.contentY = contentY;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public void setFontSizeType(String fontSizeType) {
		this.fontSizeType = fontSizeType;
	}

	public void setFontAttributes(String fontAttributes) {
		this.fontAttributes = fontAttributes;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}
}
