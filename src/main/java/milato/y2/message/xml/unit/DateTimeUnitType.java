/*
 * JAXB model of one piece of a time panel: a content pattern, its position and the five font
 * fields. content is the only field with a getter, so other code can read the pattern back after
 * setting it.
 */
package milato.y2.message.xml.unit;

/**
 * One piece of a time panel; content holds strftime-style patterns.
 */
public class DateTimeUnitType {
	private String content;
	private int contentX;
	private int contentY;
	/**
	 * String font fields left unset are omitted from the XML, while fontSize and the coordinates
	 * are written as 0 if never set.
	 */
	private String fontName;
	private int fontSize;
	private String fontSizeType;
	private String fontAttributes;
	private String fontColor;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
